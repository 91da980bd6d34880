/*
 * Wildcard name test that accepts any node of the requested type, whatever its name or namespace,
 * and reports all three name parts to visitors as null.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.XPathNode;

public final class AllNameTest extends NodeNameTest {
  @Override
  public boolean accept(XPathNode node, int type) {
    return node.getType()==type; // all namespaces, all local names
  }

  @Override
  public double calculatePriority() {
    return -0.5;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    visitor.testNodeName(null, null, null);
  }

  public String toString() {
    return "*";
  }
}
