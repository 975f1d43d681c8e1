/*
 * Decodes a bundle's id and section name with the shared packet codec, then passes the packet to
 * SectionsForPacketFunction for the SectionRegistry lookup.
 */
package app.pager;

import android.os.Bundle;

import java.io.Serializable;

import scala.Option;
import scala.runtime.AbstractFunction1;

public final class BundleToSectionsFunction
extends AbstractFunction1<Bundle, Option<Section>>
implements Serializable {
    @Override
    public final Option<Section> apply(Bundle bundle) {
        return SectionBundleCodec.MODULE$.getCodec().compose(bundle).flatMap(new SectionsForPacketFunction(this));
    }
}
