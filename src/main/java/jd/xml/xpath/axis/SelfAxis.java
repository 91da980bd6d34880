/*
 * Singleton self axis that yields at most the context node, and only when the node test accepts
 * it; as a walker it offers the context once and then ends.
 */
package jd.xml.xpath.axis;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.object.XMutableNodeSet;

public class SelfAxis extends Axis implements ModelWalker {
  public static final Axis INSTANCE = new SelfAxis();
  private SelfAxis() {
    super("self", true, true);
  }

  public int getMaxResultSize(NodeTest test) { return 1; }
  /**
   * Only NodeTypeTest.ALL is counted as sure to accept the context, so any other test gives a
   * minimum of 0.
   */
  public int getMinResultSize(NodeTest test) { return (test==NodeTypeTest.ALL)?1:0; }
  public void getNodes(XPathNode ctx, NodeTest test, XMutableNodeSet nodes) {
    if(test.accept(ctx, 0)) {
      nodes.addNode(ctx);
    }
  }

  @Override public XPathNode getFirstNode(XPathNode ctx, NodeTest test) {
    return test.accept(ctx, 0) ? ctx : null;
  }

  @Override public ModelWalker getModelWalker() { return this; }
  /**
   * Unlike getFirstNode, this step returns ctx without applying any node test.
   */
  @Override public XPathNode gotoFirstNode(XPathNode ctx) { return ctx; }
  @Override public XPathNode gotoNextNode(XPathNode ctx) { return null; }
}
