package jd.xml.xpath.axis;

import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.object.XMutableNodeSet;

/**
 * An axis walks from a context node; subclasses supply the document-order walker and may override
 * the result-size bounds.
 */
public abstract class Axis {
  public final String name;
  public final boolean includesSelf;
  public final boolean isForward;

  public Axis(String name, boolean includesSelf, boolean isForward) {
    this.name = name;
    this.includesSelf = includesSelf;
    this.isForward = isForward;
  }

  /**
   * Bounds on how many nodes the axis can yield for a test; the defaults set no bound.
   */
  public int getMaxResultSize(NodeTest test) { return Integer.MAX_VALUE; }
  public int getMinResultSize(NodeTest test) { return 0; }

  /**
   * Adds the nodes of the axis from ctx that the test accepts, in document order.
   */
  public void getNodes(XPathNode ctx, NodeTest test, XMutableNodeSet nodes) {
    ModelWalker walker = getModelWalker();
    for(XPathNode node = walker.gotoFirstNode(ctx); node != null; node = walker.gotoNextNode(node)) {
      // 0 makes element the principal type, so a name test here refuses attributes.
      if(test.accept(node, 0)) {
        nodes.addNode(node);
      }
    }
  }

  /**
   * The first node that getNodes would add, or null.
   */
  public XPathNode getFirstNode(XPathNode ctx, NodeTest test) {
    ModelWalker walker = getModelWalker();
    for(XPathNode node = walker.gotoFirstNode(ctx); node != null; node = walker.gotoNextNode(node)) {
      if(test.accept(node, 0)) {
        return node;
      }
    }
    return null;
  }

  /**
   * Walks the axis in document order.
   */
  public abstract ModelWalker getModelWalker();

  /**
   * Walks the axis nearest first; the same as document order for forward axes.
   */
  public ModelWalker getProximityModelWalker() { return getModelWalker(); }
}
