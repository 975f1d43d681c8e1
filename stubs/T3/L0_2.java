// Stands in for scala.collection.JavaConversions (minified T3.L0_2); a is seqAsJavaList.
package T3;

public final class L0_2 {
    private L0_2() {
    }

    /** seq is a library Seq or a stand-in one. */
    public static <A> java.util.List<A> a(Object seq) {
        return scala.collection.JavaConversions$.MODULE$.seqAsJavaList(WrappedSeq.<A>of(seq).seq());
    }
}
