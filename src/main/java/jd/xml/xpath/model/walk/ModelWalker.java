package jd.xml.xpath.model.walk;

import jd.xml.xpath.model.XPathNode;

/**
 * Walks the nodes of an axis; null ends the walk.
 */
public interface ModelWalker {
  /**
   * Walkers keep ctx from this call, so one walker runs one walk at a time.
   */
  XPathNode gotoFirstNode(XPathNode ctx);
  /** The node after the node last returned. */
  XPathNode gotoNextNode(XPathNode node);
}
