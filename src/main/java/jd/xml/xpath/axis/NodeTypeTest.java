/*
 * Tests that can also judge a bare type number; ALL is the shared node() test.
 */
package jd.xml.xpath.axis;

import jd.xml.xpath.axis.type.AllNodeTypeTest;

public abstract class NodeTypeTest extends NodeTest {
  public static final NodeTypeTest ALL = new AllNodeTypeTest();

  public abstract boolean accept(int nodeType);
}
