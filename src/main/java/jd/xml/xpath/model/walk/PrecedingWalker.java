package jd.xml.xpath.model.walk;

import jd.xml.xpath.model.XPathNode;

/**
 * The preceding nodes in document order: every node before ctx, ancestors left out. An attribute
 * or namespace node walks from its element.
 */
public class PrecedingWalker implements ModelWalker {
  private XPathNode ctx_;

  public XPathNode gotoFirstNode(XPathNode ctx) {
    int type = ctx.getType();
    // Walking from the element leaves that element and its subtree out as well.
    ctx_ = (type == 2 || type == 6) ? ctx.getParent() : ctx;
    return skipAncestors(ctx_.getRoot());
  }

  public XPathNode gotoNextNode(XPathNode node) {
    XPathNode next = node.getFirstChild();
    // Past the end of a subtree, go on with the next sibling of the nearest node that has one.
    for(XPathNode n = node; next == null; n = n.getParent()) {
      next = n.getNextSibling();
    }
    return skipAncestors(next);
  }

  /**
   * Steps into each ancestor of ctx; reaching ctx ends the walk.
   */
  private XPathNode skipAncestors(XPathNode node) {
    // Ancestors precede ctx yet are off the axis; each has a first child, since ctx lies inside
    // it. From f: document, r, then a is returned.
    while(isAncestorOrSelf(node)) {
      if(node.equalsNode(ctx_)) {
        return null;
      }
      node = node.getFirstChild();
    }
    return node;
  }

  private boolean isAncestorOrSelf(XPathNode node) {
    for(XPathNode n = ctx_; n != null; n = n.getParent()) {
      if(n.equalsNode(node)) {
        return true;
      }
    }
    return false;
  }
}
