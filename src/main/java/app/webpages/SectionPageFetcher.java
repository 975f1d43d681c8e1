/*
 * For a found Section2, it turns every saved index into pages with SectionPageConverter and joins
 * them in array order.
 */
package app.webpages;

import S3.b0_2;
import T3.g1_2;
import T3.i1_2;
import app.pager.Section;
import app.pager.Section2;
import j4.j_2;

import java.io.Serializable;

public final class SectionPageFetcher extends j_2<Section2, i1_2<Section>> implements Serializable {
  private final int[] indexes;

  public SectionPageFetcher(SectionIndexLoader sectionIndexLoader, int[] indexes) {
	   this.indexes=indexes;
     super();
  }

  @Override
  public final i1_2<Section> apply_2(final Section2 s2) {
    // e.g. indexes {0, 2} give the pages from pageAt(0) followed by those from pageAt(2).
    return (i1_2<Section>)b0_2.MODULE$
      .G(indexes)
      .toSeq_2()
      .flatMap(new SectionPageConverter(this, s2), g1_2.MODULE$.g());
  }
}
