/*
 * Name test backed by a shared NodeName. Matching is left to the node's hasName, visitors receive
 * the NodeName with its namespace URI and local name, and toString prints its qname.
 */
package jd.xml.xpath.axis.name;

import jd.xml.xpath.axis.NodeNameTest;
import jd.xml.xpath.axis.NodeTestVisitor;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;

public final class PooledNameTest extends NodeNameTest {
  private final NodeName name_;

  public PooledNameTest(NodeName name) {
    name_ = name;
  }

  @Override
  public boolean accept(XPathNode node, int type) {
    return node.getType() == type && node.hasName(name_);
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
    visitor.testNodeName(name_, name_.namespaceUri, name_.localName);
  }

  public String toString() {
    return name_.qname;
  }
}
