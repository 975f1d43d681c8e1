// Stand-in for scala.Predef$ (minified S3.b0_2): the implicit helpers the code calls, handed on to scala.Predef; arrays come back as the stand-in X3.V0_2.
package S3;

import T3.WrappedSeq;
import X3.V0_2;
import scala.collection.mutable.WrappedArray;

public final class b0_2 extends Q_2 {

    public static final b0_2 MODULE$ = new b0_2();

    private b0_2() {
    }

    // augmentString: StringOps is a value class, so the string itself comes back
    public String w(String s) {
        return s;
    }

    // ArrowAssoc: a value class, so the key itself comes back
    public <A> A n(A key) {
        return key;
    }

    // intWrapper: RichInt is a value class, so the int itself comes back
    public int e(int i) {
        return i;
    }

    // any2stringadd: a value class, so the value itself comes back
    public <A> A s(A self) {
        return self;
    }

    // implicitly
    public <T> T E(T e) {
        return e;
    }

    // $conforms
    public <A> scala.Predef.$less$colon$less<A, A> k() {
        return scala.Predef$.MODULE$.$conforms();
    }

    // assert
    public void t(boolean assertion) {
        if (!assertion) {
            throw new AssertionError("assertion failed");
        }
    }

    // int2Integer
    public Integer F(int x) {
        return scala.Predef$.MODULE$.int2Integer(x);
    }

    // Integer2int
    public int o(Integer x) {
        return scala.Predef$.MODULE$.Integer2int(x);
    }

    // Map (the immutable Map companion)
    public V3.m_2 p() {
        return V3.m_2.MODULE$;
    }

    // refArrayOps; raw, as the callers hold the result
    @SuppressWarnings("rawtypes")
    public V0_2 K(Object[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }

    // genericWrapArray
    public <T> V0_2<T> d(T[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }

    // intArrayOps
    public V0_2<Object> G(int[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }

    // wrapLongArray
    public V0_2<Object> i(long[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }
}
