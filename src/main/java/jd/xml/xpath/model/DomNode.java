/*
 * Adapts a single DOM node to XPathNode, mapping DOM node types to the type numbers 0 to 5 and
 * each navigation step to a new wrapper around the DOM result. Since every call makes a fresh
 * DomNode, identity must be tested with equalsNode, which compares the wrapped DOM nodes by
 * reference. Attributes join the tree only through their owner element.
 */
package jd.xml.xpath.model;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * An XPathNode over one node of a DOM document parsed namespace-aware.
 */
public class DomNode implements XPathNode {
  private final Node node_;

  public DomNode(Node node) {
    node_ = node;
  }

  public int getType() {
    switch(node_.getNodeType()) {
      case Node.ELEMENT_NODE: return 0;
      case Node.TEXT_NODE:
      // CDATA sections count as text, type 1, like plain text nodes.
      case Node.CDATA_SECTION_NODE: return 1;
      case Node.ATTRIBUTE_NODE: return 2;
      case Node.DOCUMENT_NODE: return 3;
      case Node.COMMENT_NODE: return 4;
      case Node.PROCESSING_INSTRUCTION_NODE: return 5;
      default: return -1; // a document type has no XPath type
    }
  }

  public String getName() {
    switch(getType()) {
      case 0:
      case 2:
      case 5: return node_.getNodeName();
      default: return null;
    }
  }

  public String getLocalName() {
    String localName = node_.getLocalName();
    // DOM gives no local name to a processing instruction, so its target comes back through
    // getName; text and comments end up null.
    return localName != null ? localName : getName();
  }

  public String getNamespaceUri() {
    return node_.getNamespaceURI();
  }

  public boolean hasName(NodeName name) {
    return hasNamespaceUri(name) && name.localName.equals(getLocalName());
  }

  public boolean hasNamespaceUri(NodeName name) {
    String uri = getNamespaceUri();
    return uri == null ? name.namespaceUri == null : uri.equals(name.namespaceUri);
  }

  public XPathNode getParent() {
    // DOM gives an attribute no parent node, so its owner element stands in as the parent.
    return wrap(node_.getNodeType() == Node.ATTRIBUTE_NODE
            ? ((Attr)node_).getOwnerElement() : node_.getParentNode());
  }

  public XPathNode getRoot() {
    XPathNode root = this;
    for(XPathNode parent = getParent(); parent != null; parent = parent.getParent()) {
      root = parent;
    }
    return root;
  }

  public XPathNode getFirstChild() { return wrap(node_.getFirstChild()); }
  public XPathNode getLastChild() { return wrap(node_.getLastChild()); }

  public XPathNode getFirstSibling() {
    Node parent = node_.getParentNode(); // null for an attribute, which has no siblings
    return parent == null ? this : wrap(parent.getFirstChild());
  }

  public XPathNode getPrevSibling() { return wrap(node_.getPreviousSibling()); }
  public XPathNode getNextSibling() { return wrap(node_.getNextSibling()); }

  public boolean equalsNode(XPathNode node) {
    return node instanceof DomNode && ((DomNode)node).node_ == node_;
  }

  private static XPathNode wrap(Node node) {
    return node == null ? null : new DomNode(node);
  }
}
