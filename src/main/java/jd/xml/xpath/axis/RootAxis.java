/*
 * Singleton root axis that always yields the context node's root. This holds for a full node set,
 * a first-node request and a walk. As a walker it reports the root once and then returns null,
 * which ends the walk.
 */
package jd.xml.xpath.axis;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.object.XMutableNodeSet;

public class RootAxis extends Axis implements ModelWalker {
  public static final Axis INSTANCE = new RootAxis();
  private RootAxis() {
    super("root", false, true);
  }

  /**
   * Minimum and maximum are both 1 whatever the test, because getNodes adds the root without
   * calling test.accept.
   */
  @Override public int getMaxResultSize(NodeTest test) { return 1; }
  @Override public int getMinResultSize(NodeTest test) { return 1; }
  public void getNodes(XPathNode ctx, NodeTest test, XMutableNodeSet nodes) {
    nodes.addNode(ctx.getRoot());
  }

  @Override public XPathNode getFirstNode(XPathNode ctx, NodeTest test) {
    return ctx.getRoot();
  }

  @Override public ModelWalker getModelWalker() { return this; }
  @Override public XPathNode gotoFirstNode(XPathNode ctx) { return ctx.getRoot(); }
  @Override public XPathNode gotoNextNode(XPathNode ctx) { return null; }
}
