// Stands in for scala.collection.mutable.ArrayBuffer (minified X3.p0_2); hands on to a library ArrayBuffer. f_6 is +=, toSeq_2 is toSeq.
package X3;

import T3.WrappedSeq;
import scala.Function1;
import scala.collection.mutable.ArrayBuffer;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class p0_2<A> implements T3.Q_2<A> {
    private final ArrayBuffer<A> buffer = new ArrayBuffer<>();

    @Override
    public ArrayBuffer<A> seq() {
        return buffer;
    }

    public p0_2<A> f_6(A elem) {
        buffer.$plus$eq(elem);
        return this;
    }

    public boolean forall(Function1<? super A, ?> p) {
        return buffer.forall((Function1) p);
    }

    /** A snapshot of the elements. */
    public T3.i1_2<A> toSeq_2() {
        return WrappedSeq.of(buffer.toVector());
    }

    public W3.x_2<A> toList() {
        return W3.x_2.of(buffer.toList());
    }
}
