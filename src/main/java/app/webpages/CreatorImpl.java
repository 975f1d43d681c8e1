/*
 * Section implementation that pairs a numeric page id with the section name and fragment class
 * copied from a WebMaster.Traits at construction. apply hands fragment creation to
 * FragmentFactoryHelper.newFragment, and toString fills the "Creator(%d)" pattern with the id, so
 * id 3 gives "Creator(3)".
 */
package app.webpages;

import S3.b0_2;
import S3.z0_2;

import W3.x0_2;

import androidx.fragment.app.Fragment;

import app.pager.FragmentFactoryHelper;
import app.pager.Section;

public final class CreatorImpl implements Section {

  private final int id;

  private final z0_2 sectionName;

  private final Class<? extends Fragment> fragment;

  @Override
  public Fragment apply() {
    return FragmentFactoryHelper.newFragment(this);
  }

  @Override
  public Class<? extends Fragment> fragment() {
    return this.fragment;
  }

  @Override
  public int id() {
    return this.id;
  }

  @Override
  public z0_2 sectionName() {
    return this.sectionName;
  }

  @Override
  public String toString() {
    b0_2 predef = b0_2.MODULE$;
    return (new x0_2(predef.w("Creator(%d)"))).format(predef.d(new Object[]{scala.runtime.BoxesRunTime.boxToInteger(this.id())}));
  }

  public CreatorImpl(final WebMaster.Traits traits, final int id) {
    // check receives this before any field is assigned, so at that moment id is 0 and sectionName
    // and fragment are still null.
    FragmentFactoryHelper.check(this);
    this.id = id;
    this.sectionName = traits.sectionName();
    this.fragment = traits.fragment();
  }
}
