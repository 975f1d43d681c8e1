/*
 * Default bodies for WebMaster.Traits: initialize sets the section name from
 * WebMaster2.getLogger(), getCreator asks SectionRegistry.findPage for the id under that name, and
 * newCreator builds a CreatorImpl.
 */
package app.webpages;

import S3.V_2;

import app.pager.Section;
import app.pager.SectionRegistry;

public abstract class TraitsHelper {
  public static void initialize(final WebMaster.Traits $this) {
    $this.jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(WebMaster2.MODULE$.getLogger());
  }

  public static V_2 getCreatorImpl(final WebMaster.Traits $this, final int id) {
    return SectionRegistry.MODULE$.findPage(id, $this.sectionName());
  }

  public static Section newCreatorImpl(final WebMaster.Traits $this, final int i) {
    return new CreatorImpl($this, i);
  }
}
