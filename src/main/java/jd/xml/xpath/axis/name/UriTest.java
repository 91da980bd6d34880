/*
 * Matches nodes of the requested type whose namespace URI equals the stored plain string, with no
 * pooled NodeName involved.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.XPathNode;

public final class UriTest extends NodeNameTest { // namespace specified but with wildcard local name
  private String namespaceUri_;

  public UriTest(String namespaceUri) {
    namespaceUri_ = namespaceUri;
  }

  @Override
  public boolean accept(XPathNode node, int type) {
    // The stored URI is the receiver of equals, so a node with a null namespace URI fails instead
    // of throwing.
    return node.getType() == type && namespaceUri_.equals(node.getNamespaceUri());
  }

  @Override
  public double calculatePriority() {
    return -0.25;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    visitor.testNodeName(null, namespaceUri_, null);
  }

  public String toString() {
    return namespaceUri_ + ":*";
  }
}
