package jd.xml.xpath.axis;

/**
 * Exact-name subclasses override matchNames; wildcards such as * or urn:p:* keep 0.
 */
public abstract class NodeNameTest extends NodeTest {
  /**
   * 2 for a test that matches one exact name, 0 for a wildcard.
   */
  public int matchNames() {
    return 0;
  }
}
