package jd.xml.xpath.object;

import java.util.ArrayList;

import jd.xml.xpath.model.XPathNode;

/**
 * A node set that the axes fill, in the order the nodes are added.
 */
public class XMutableNodeSet {
  /**
   * No sorting or duplicate check, so order and uniqueness come from the caller's walk.
   */
  private final ArrayList<XPathNode> nodes_ = new ArrayList<XPathNode>();

  public void addNode(XPathNode node) {
    nodes_.add(node);
  }

  public int size() {
    return nodes_.size();
  }

  public XPathNode getNode(int index) {
    return nodes_.get(index);
  }
}
