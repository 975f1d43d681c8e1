// Stand-in for scala.Function1$class (minified S3.t_2): the shared bodies of Function1's members.
package S3;

import scala.Function1;
import scala.runtime.BoxesRunTime;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class t_2 {

    private t_2() {
    }

    // $init$
    public static void a(Function1 $this) {
    }

    // toString
    public static String B(Function1 $this) {
        return "<function1>";
    }

    // compose
    public static <A> C_2 A(Function1 $this, Function1 g) {
        return new j4.j_2<A, Object>() {
            @Override
            public Object apply_2(A x) {
                return $this.apply(g.apply(x));
            }
        };
    }

    // apply$mcDD$sp
    public static double c(Function1 $this, double v1) {
        return BoxesRunTime.unboxToDouble($this.apply(v1));
    }

    // apply$mcDF$sp
    public static double d(Function1 $this, float v1) {
        return BoxesRunTime.unboxToDouble($this.apply(v1));
    }

    // apply$mcDI$sp
    public static double e(Function1 $this, int v1) {
        return BoxesRunTime.unboxToDouble($this.apply(v1));
    }

    // apply$mcDJ$sp
    public static double f(Function1 $this, long v1) {
        return BoxesRunTime.unboxToDouble($this.apply(v1));
    }

    // apply$mcFD$sp
    public static float g(Function1 $this, double v1) {
        return BoxesRunTime.unboxToFloat($this.apply(v1));
    }

    // apply$mcFF$sp
    public static float h(Function1 $this, float v1) {
        return BoxesRunTime.unboxToFloat($this.apply(v1));
    }

    // apply$mcFI$sp
    public static float i(Function1 $this, int v1) {
        return BoxesRunTime.unboxToFloat($this.apply(v1));
    }

    // apply$mcFJ$sp
    public static float j(Function1 $this, long v1) {
        return BoxesRunTime.unboxToFloat($this.apply(v1));
    }

    // apply$mcID$sp
    public static int k(Function1 $this, double v1) {
        return BoxesRunTime.unboxToInt($this.apply(v1));
    }

    // apply$mcIF$sp
    public static int l(Function1 $this, float v1) {
        return BoxesRunTime.unboxToInt($this.apply(v1));
    }

    // apply$mcII$sp
    public static int m(Function1 $this, int v1) {
        return BoxesRunTime.unboxToInt($this.apply(v1));
    }

    // apply$mcIJ$sp
    public static int n(Function1 $this, long v1) {
        return BoxesRunTime.unboxToInt($this.apply(v1));
    }

    // apply$mcJD$sp
    public static long o(Function1 $this, double v1) {
        return BoxesRunTime.unboxToLong($this.apply(v1));
    }

    // apply$mcJF$sp
    public static long p(Function1 $this, float v1) {
        return BoxesRunTime.unboxToLong($this.apply(v1));
    }

    // apply$mcJI$sp
    public static long q(Function1 $this, int v1) {
        return BoxesRunTime.unboxToLong($this.apply(v1));
    }

    // apply$mcJJ$sp
    public static long r(Function1 $this, long v1) {
        return BoxesRunTime.unboxToLong($this.apply(v1));
    }

    // apply$mcVD$sp
    public static void s(Function1 $this, double v1) {
        $this.apply(v1);
    }

    // apply$mcVF$sp
    public static void t(Function1 $this, float v1) {
        $this.apply(v1);
    }

    // apply$mcVI$sp
    public static void u(Function1 $this, int v1) {
        $this.apply(v1);
    }

    // apply$mcVJ$sp
    public static void v(Function1 $this, long v1) {
        $this.apply(v1);
    }

    // apply$mcZD$sp
    public static boolean w(Function1 $this, double v1) {
        return BoxesRunTime.unboxToBoolean($this.apply(v1));
    }

    // apply$mcZF$sp
    public static boolean x(Function1 $this, float v1) {
        return BoxesRunTime.unboxToBoolean($this.apply(v1));
    }

    // apply$mcZI$sp
    public static boolean y(Function1 $this, int v1) {
        return BoxesRunTime.unboxToBoolean($this.apply(v1));
    }

    // apply$mcZJ$sp
    public static boolean z(Function1 $this, long v1) {
        return BoxesRunTime.unboxToBoolean($this.apply(v1));
    }
}
