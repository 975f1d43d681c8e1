/*
 * Extractor for the packet codec: splits a packet into its boxed id and its name symbol through
 * PacketFactory, and gives None for a null packet.
 */
package app.pager;

import java.io.Serializable;

import scala.Option;
import scala.Symbol;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class PacketToSectionsFunction
extends AbstractFunction1<SectionBundleCodec.SectionPacket, Option<Tuple2<Object, Symbol>>>
implements Serializable {
    @Override
    public final Option<Tuple2<Object, Symbol>> apply(SectionBundleCodec.SectionPacket packet) {
        return SectionBundleCodec.PacketFactory.MODULE$.toSectionPair(packet);
    }
}
