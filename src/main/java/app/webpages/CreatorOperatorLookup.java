package app.webpages;

import S3.V_2;

import app.pager.Section;

import java.io.Serializable;

/**
 * Maps a section to the operator that holds its page. Used by findOperatorById.
 */
public final class CreatorOperatorLookup extends j4.j_2<Section, V_2<PageOperator>> implements Serializable {
  private final WebMaster master;

  public CreatorOperatorLookup(final WebMaster master) {
    this.master = master;
  }

  @Override
  public final V_2<PageOperator> apply_2(Section section) {
    return this.master.findOperator(section);
  }
}
