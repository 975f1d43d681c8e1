/*
 * The last step of restoring pages: it maps one saved position to section2.pageAt of that
 * position, passed through W_2.MODULE$.b so SectionPageFetcher's flatMap can join the results.
 */
package app.webpages;

import S3.W_2;
import T3.e0_2;
import app.pager.Section;
import app.pager.Section2;
import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class SectionPageConverter extends j_2 implements Serializable {
  private final Section2 section2;

  public SectionPageConverter(SectionPageFetcher sectionPageFetcher, Section2 section2) {
     this.section2 = section2;
     super();
  }

  public final e0_2<Section> convert(int i) {
    return W_2.MODULE$.b(section2.pageAt(i));
  }

  @Override
  public final Object apply_2(Object v1) {
    return convert(BoxesRunTime.unboxToInt(v1));
  }
}
