/*
 * Immutable namespace URI, local name and qualified name of a node; a null URI means no namespace.
 */
package jd.xml.xpath.model;

public final class NodeName {
  public final String namespaceUri;
  public final String localName;
  public final String qname;

  public NodeName(String namespaceUri, String localName, String qname) {
    this.namespaceUri = namespaceUri;
    this.localName = localName;
    this.qname = qname;
  }
}
