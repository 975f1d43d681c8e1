// Stands in for scala.collection.mutable.ArrayBuffer$ (minified X3.q0_2), the companion of X3.p0_2; a is apply, b is empty.
package X3;

import T3.WrappedSeq;

public final class q0_2 {
    public static final q0_2 MODULE$ = new q0_2();

    private q0_2() {
    }

    /** elems is a library collection or a stand-in one. */
    @SuppressWarnings("unchecked")
    public <A> p0_2<A> a(Object elems) {
        p0_2<A> buffer = new p0_2<>();
        buffer.seq().$plus$plus$eq((scala.collection.TraversableOnce<A>) WrappedSeq.real(elems).seq());
        return buffer;
    }

    public <A> p0_2<A> b() {
        return new p0_2<>();
    }
}
