/*
 * Name test for a prefixed name already resolved to a namespace URI. A node matches when its type
 * equals the requested one and both its local name and its namespace URI equal the stored values.
 * The prefix is used only by toString.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.XPathNode;

public class QNameTest extends NodeNameTest {
  private String localName_;
  private String prefix_;
  private String namespaceUri_;

  public QNameTest(String namespaceUri, String prefix, String localName) {
    namespaceUri_ = namespaceUri;
    prefix_ = prefix;
    localName_ = localName;
  }

  @Override
  public boolean accept(XPathNode node, int type) {
    // The stored strings are the receivers of equals, so a node with no namespace simply fails,
    // while a null stored URI or local name would throw.
    return node.getType() == type &&
            localName_.equals(node.getLocalName()) &&
            namespaceUri_.equals(node.getNamespaceUri());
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
    // The visitor gets no pooled NodeName and no prefix, only the URI and the local name.
    visitor.testNodeName(null, namespaceUri_, localName_);
  }

  public String toString() {
    return prefix_+':'+localName_;
  }
}
