// Glue for the Scala-library stand-ins (no minified name): a library Seq held as the minified collection types (T3.i1_2 and kin); each member hands on to it.
package T3;

import S3.T_2;
import S3.V_2;
import S3.u0_2;
import scala.Function1;
import scala.Function2;
import scala.Option;
import scala.PartialFunction;
import scala.collection.GenTraversableOnce;
import scala.collection.Iterator;
import scala.collection.Seq;
import scala.collection.TraversableOnce;
import scala.collection.generic.CanBuildFrom;
import scala.collection.immutable.Vector$;
import scala.collection.mutable.Builder;
import scala.math.Ordering;
import scala.reflect.ClassTag;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings({"unchecked", "rawtypes"})
public class WrappedSeq<A> implements U_2<A>, j0_2<A>, I_2<A>, a1_2<A>, Z1_2<A>, W3.q_2<A>, X3.V0_2<A> {
    protected final Seq<A> elems;

    protected WrappedSeq(Seq<A> elems) {
        this.elems = elems;
    }

    /** The elements of xs (a library collection, an Option or a stand-in collection) as a stand-in Seq. */
    public static <A> WrappedSeq<A> of(Object xs) {
        if (xs instanceof WrappedSeq) {
            return (WrappedSeq<A>) xs;
        }
        if (xs instanceof Seq) {
            return new WrappedSeq<>((Seq<A>) xs);
        }
        return new WrappedSeq<>((Seq<A>) real(xs).toVector());
    }

    /** The library collection behind xs (a library collection, an Option or a stand-in collection). */
    public static GenTraversableOnce<Object> real(Object xs) {
        if (xs instanceof Q_2) {
            return ((Q_2) xs).seq();
        }
        if (xs instanceof Option) {
            return ((Option) xs).toList();
        }
        return (GenTraversableOnce<Object>) xs;
    }

    /** A library Option as S3.V_2. */
    public static <A> V_2<A> option(Option<A> o) {
        if (o instanceof V_2) {
            return (V_2<A>) o;
        }
        return o.isEmpty() ? (V_2<A>) (V_2) T_2.MODULE$ : new u0_2<>(o.get());
    }

    /** The builder behind the stand-in Seq companions. */
    public static <A> Builder<A, WrappedSeq<A>> newBuilder() {
        Builder<A, Seq<A>> vectors = (Builder) Vector$.MODULE$.newBuilder();
        return vectors.mapResult(new AbstractFunction1<Seq<A>, WrappedSeq<A>>() {
            @Override
            public WrappedSeq<A> apply(Seq<A> v) {
                return new WrappedSeq<>(v);
            }
        });
    }

    /** A CanBuildFrom that always builds with newBuilder. */
    public static <F, B, To> CanBuildFrom<F, B, To> canBuildFrom() {
        return new Cbf<>(new AbstractFunction0<Builder<B, To>>() {
            @Override
            public Builder<B, To> apply() {
                return (Builder) newBuilder();
            }
        });
    }

    /** A CanBuildFrom that always builds with make. */
    public static final class Cbf<F, B, To> implements CanBuildFrom<F, B, To> {
        private final scala.Function0<Builder<B, To>> make;

        public Cbf(scala.Function0<Builder<B, To>> make) {
            this.make = make;
        }

        @Override
        public Builder<B, To> apply(F from) {
            return make.apply();
        }

        @Override
        public Builder<B, To> apply() {
            return make.apply();
        }
    }

    /** Wraps a result of the same kind as this one. */
    protected WrappedSeq<A> rewrap(Object xs) {
        return new WrappedSeq<>((Seq<A>) xs);
    }

    @Override
    public Seq<A> seq() {
        return elems;
    }

    @Override
    public A apply(int i) {
        return elems.apply(i);
    }

    @Override
    public int length() {
        return elems.length();
    }

    @Override
    public int size() {
        return elems.size();
    }

    @Override
    public boolean isEmpty() {
        return elems.isEmpty();
    }

    @Override
    public boolean nonEmpty() {
        return elems.nonEmpty();
    }

    @Override
    public A last() {
        return elems.last();
    }

    @Override
    public V_2<A> headOption() {
        return option(elems.headOption());
    }

    @Override
    public V_2<A> find(Function1<? super A, ?> p) {
        return option(elems.find((Function1) p));
    }

    @Override
    public <B> V_2<B> reduceLeftOption(Function2<B, ? super A, B> op) {
        return option(elems.reduceLeftOption((Function2) op));
    }

    @Override
    public <B> V_2<B> collectFirst(PartialFunction<? super A, ? extends B> pf) {
        return option(elems.collectFirst((PartialFunction) pf));
    }

    @Override
    public j4.j_2<Object, V_2<A>> lift() {
        return new j4.j_2<Object, V_2<A>>() {
            @Override
            public V_2<A> apply_2(Object index) {
                return option(elems.lift().apply(BoxesRunTime.unboxToInt(index)));
            }
        };
    }

    @Override
    public <B> int indexOf(B elem) {
        return elems.indexOf(elem);
    }

    @Override
    public int indexWhere(Function1<? super A, ?> p) {
        return elems.indexWhere((Function1) p);
    }

    @Override
    public <B> boolean contains(B elem) {
        return elems.contains(elem);
    }

    @Override
    public <U> void foreach(Function1<? super A, U> f) {
        elems.foreach((Function1) f);
    }

    @Override
    public boolean exists(Function1<? super A, ?> p) {
        return elems.exists((Function1) p);
    }

    @Override
    public int count(Function1<? super A, ?> p) {
        return elems.count((Function1) p);
    }

    @Override
    public <B> B foldLeft(B z, Function2<B, ? super A, B> op) {
        return (B) elems.foldLeft(z, (Function2) op);
    }

    @Override
    public String mkString(String sep) {
        return elems.mkString(sep);
    }

    @Override
    public String mkString(String start, String sep, String end) {
        return elems.mkString(start, sep, end);
    }

    @Override
    public <B> Object toArray(ClassTag<B> tag) {
        return elems.toArray(tag);
    }

    @Override
    public <B> W3.U_2<B> toSet_2() {
        return W3.WrappedSet.of(elems.<B>toSet());
    }

    @Override
    public W3.x_2<A> toList() {
        return W3.x_2.of(elems.toList());
    }

    @Override
    public WrappedSeq<A> toSeq_2() {
        return this;
    }

    @Override
    public <B, That> That map(Function1<? super A, ? extends B> f, CanBuildFrom<?, B, That> bf) {
        return (That) elems.map((Function1) f, (CanBuildFrom) bf);
    }

    @Override
    public <B, That> That flatMap(Function1<? super A, ?> f, CanBuildFrom<?, B, That> bf) {
        Builder<B, That> b = ((CanBuildFrom) bf).apply(elems);
        for (Iterator<A> it = elems.iterator(); it.hasNext(); ) {
            b.$plus$plus$eq((TraversableOnce<B>) real(f.apply(it.next())).seq());
        }
        return b.result();
    }

    @Override
    public <B, That> That collect(PartialFunction<? super A, ? extends B> pf, CanBuildFrom<?, B, That> bf) {
        return (That) elems.collect((PartialFunction) pf, (CanBuildFrom) bf);
    }

    @Override
    public <B, That> That $plus$plus(Q_2<? extends B> that, CanBuildFrom<?, B, That> bf) {
        return (That) elems.$plus$plus(real(that), (CanBuildFrom) bf);
    }

    @Override
    public <B, That> That $plus$colon(B elem, CanBuildFrom<?, B, That> bf) {
        return (That) ((scala.collection.SeqLike) elems).$plus$colon(elem, (CanBuildFrom) bf);
    }

    @Override
    public <B, That> That $colon$plus(B elem, CanBuildFrom<?, B, That> bf) {
        return (That) ((scala.collection.SeqLike) elems).$colon$plus(elem, (CanBuildFrom) bf);
    }

    @Override
    public <That> That zip(Object that, CanBuildFrom<?, ?, That> bf) {
        // The pairs are built as the app's own pairs (S3.D0_2), which the callers take them for.
        Seq<scala.Tuple2> pairs = (Seq) ((scala.collection.IterableLike) elems).zip((scala.collection.GenIterable) real(that), scala.collection.Seq$.MODULE$.canBuildFrom());
        Builder builder = ((CanBuildFrom) bf).apply();
        Iterator<scala.Tuple2> it = pairs.iterator();
        while (it.hasNext()) {
            scala.Tuple2 pair = it.next();
            builder.$plus$eq(new S3.D0_2(pair._1(), pair._2()));
        }
        return (That) builder.result();
    }

    @Override
    public <B> Object M2(Function1<? super A, ?> asTraversable, ClassTag<B> tag) {
        return flatMap(asTraversable, (CanBuildFrom) scala.Array$.MODULE$.canBuildFrom(tag));
    }

    @Override
    public WrappedSeq<A> filter(Function1<? super A, ?> p) {
        return rewrap(elems.filter((Function1) p));
    }

    @Override
    public WrappedSeq<A> filterNot(Function1<? super A, ?> p) {
        return rewrap(elems.filterNot((Function1) p));
    }

    @Override
    public WrappedSeq<A> withFilter(Function1<? super A, ?> p) {
        // Filters at once, unlike Scala's withFilter, which returns a lazy WithFilter that tests p
        // only when later mapped or iterated.
        return rewrap(elems.filter((Function1) p));
    }

    @Override
    public WrappedSeq<A> take(int n) {
        return rewrap(elems.take(n));
    }

    @Override
    public WrappedSeq<A> drop_2(int n) {
        return rewrap(elems.drop(n));
    }

    @Override
    public WrappedSeq<A> distinct() {
        return rewrap(elems.distinct());
    }

    @Override
    public <B> WrappedSeq<A> sorted(Ordering<B> ord) {
        return rewrap(elems.sorted(ord));
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof WrappedSeq ? elems.equals(((WrappedSeq) that).elems) : elems.equals(that);
    }

    @Override
    public int hashCode() {
        return elems.hashCode();
    }

    @Override
    public String toString() {
        return elems.toString();
    }
}
