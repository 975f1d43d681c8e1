/*
 * Pairs a decodable argument Bundle with the position of its decoded section among the adapter's
 * entries. The result feeds ValidIndexCheck and IndexExtractor in MountEntry's chain.
 */
package app.pager;

import S3.D0_2;
import scala.MatchError;
import S3.V_2;

import android.os.Bundle;

import java.io.Serializable;

public final class IndexFromArgs extends j4.j_2<Bundle, D0_2<Bundle, Object>> implements Serializable {
    private final MountEntry mountEntry;

    public IndexFromArgs(MountEntry mountEntry2) {
        this.mountEntry = mountEntry2;
    }

    @Override
    public final D0_2<Bundle, Object> apply_2(Bundle args) {
        Bundle bundle = args;
        V_2<Section> sections = V_2.of(SectionBundleCodec.MODULE$.decodeSections(bundle));
        // Throws MatchError with the bundle when nothing decodes, so this must run only after
        // HasEntryArgs.
        if (sections.isEmpty()) {
            throw new MatchError(bundle);
        }
        // indexOf yields -1 when the decoded section is not one of the adapter's entries; that
        // pair then fails ValidIndexCheck's non-negative test.
        return new D0_2<>(bundle, scala.runtime.BoxesRunTime.boxToInteger(this.mountEntry.getAdapter().entries().indexOf(sections.o())));
    }
}
