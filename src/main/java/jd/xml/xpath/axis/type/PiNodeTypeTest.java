/*
 * Type test carrying a string value. A node passes only if its type is 5 and its getName equals
 * that value, while the type-only overload accepts any type-5 node.
 */
package jd.xml.xpath.axis.type;

import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.axis.NodeTypeTest;
import jd.xml.xpath.model.XPathNode;

public final class PiNodeTypeTest extends NodeTypeTest {
  private String value_;
  public PiNodeTypeTest(String value) {
    value_ = value;
  }

  @Override
  public boolean accept(XPathNode targetNode, int axisType) {
    // value_ is the receiver of equals, so a null value would throw; a type-5 node named x fails
    // against a test built with y.
    return targetNode.getType() == 5 &&
            value_.equals(targetNode.getName());
  }

  @Override public boolean accept(int nodeType) {
    return nodeType == 5;
  }

  @Override
  public double calculatePriority() {
    return 0;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    visitor.testNodeType(this, value_);
  }

  public String toString() {
    return "processing-instruction('"+ value_ +"')";
  }
}
