/*
 * Namespace wildcard test built on a NodeName. Only the namespace part is compared, through
 * hasNamespaceUri, so a node of the requested type passes with any local name.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;

public final class PooledUriTest extends NodeNameTest {
  private final NodeName name_;

  public PooledUriTest(NodeName name) {
    name_ = name;
  }

  @Override
  public boolean accept(XPathNode node, int type) {
    return node.getType() == type && node.hasNamespaceUri(name_);
  }

  @Override
  public double calculatePriority() {
    return -0.25;
  }

  @Override
  public void accept(NodeTestVisitor visitor) {
    // Unlike PooledNameTest, the local name goes to the visitor as null.
    visitor.testNodeName(name_, name_.namespaceUri, null);
  }

  public String toString() {
    return '{'+name_.namespaceUri+"}*";
  }
}
