package jd.xml.xpath.model.walk;

import jd.xml.xpath.model.XPathNode;

/**
 * The preceding siblings in document order: from the first sibling forward, ending before ctx.
 */
public class PrecedingSiblingWalker implements ModelWalker {
  private XPathNode ctx_;

  public XPathNode gotoFirstNode(XPathNode ctx) {
    ctx_ = ctx;
    switch(ctx.getType()) {
      // Attribute and namespace nodes have no preceding siblings.
      case 2:
      case 6:
        return null;
      default:
        return beforeCtx(ctx.getFirstSibling());
    }
  }

  public XPathNode gotoNextNode(XPathNode node) {
    return beforeCtx(node.getNextSibling());
  }

  private XPathNode beforeCtx(XPathNode node) {
    // Going forward from the first sibling always reaches ctx; a parentless ctx ends at once.
    return node.equalsNode(ctx_) ? null : node;
  }
}
