package jd.xml.xpath.axis;

import jd.xml.xpath.model.XPathNode;

public abstract class NodeTest {
  /**
   * @param type the principal node type of the axis (0 for element)
   */
  public abstract boolean accept(XPathNode node, int type);

  /**
   * Higher for narrower tests: -0.5 for * or node(), -0.25 for a namespace wildcard, 0 for an
   * exact name.
   */
  public abstract double calculatePriority();

  public abstract void accept(NodeTestVisitor visitor);
}
