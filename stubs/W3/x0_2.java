// Stands in for scala.collection.immutable.StringOps (minified W3.x0_2); hands on to the real StringOps. drop_2 is drop, r is r (a regex, as o4.b_2).
package W3;

import S3.D0_2;
import scala.Function1;
import scala.Tuple2;
import scala.collection.Seq;
import scala.collection.immutable.StringOps;

public final class x0_2 {
    private final StringOps ops;

    public x0_2(String s) {
        this.ops = new StringOps(s);
    }

    public String take(int n) {
        return (String) ops.take(n);
    }

    public String drop_2(int n) {
        return (String) ops.drop(n);
    }

    public String dropRight(int n) {
        return (String) ops.dropRight(n);
    }

    public Object last() {
        return ops.last();
    }

    public int size() {
        return ops.size();
    }

    public boolean nonEmpty() {
        return ops.nonEmpty();
    }

    public int toInt() {
        return ops.toInt();
    }

    public long toLong() {
        return ops.toLong();
    }

    public boolean toBoolean() {
        return ops.toBoolean();
    }

    public String format(Seq<Object> args) {
        return ops.format(args);
    }

    /** format with the arguments as a stand-in Seq (Predef.d wraps them so). */
    @SuppressWarnings("unchecked")
    public String format(T3.i1_2<?> args) {
        return ops.format((Seq<Object>) args.seq());
    }

    public o4.b_2 r() {
        return new o4.b_2(ops.repr());
    }

    public D0_2<String, String> span(Function1<Object, Object> p) {
        Tuple2<String, String> parts = ops.span(p);
        return new D0_2<>(parts._1(), parts._2());
    }
}
