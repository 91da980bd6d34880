/*
 * Type test for one fixed node type that ignores names and the axis type. Both accept overloads
 * compare only against type_, so they give the same answer for the same type.
 */
package jd.xml.xpath.axis.type;

import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.axis.NodeTypeTest;
import jd.xml.xpath.model.XPathNode;

public final class SingleNodeTypeTest extends NodeTypeTest {
  private int type_;
  public SingleNodeTypeTest(int type) {
    type_ = type;
  }

  @Override
  public boolean accept(XPathNode targetNode, int axisType) {
    return targetNode.getType() == type_;
  }

  @Override public boolean accept(int nodeType) {
    return nodeType == type_;
  }

  @Override
  public double calculatePriority() {
    return -0.5;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    visitor.testNodeType(this, null);
  }

  public String toString() {
    String name;
    switch(type_) {
      case 1: name = "text"; break;
      case 4: name = "comment"; break;
      // Any type other than 1 or 4 prints as processing-instruction; for example, a test for type
      // 5 shows as processing-instruction().
      default: name = "processing-instruction"; break;
    }
    return name + "()";
  }
}
