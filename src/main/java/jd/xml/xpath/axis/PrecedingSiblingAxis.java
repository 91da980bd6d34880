/*
 * Singleton preceding-sibling axis that is also its own proximity walker. getNodes collects
 * matching siblings in document order by scanning forward from the first sibling. The walker
 * methods step backwards through getPrevSibling, so the nearest sibling comes first.
 */
package jd.xml.xpath.axis;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.model.walk.PrecedingSiblingWalker;
import jd.xml.xpath.object.XMutableNodeSet;

public class PrecedingSiblingAxis extends Axis implements ModelWalker {
  public static final Axis INSTANCE = new PrecedingSiblingAxis();
  private PrecedingSiblingAxis() {
    super("preceding-sibling", false, false);
  }

  public void getNodes(XPathNode ctx, NodeTest test, XMutableNodeSet nodes) {
    switch(ctx.getType()) {
      case 2:
      case 6:
        // no preceding siblings for these nodes
        break;
      default:
        XPathNode sib = ctx.getFirstSibling();
        // The scan ends on reaching the context node, so the context must be one of its own
        // siblings; the context itself is never tested or added.
        while(!sib.equalsNode(ctx)) {
          if(test.accept(sib, 0)) {
            nodes.addNode(sib);
          }
          sib = sib.getNextSibling();
        }
    }
  }

  @Override public ModelWalker getModelWalker() { return new PrecedingSiblingWalker(); }
  /**
   * Returning this is possible because the class keeps no per-walk fields; each step depends only
   * on the node passed in.
   */
  @Override public ModelWalker getProximityModelWalker() { return this; }

  public XPathNode gotoFirstNode(XPathNode ctx) { return ctx.getPrevSibling(); }
  public XPathNode gotoNextNode(XPathNode ctx) { return ctx.getPrevSibling(); }
}
