// Stand-in for scala.Predef$ (invented name base.RangeOps): array wrappers, augmentString, ArrowAssoc and require.
package base;

import collections.ElementSeq;
import collections.ItemList;
import scala.Predef$;
import scala.collection.Seq;
import scala.Function1;
import scala.collection.TraversableLike;
import scala.collection.generic.CanBuildFrom;
import sequences.LinkedList;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();

    private RangeOps() {
    }

    public void require(boolean requirement) {
        Predef$.MODULE$.require(requirement);
    }

    public Seq<Object> wrapIntArray(int[] xs) {
        return Predef$.MODULE$.wrapIntArray(xs);
    }

    // wrapRefArray
    public <T> Seq<T> wrapArray(T[] xs) {
        return Predef$.MODULE$.wrapRefArray(xs);
    }

    // refArrayOps
    public <T> ArrayOps<T> arrayOps(T[] xs) {
        return new ArrayOps<T>(Predef$.MODULE$.refArrayOps(xs));
    }

    // intArrayOps, seen as a sequence of boxed ints
    public ElementSeq<Object> intArrayOps(int[] xs) {
        return new ItemList<Object>(Predef$.MODULE$.wrapIntArray(xs));
    }

    // augmentString
    public String stringOps(String s) {
        return Predef$.MODULE$.augmentString(s);
    }

    // ArrowAssoc: the key of key -> value
    public <A> A pairKey(A key) {
        return Predef$.MODULE$.ArrowAssoc(key);
    }

    /** Stand-in for scala.collection.mutable.ArrayOps: hands each call on to the real one; toList gives a LinkedList. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final class ArrayOps<T> {

        private final scala.collection.mutable.ArrayOps<T> ops;

        ArrayOps(scala.collection.mutable.ArrayOps<T> ops) {
            this.ops = ops;
        }

        public int size() {
            return ops.size();
        }

        public String mkString(String sep) {
            return ops.mkString(sep);
        }

        // the first n elements, as an array
        public Object take(int n) {
            return ops.take(n);
        }

        public <B, That> That map(Function1<?, ?> f, CanBuildFrom<?, B, That> bf) {
            return (That) ((TraversableLike) ops).map((Function1) f, (CanBuildFrom) bf);
        }

        public LinkedList<T> toList() {
            return new LinkedList<T>(ops.toList());
        }
    }
}
