/*
 * Sets a fragment's arguments to the bundle encoding of the captured section, which holds its id
 * and section name, so the section can be decoded again from the fragment. newFragment uses it,
 * and apply returns Unit.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class FragmentArgsFunction
extends AbstractFunction1
implements Serializable {
    private final Section section;

    public FragmentArgsFunction(Section section) {
        this.section = section;
    }

    public final void applyArguments(Fragment fragment) {
        fragment.setArguments(SectionBundleCodec.MODULE$.encode(this.section));
    }

    @Override
    public final Object apply(Object fragment) {
        this.applyArguments((Fragment)fragment);
        return BoxedUnit.UNIT;
    }
}
