// Stand-in for scala.runtime.RichInt$ (minified j4.F_2): the RichInt operations on a plain int; ranges come back as the stand-in Seq.
package j4;

public final class F_2 {

    public static final F_2 MODULE$ = new F_2();

    private F_2() {
    }

    // min$extension
    public int b(int self, int that) {
        return scala.runtime.RichInt$.MODULE$.min$extension(self, that);
    }

    // until$extension0
    public Range_2 e(int self, int end) {
        return new Range_2(scala.runtime.RichInt$.MODULE$.until$extension0(self, end));
    }

    /** Stand-in for scala.collection.immutable.Range, held as the stand-in Seq; t3 is foreach. */
    public static final class Range_2 extends T3.WrappedSeq<Object> {
        @SuppressWarnings({"rawtypes", "unchecked"})
        Range_2(scala.collection.immutable.Range r) {
            super((scala.collection.Seq) r);
        }

        // foreach
        public void t3(scala.Function1<Object, ?> f) {
            foreach(f);
        }
    }
}
