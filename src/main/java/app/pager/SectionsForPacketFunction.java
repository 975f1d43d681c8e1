/*
 * Looks up the registered page named by a decoded packet. The packet's id and its symbol name,
 * rebuilt through y0_2.MODULE$.i, go to SectionRegistry.findPage; the constructor argument is
 * ignored.
 */
package app.pager;

import java.io.Serializable;

import scala.Option;
import scala.runtime.AbstractFunction1;

public final class SectionsForPacketFunction
extends AbstractFunction1<SectionBundleCodec.SectionPacket, Option<Section>>
implements Serializable {
    public SectionsForPacketFunction(BundleToSectionsFunction parent) {
    }

    @Override
    public final Option<Section> apply(SectionBundleCodec.SectionPacket packet) {
        return (SectionRegistry.MODULE$.findPage(packet.getId(), S3.y0_2.MODULE$.i(packet.getSectionName().name()))).map(new IdentitySectionFunction2(this));
    }
}
