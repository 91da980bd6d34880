package jd.xml.xpath.axis;

import jd.xml.xpath.model.NodeName;

public interface NodeTestVisitor {
  /**
   * Nulls stand for no restriction, except a null namespaceUri beside a localName, which means no
   * namespace.
   */
  void testNodeName(NodeName name, String namespaceUri, String localName);

  /**
   * piName is the target of processing-instruction('x'), otherwise null.
   */
  void testNodeType(NodeTypeTest test, String piName);
}
