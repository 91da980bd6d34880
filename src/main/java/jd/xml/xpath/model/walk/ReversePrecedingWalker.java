package jd.xml.xpath.model.walk;

import jd.xml.xpath.model.XPathNode;

/**
 * The preceding nodes in proximity order, nearest first (reverse document order).
 */
public class ReversePrecedingWalker implements ModelWalker {
  private XPathNode ancestor_; // the ancestor-or-self of ctx whose preceding siblings are walked

  public XPathNode gotoFirstNode(XPathNode ctx) {
    int type = ctx.getType();
    return beforeAncestor((type == 2 || type == 6) ? ctx.getParent() : ctx);
  }

  public XPathNode gotoNextNode(XPathNode node) {
    XPathNode prev = node.getPrevSibling();
    if(prev != null) {
      return lastDescendant(prev);
    }
    // With no previous sibling the parent is next nearest, unless it is an ancestor of ctx.
    XPathNode parent = node.getParent();
    // The parent of ancestor_'s first sibling is an ancestor too: step over it.
    return parent.equalsNode(ancestor_.getParent()) ? beforeAncestor(parent) : parent;
  }

  private XPathNode beforeAncestor(XPathNode ancestor) {
    // Ancestors without a previous sibling give nothing; if none has one, as for the document
    // node, the walk ends.
    for(; ancestor != null; ancestor = ancestor.getParent()) {
      XPathNode prev = ancestor.getPrevSibling();
      if(prev != null) {
        ancestor_ = ancestor;
        return lastDescendant(prev);
      }
    }
    return null;
  }

  /**
   * The nearest node before a sibling is its deepest last descendant: before d that is c, inside
   * p:a.
   */
  private static XPathNode lastDescendant(XPathNode node) {
    for(XPathNode child = node.getLastChild(); child != null; child = child.getLastChild()) {
      node = child;
    }
    return node;
  }
}
