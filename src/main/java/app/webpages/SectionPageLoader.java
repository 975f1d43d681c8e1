/*
 * The first step of restoring pages from a Bundle: it reads the int array saved under the
 * operator's storage key and hands it on to SectionIndexLoader.
 */
package app.webpages;

import android.os.Bundle;
import app.pager.Section;
import S3.V_2;
import S3.W_2;
import T3.i1_2;
import j4.j_2;

import java.io.Serializable;

public final class SectionPageLoader extends j_2<Bundle, V_2<i1_2<Section>>> implements Serializable {
  private final WebMaster webMaster;
  private final PageOperator operator;

  public SectionPageLoader(WebMaster webMaster, PageOperator operator) {
    if (webMaster == null)
      throw new NullPointerException();
    this.webMaster = webMaster;
     super();
    this.operator = operator;
  }

  @Override
  public final V_2<i1_2<Section>> apply_2(Bundle b) {
    // getIntArray returns null when the key is absent; that value goes through W_2.MODULE$.a
    // before m applies SectionIndexLoader.
    return W_2.MODULE$
      .a(b.getIntArray(operator.getStorageKey()))
      .m(new SectionIndexLoader(this));
  }

  /**
   * Read by SectionIndexLoader to reach traits().sectionName().
   */
  public WebMaster getWebMaster() {
    return webMaster;
  }
}
