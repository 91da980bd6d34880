/*
 * Name test for an unprefixed local name. A node matches only if it has the requested type, no
 * namespace URI and an equal local name.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.XPathNode;

public final class NcNameTest extends NodeNameTest {
  private String localName_;

  public NcNameTest(String localName) {
    localName_ = localName;
  }

  @Override
  public boolean accept(XPathNode node, int type) {
    // Because of the null check, a namespaced node named item fails against test item even though
    // the local names agree.
    return node.getType() == type &&
            node.getNamespaceUri() == null && // no namespace
            localName_.equals(node.getLocalName());
  }

  @Override
  public int matchNames() {
    return 2;
  }

  @Override
  public double calculatePriority() {
    return 0;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    visitor.testNodeName(null, null, localName_);
  }

  public String toString() {
    return localName_;
  }
}
