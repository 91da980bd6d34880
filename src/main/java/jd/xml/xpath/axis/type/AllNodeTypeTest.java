/*
 * Type test that accepts every node and every node type unconditionally, ignoring the axis type,
 * and prints as node().
 */
package jd.xml.xpath.axis.type;

import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.axis.NodeTypeTest;
import jd.xml.xpath.model.XPathNode;

public final class AllNodeTypeTest extends NodeTypeTest {
  public AllNodeTypeTest() {}

  @Override
  public boolean accept(XPathNode targetNode, int axisType) {
    return true;
  }

  @Override public boolean accept(int nodeType) { return true; }

  @Override
  public double calculatePriority() {
    return -0.5;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    // Visitors receive the test itself with a null argument; PiNodeTypeTest passes its stored
    // value here instead.
    visitor.testNodeType(this, null);
  }

  public String toString() {
    return "node()";
  }
}
