/*
 * Tests the axes, walkers and node tests over a small namespace-aware DOM document that is
 * reparsed before each test. select runs an axis with a test through getNodes, walk drives a
 * ModelWalker directly with no test, and both render the result as a space-separated list of
 * names. Name and type tests are also checked for their string form, priority and what they report
 * to a NodeTestVisitor.
 */
package jd.xml.xpath.axis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import jd.xml.xpath.axis.name.AllNameTest;
import jd.xml.xpath.axis.name.NcNameTest;
import jd.xml.xpath.axis.name.PooledNameTest;
import jd.xml.xpath.axis.name.PooledUriTest;
import jd.xml.xpath.axis.name.QNameTest;
import jd.xml.xpath.axis.name.UriTest;
import jd.xml.xpath.axis.type.PiNodeTypeTest;
import jd.xml.xpath.axis.type.SingleNodeTypeTest;
import jd.xml.xpath.model.DomNode;
import jd.xml.xpath.model.NodeName;
import jd.xml.xpath.model.XPathNode;
import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.object.XMutableNodeSet;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AxisTest {
  /**
   * Document order: root, r, a, b, text t, comment c, pi, p:a with attribute id, c, d, e, f; r
   * binds prefix p to urn:p, and there is no whitespace text.
   */
  private static final String XML = "<r xmlns:p='urn:p'><a><b/>t<!--c--></a><?pi x?>"
          + "<p:a id='1'><c/></p:a><d><e/><f/></d></r>";
  private Document doc_;

  @Before
  public void parse() throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    doc_ = factory.newDocumentBuilder().parse(new ByteArrayInputStream(XML.getBytes("UTF-8")));
  }

  private XPathNode element(String qname) {
    // Matches by qualified name, so "a" finds the unprefixed a and never p:a.
    return new DomNode(doc_.getElementsByTagName(qname).item(0));
  }

  private XPathNode attribute() {
    return new DomNode(((Element)doc_.getElementsByTagName("p:a").item(0)).getAttributeNode("id"));
  }

  private XPathNode pi() {
    // r's first child is a, so its next sibling is the processing instruction.
    return element("r").getFirstChild().getNextSibling();
  }

  /** Each node by its name, or by its type where it has none. */
  private static String names(XMutableNodeSet nodes) {
    StringBuilder s = new StringBuilder();
    for(int i = 0; i < nodes.size(); i++) {
      XPathNode node = nodes.getNode(i);
      // Nameless nodes show their type, e.g. text #1, comment #4, root #3.
      s.append(i == 0 ? "" : " ").append(node.getName() != null ? node.getName() : "#" + node.getType());
    }
    return s.toString();
  }

  private static String select(Axis axis, XPathNode ctx, NodeTest test) {
    XMutableNodeSet nodes = new XMutableNodeSet();
    axis.getNodes(ctx, test, nodes);
    return names(nodes);
  }

  private static String walk(ModelWalker walker, XPathNode ctx) {
    XMutableNodeSet nodes = new XMutableNodeSet();
    for(XPathNode node = walker.gotoFirstNode(ctx); node != null; node = walker.gotoNextNode(node)) {
      nodes.addNode(node);
    }
    return names(nodes);
  }

  @Test
  public void selfAxis() {
    Axis self = SelfAxis.INSTANCE;
    XPathNode e = element("e");
    assertEquals("e", select(self, e, new NcNameTest("e")));
    assertEquals("", select(self, e, new NcNameTest("f")));
    assertTrue(self.getFirstNode(e, NodeTypeTest.ALL).equalsNode(e));
    assertNull(self.getFirstNode(e, new SingleNodeTypeTest(1)));
    assertEquals(1, self.getMaxResultSize(new AllNameTest()));
    // node() always accepts the context, so self gives at least one node; a name test may refuse
    // it, so its minimum is 0.
    assertEquals(1, self.getMinResultSize(NodeTypeTest.ALL));
    assertEquals(0, self.getMinResultSize(new AllNameTest()));
  }

  @Test
  public void rootAxis() {
    Axis root = RootAxis.INSTANCE;
    // The document node comes back although the name test matches nothing, so this axis does not
    // filter by the test.
    assertEquals("#3", select(root, element("e"), new NcNameTest("none")));
    assertEquals(3, root.getFirstNode(attribute(), new AllNameTest()).getType());
    assertEquals(1, root.getMinResultSize(new AllNameTest()));
  }

  @Test
  public void precedingAxis() {
    Axis preceding = PrecedingAxis.INSTANCE;
    // Everything before f except its ancestors r, d and the root; the attribute id is not on the
    // walk.
    assertEquals("a b #1 #4 pi p:a c e", select(preceding, element("f"), NodeTypeTest.ALL));
    // An attribute walks from its element p:a, so p:a itself and its child c drop out.
    assertEquals("a b #1 #4 pi", select(preceding, attribute(), NodeTypeTest.ALL));
    assertEquals("a", select(preceding, element("f"), new NcNameTest("a")));
    assertTrue(preceding.getFirstNode(element("f"), new SingleNodeTypeTest(1))
            .equalsNode(element("b").getNextSibling()));
    // Proximity order is the exact reverse of document order.
    assertEquals("e c p:a pi #4 #1 b a", walk(preceding.getProximityModelWalker(), element("f")));
    assertEquals("pi #4 #1 b a", walk(preceding.getProximityModelWalker(), attribute()));
    assertEquals("", select(preceding, element("r").getParent(), NodeTypeTest.ALL));
    assertEquals("", walk(preceding.getProximityModelWalker(), element("r").getParent()));
    assertEquals(Integer.MAX_VALUE, preceding.getMaxResultSize(NodeTypeTest.ALL));
  }

  @Test
  public void precedingSiblingAxis() {
    Axis siblings = PrecedingSiblingAxis.INSTANCE;
    // Siblings of p:a come in document order from getModelWalker and reversed from the proximity
    // walker.
    assertEquals("a pi", select(siblings, element("p:a"), NodeTypeTest.ALL));
    assertEquals("a pi", walk(siblings.getModelWalker(), element("p:a")));
    assertEquals("pi a", walk(siblings.getProximityModelWalker(), element("p:a")));
    // p:a shares the local name a but lives in urn:p, so NcNameTest(a) refuses it.
    assertEquals("a", select(siblings, element("d"), new NcNameTest("a")));
    // An attribute has no siblings, so both walkers end at once.
    assertEquals("", select(siblings, attribute(), NodeTypeTest.ALL));
    assertEquals("", walk(siblings.getModelWalker(), attribute()));
    assertEquals("", walk(siblings.getProximityModelWalker(), attribute()));
    // The document node is its own first sibling, which equals the context, so the walk ends at
    // once.
    assertEquals("", select(siblings, element("r").getParent(), NodeTypeTest.ALL));
    // Type 5 selects only the processing instruction among a, pi and p:a.
    assertTrue(siblings.getFirstNode(element("d"), new SingleNodeTypeTest(5)).equalsNode(pi()));
  }

  @Test
  public void nameTests() {
    XPathNode a = element("a");
    XPathNode pa = element("p:a");
    XPathNode id = attribute();
    NodeName pooledPa = new NodeName("urn:p", "a", "p:a");
    // QNameTest matches on namespace URI and local name, so prefix q still selects p:a and shows
    // only in its form q:a.
    NodeNameTest[] tests = {
      new AllNameTest(), new NcNameTest("a"), new QNameTest("urn:p", "q", "a"), new UriTest("urn:p"),
      new PooledNameTest(pooledPa), new PooledNameTest(new NodeName(null, "a", "a")), new PooledUriTest(pooledPa)
    };
    // Parallel arrays per test: the names accepted, the toString form, the priority and
    // matchNames.
    String[] accepted = { "a p:a", "a", "p:a", "p:a", "p:a", "a", "p:a" };
    String[] forms = { "*", "a", "q:a", "urn:p:*", "p:a", "a", "{urn:p}*" };
    // Exact names have priority 0, namespace wildcards -0.25 and * -0.5.
    double[] priorities = { -0.5, 0, 0, -0.25, 0, 0, -0.25 };
    int[] matchNames = { 0, 2, 2, 0, 2, 2, 0 };
    for(int i = 0; i < tests.length; i++) {
      NodeNameTest test = tests[i];
      XMutableNodeSet nodes = new XMutableNodeSet();
      // Every candidate is tested with principal type 0, so pi and the attribute id are refused by
      // every name test here.
      for(XPathNode node : new XPathNode[] { a, pa, pi(), id }) {
        if(test.accept(node, 0)) {
          nodes.addNode(node);
        }
      }
      assertEquals(forms[i], accepted[i], names(nodes));
      assertEquals(forms[i], test.toString());
      assertEquals(forms[i], priorities[i], test.calculatePriority(), 0);
      assertEquals(forms[i], matchNames[i], test.matchNames());
    }
    // an attribute is refused on the principal type 0, taken on its own type 2
    assertTrue(new AllNameTest().accept(id, 2));
    assertTrue(new NcNameTest("id").accept(id, 2));
    // A plain NcNameTest reports no namespace and a local name, URI tests report no local name,
    // and pooled tests also pass their NodeName.
    assertEquals("name(null,null,null) name(null,null,a) name(null,urn:p,a) name(null,urn:p,null) "
            + "name(p:a,urn:p,a) name(a,null,a) name(p:a,urn:p,null)", visit(tests));
  }

  @Test
  public void typeTests() {
    NodeTypeTest[] tests = {
      NodeTypeTest.ALL, new SingleNodeTypeTest(1), new SingleNodeTypeTest(4), new SingleNodeTypeTest(5),
      new PiNodeTypeTest("pi"), new PiNodeTypeTest("other")
    };
    // node() also takes the document node; a named PI test needs its target to match, so other
    // selects nothing.
    String[] accepted = { "a #1 #4 pi #3", "#1", "#4", "pi", "pi", "" };
    String[] forms = { "node()", "text()", "comment()", "processing-instruction()",
      "processing-instruction('pi')", "processing-instruction('other')" };
    double[] priorities = { -0.5, -0.5, -0.5, -0.5, 0, 0 };
    XPathNode text = element("b").getNextSibling();
    XPathNode[] nodes = { element("a"), text, text.getNextSibling(), pi(), element("r").getParent() };
    for(int i = 0; i < tests.length; i++) {
      NodeTypeTest test = tests[i];
      XMutableNodeSet selected = new XMutableNodeSet();
      for(XPathNode node : nodes) {
        if(test.accept(node, 0)) {
          selected.addNode(node);
        }
      }
      assertEquals(forms[i], accepted[i], names(selected));
      assertEquals(forms[i], test.toString());
      assertEquals(forms[i], priorities[i], test.calculatePriority(), 0);
    }
    // accept(int) checks the type number only, so a named PI test takes type 5 whatever its
    // target.
    assertTrue(NodeTypeTest.ALL.accept(6));
    assertTrue(tests[1].accept(1));
    assertFalse(tests[1].accept(4));
    assertTrue(tests[5].accept(5));
    assertFalse(tests[5].accept(0));
    assertEquals("type(node(),null) type(text(),null) type(comment(),null) type(processing-instruction(),null) "
            + "type(processing-instruction('pi'),pi) type(processing-instruction('other'),other)", visit(tests));
  }

  private static String visit(NodeTest[] tests) {
    final StringBuilder s = new StringBuilder();
    NodeTestVisitor visitor = new NodeTestVisitor() {
      public void testNodeName(NodeName name, String namespaceUri, String localName) {
        s.append(" name(").append(name == null ? null : name.qname).append(',').append(namespaceUri)
                .append(',').append(localName).append(')');
      }

      public void testNodeType(NodeTypeTest test, String piName) {
        s.append(" type(").append(test).append(',').append(piName).append(')');
      }
    };
    for(NodeTest test : tests) {
      test.accept(visitor);
    }
    return s.substring(1);
  }
}
