package jd.xml.xpath.model;

/**
 * One node of the tree the axes walk. Types: 0 element, 1 text, 2 attribute, 3 root, 4 comment,
 * 5 processing instruction, 6 namespace.
 */
public interface XPathNode {
  /**
   * DomNode returns -1 for a node with no XPath type, such as a document type.
   */
  int getType();
  /** The qualified name, or the target of a processing instruction. */
  String getName();
  String getLocalName();
  /** Null for no namespace. */
  String getNamespaceUri();
  /** True for the same namespace URI and local name. */
  boolean hasName(NodeName name);
  boolean hasNamespaceUri(NodeName name);
  /** An attribute's parent is its element. */
  XPathNode getParent();
  /**
   * The topmost ancestor; a node with no parent is its own root.
   */
  XPathNode getRoot();
  XPathNode getFirstChild();
  XPathNode getLastChild();
  /** The first child of the parent; a node without a parent is its own first sibling. */
  XPathNode getFirstSibling();
  /**
   * Both sibling steps return null past the ends of the list.
   */
  XPathNode getPrevSibling();
  XPathNode getNextSibling();
  /** True for the same node, whatever the wrapping object. */
  boolean equalsNode(XPathNode node);
}
