/*
 * Predicate on a fragment's argument Bundle that is true when SectionBundleCodec decodes at least
 * one section from it. MountEntry applies it before IndexFromArgs so that step only sees decodable
 * bundles.
 */
package app.pager;

import android.os.Bundle;

import java.io.Serializable;

public final class HasEntryArgs extends j4.j_2 implements Serializable {
    public HasEntryArgs(MountEntry mountEntry) {
    }

    public final boolean apply(Bundle bundle) {
        return !SectionBundleCodec.MODULE$.decodeSections(bundle).isEmpty();
    }

    @Override
    public final Object apply_2(Object v1) {
        return scala.runtime.BoxesRunTime.boxToBoolean(apply((Bundle) v1));
    }
}
