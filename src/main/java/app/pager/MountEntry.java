/*
 * Maps a fragment to its entry position in the adapter by chaining over its argument Bundle. The
 * bundle is kept when a section decodes, paired with that section's entry index, kept when the
 * index is non-negative, and finally reduced to the index.
 */
package app.pager;

import S3.V_2;
import S3.W_2;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public final class MountEntry extends j4.j_2<Fragment, V_2<Object>> implements Serializable {
    private final SectionPagerAdapter adapter;

    public MountEntry(SectionPagerAdapter<Section> adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public final V_2<Object> apply_2(Fragment frag) {
        return W_2.MODULE$.a(frag.getArguments()).w(new HasEntryArgs(this)).c(new IndexFromArgs(this)).w(new ValidIndexCheck(this)).c(new IndexExtractor(this));
    }

    public SectionPagerAdapter getAdapter() {
        return this.adapter;
    }
}
