package jd.xml.xpath.axis;

import jd.xml.xpath.model.walk.ModelWalker;
import jd.xml.xpath.model.walk.PrecedingWalker;
import jd.xml.xpath.model.walk.ReversePrecedingWalker;

public class PrecedingAxis extends Axis {
  public static final Axis INSTANCE = new PrecedingAxis();
  private PrecedingAxis() {
    super("preceding", false, false);
  }

  public ModelWalker getModelWalker() { return new PrecedingWalker(); }
  /**
   * Proximity order uses a separate walker from document order; both getters return a new walker
   * on each call.
   */
  public ModelWalker getProximityModelWalker() { return new ReversePrecedingWalker(); }
}
