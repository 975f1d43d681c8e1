// Stands in for scala.collection.mutable.ListBuffer (minified X3.g_2); hands on to a library ListBuffer. f_5 is +=, r2 is ++=.
package X3;

import T3.WrappedSeq;
import scala.collection.TraversableOnce;
import scala.collection.mutable.ListBuffer;

@SuppressWarnings("unchecked")
public final class g_2<A> implements T3.Q_2<A> {
    private final ListBuffer<A> buffer = new ListBuffer<>();

    @Override
    public ListBuffer<A> seq() {
        return buffer;
    }

    public g_2<A> f_5(A elem) {
        buffer.$plus$eq(elem);
        return this;
    }

    /** elems is a library collection or a stand-in one. */
    public g_2<A> r2(Object elems) {
        buffer.$plus$plus$eq((TraversableOnce<A>) WrappedSeq.real(elems).seq());
        return this;
    }

    public WrappedSeq<A> toIndexedSeq() {
        return WrappedSeq.of(buffer.toVector());
    }
}
