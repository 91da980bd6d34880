/*
 * Reads a config file named by the first argument, parses its "document" file namespace-aware and
 * takes as the context node the first element whose local name is the "context" value. For four
 * axes it prints, in document order, what node() and a name test built from the "name" value
 * select. It then prints every preceding node nearest first through the proximity walker, with no
 * test applied.
 */
import javax.xml.parsers.DocumentBuilderFactory;

import jd.util.Config;
import jd.xml.xpath.axis.Axis;
import jd.xml.xpath.axis.NodeTest;
import jd.xml.xpath.axis.NodeTypeTest;
import jd.xml.xpath.axis.PrecedingAxis;
import jd.xml.xpath.axis.PrecedingSiblingAxis;
import jd.xml.xpath.axis.RootAxis;
import jd.xml.xpath.axis.SelfAxis;
import jd.xml.xpath.axis.name.NcNameTest;
import jd.xml.xpath.model.DomNode;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.object.XMutableNodeSet;
import org.w3c.dom.Document;

/**
 * Prints the nodes that each axis selects from the context node named in a config file:
 * java -cp target/classes example/Example.java example/example.cfg
 */
public class Example {
  private static final String[] TYPES = { "element", "text", "attribute", "root", "comment", "pi", "namespace" };

  public static void main(String[] args) throws Exception {
    Config config = new Config();
    config.read(args[0]);
    String context = config.get("context");
    NodeTest[] tests = { NodeTypeTest.ALL, new NcNameTest(config.get("name")) };

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    Document doc = factory.newDocumentBuilder().parse(config.getFile("document"));
    // The "*" namespace URI matches elements in any namespace or in none, and item(0) is the first
    // match in document order.
    XPathNode ctx = new DomNode(doc.getElementsByTagNameNS("*", context).item(0));

    Axis[] axes = { SelfAxis.INSTANCE, RootAxis.INSTANCE, PrecedingAxis.INSTANCE, PrecedingSiblingAxis.INSTANCE };
    for(Axis axis : axes) {
      for(NodeTest test : tests) {
        XMutableNodeSet nodes = new XMutableNodeSet();
        axis.getNodes(ctx, test, nodes);
        print(axis.name + "::" + test, nodes);
      }
    }

    XMutableNodeSet nearest = new XMutableNodeSet();
    ModelWalker walker = PrecedingAxis.INSTANCE.getProximityModelWalker();
    for(XPathNode node = walker.gotoFirstNode(ctx); node != null; node = walker.gotoNextNode(node)) {
      nearest.addNode(node);
    }
    print("preceding::node(), nearest first", nearest);
  }

  private static void print(String title, XMutableNodeSet nodes) {
    StringBuilder line = new StringBuilder(title).append(':');
    for(int i = 0; i < nodes.size(); i++) {
      XPathNode node = nodes.getNode(i);
      // Only elements, attributes and processing instructions have names; other nodes print their
      // type word, e.g. a comment has type 4 and prints comment.
      line.append(' ').append(node.getName() != null ? node.getName() : TYPES[node.getType()]);
    }
    System.out.println(line);
  }
}
