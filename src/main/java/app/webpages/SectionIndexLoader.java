/*
 * The second step of restoring pages: given the saved int array, it looks up the section
 * registered under the WebMaster's traits().sectionName(). It then passes that section, through r,
 * to a SectionPageFetcher that turns the saved positions into Sections.
 */
package app.webpages;

import app.pager.Section;
import app.pager.SectionRegistry;
import S3.V_2;
import T3.i1_2;
import j4.j_2;

import java.io.Serializable;

public final class SectionIndexLoader extends j_2<int[], V_2<i1_2<Section>>> implements Serializable {
  private final SectionPageLoader SectionPageLoader;

  public SectionIndexLoader(SectionPageLoader sectionPageLoader) {
    if (sectionPageLoader == null)
      throw new NullPointerException();
    this.SectionPageLoader = sectionPageLoader;
     super();
  }

  @Override
  public final V_2<i1_2<Section>> apply_2(int[] a) {
    // The array is captured in the SectionPageFetcher, so the registry result alone supplies the
    // section it works on.
    return SectionRegistry.MODULE$
     .findSection(SectionPageLoader.getWebMaster().traits().sectionName())
     .r(new SectionPageFetcher(this, a));
  }
}
