/*
 * Stores a section's id and section name in a Bundle and finds the section again from such a
 * bundle. encode builds a SectionPacket and writes it with packetCodec. decodeSections wraps the
 * bundle in an Option, decodes the packet and asks SectionRegistry for the page with that id and
 * name, and decode also casts the result to the requested type. PacketFactory builds packets and
 * takes them apart for the codec.
 */
package app.pager;

import android.os.Bundle;

import app.bundle.codec.BasicCodecs;
import app.bundle.codec.BundleCodecs;
import app.bundle.codec.BundleConverter;
import app.support.Accessors;
import cast.CastRule;

import java.io.Serializable;

import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Product;
import scala.Product$class;
import scala.Some;
import scala.Symbol;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.TraversableLike;
import scala.reflect.ClassTag;
import scala.runtime.AbstractFunction2;
import scala.runtime.BoxesRunTime;
import scala.runtime.ScalaRunTime$;
import scala.runtime.Statics;

public class SectionBundleCodec {
    public static SectionBundleCodec MODULE$ = new SectionBundleCodec();
    /**
     * Builds the keys "FragmentFactory.Creator.id" and "FragmentFactory.Creator.section", in that
     * order. This initializer runs before the constructor body, which reads them through
     * getSectionNames().
     */
    private final Seq<String> sectionNames = (Seq<String>) ((TraversableLike) Seq$.MODULE$.apply(
    Predef$.MODULE$.wrapRefArray(new String[]{"id", "section"})))
            .map(new CreatorKeyPrefix(),
            Seq$.MODULE$.canBuildFrom());
    private final BundleConverter<SectionPacket> packetCodec;

    private Seq<String> getSectionNames() {
        return this.sectionNames;
    }

    public <A extends Section> Option<A> decode(Bundle bundle, ClassTag<A> route, CastRule<A> creator) {
        // castTo, run through SectionsForSectionFunction, narrows the found section to A under the
        // creator rule; the result is whatever Option that cast gives.
        return (this.decodeSections(bundle)).flatMap(new SectionsForSectionFunction(route, creator));
    }

    public BundleConverter<SectionPacket> getCodec() {
        return this.packetCodec;
    }

    public Bundle encode(Section section) {
        // The name becomes a Scala Symbol inside the packet; on decoding,
        // SectionsForPacketFunction turns the symbol's name back through y0_2.MODULE$.i before the
        // registry lookup.
        return this.getCodec().toBundle(new SectionPacket(section.id(), Symbol.apply(section.sectionName().a())));
    }

    public Option<Section> decodeSections(Bundle bundle) {
        // Option.apply turns a null bundle into None, so a null bundle decodes to None instead of
        // throwing.
        return Option$.MODULE$.apply(bundle).flatMap(new BundleToSectionsFunction());
    }

    public SectionBundleCodec() {
        MODULE$ = this;
        // PacketFactory and PacketToSectionsFunction convert between a packet and its (id, name)
        // pair; the keys and the int and string codecs follow them.
        this.packetCodec = BundleCodecs.MODULE$.pairCodec(
                PacketFactory.MODULE$,
                new PacketToSectionsFunction(), this.getSectionNames(),
                BasicCodecs.IntCodec.MODULE$,
                BasicCodecs.MODULE$.stringCodec(Accessors.Default.MODULE$));
    }

    /**
     * Value holding an id and a section-name symbol, with case-class style equality, hashing and
     * printing.
     */
    public static class SectionPacket
    implements Product,
    Serializable {
        private final int id;
        private final Symbol sectionName;

        public int getId() {
            return this.id;
        }

        @Override
        public boolean canEqual(Object that) {
            return that instanceof SectionPacket;
        }

        public Symbol getSectionName() {
            return this.sectionName;
        }

        @Override
        public boolean equals(Object object) {
            // Equal when the ids match, the names are equal or both null, and the other packet
            // accepts this one through canEqual.
            if (this != object) {
                if (object instanceof SectionPacket) {
                   SectionPacket sectionPacket = (SectionPacket)object;

                    if (this.getId() == sectionPacket.getId()) {
                         Symbol sectionName = this.getSectionName();

                        Symbol sectionName2 = sectionPacket.getSectionName();

                        if (sectionName == null ? sectionName2 == null : sectionName.equals((Object)sectionName2)) {
                            if (sectionPacket.canEqual(this)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Mixes a fixed seed with the id and the hash of the name, finalized with arity 2, so
            // equal packets hash alike.
            return Statics.finalizeHash(
               Statics.mix(Statics.mix(-889275714,
               this.getId()),
                    Statics.anyHash(this.getSectionName())), 2);
        }

        @Override
        public int productArity() {
            return 2;
        }

        @Override
        public Object productElement(int n) {
            // Index 0 falls out of the switch and returns the boxed id, 1 returns the name, and
            // any other index throws with that index as the message.
            switch (n) {
                default: {
                    throw new IndexOutOfBoundsException(BoxesRunTime.boxToInteger(n).toString());
                }
                case 1: {
                    return this.getSectionName();
                }
                case 0:
            }
            return BoxesRunTime.boxToInteger(this.getId());
        }

        @Override
        public Iterator<Object> productIterator() {
            return ScalaRunTime$.MODULE$.typedProductIterator(this);
        }

        @Override
        public String productPrefix() {
            // With ScalaRunTime._toString, a packet with id 3 and name home prints as
            // Packet(3,'home).
            return "Packet";
        }

        @Override
        public String toString() {
            return ScalaRunTime$.MODULE$._toString(this);
        }

        public SectionPacket(int id, Symbol sectionName) {
            this.id = id;
            this.sectionName = sectionName;
            Product$class.$init$(this);
        }
    }

    public static class PacketFactory
    extends AbstractFunction2
    implements Serializable {
        public static PacketFactory MODULE$ = new PacketFactory();

        public SectionPacket create(int id, Symbol sectionName) {
            return new SectionPacket(id, sectionName);
        }

        public Option<Tuple2<Object, Symbol>> toSectionPair(SectionPacket packet) {
            if (packet == null) {
                // A null packet gives None rather than throwing.
                return (Option<Tuple2<Object, Symbol>>) (Option) None$.MODULE$;
            }
            return new Some<Tuple2<Object, Symbol>>(
            new Tuple2<Object, Symbol>(
            BoxesRunTime.boxToInteger(packet.getId()),
                    packet.getSectionName()));
        }

        @Override
        public final String toString() {
            return "Packet";
        }

        public PacketFactory() {
            MODULE$ = this;
        }

        @Override
        public Object apply(Object id, Object sectionName) {
            // Generic entry point: unboxes the id and casts the name before building the packet.
            return create(BoxesRunTime.unboxToInt(id), (Symbol)sectionName);
        }
    }
}
