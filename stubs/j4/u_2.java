// Stand-in for scala.runtime.BoxesRunTime (minified j4.u_2): boxing and unboxing, handed on to scala-library.
package j4;

import scala.runtime.BoxesRunTime;

public final class u_2 {

    private u_2() {
    }

    public static Boolean a(boolean v) {
        return BoxesRunTime.boxToBoolean(v);
    }

    public static Double d(double v) {
        return BoxesRunTime.boxToDouble(v);
    }

    public static Integer f(int v) {
        return BoxesRunTime.boxToInteger(v);
    }

    public static Long g(long v) {
        return BoxesRunTime.boxToLong(v);
    }

    public static boolean t(Object v) {
        return BoxesRunTime.unboxToBoolean(v);
    }

    public static char v(Object v) {
        return BoxesRunTime.unboxToChar(v);
    }

    public static int y(Object v) {
        return BoxesRunTime.unboxToInt(v);
    }

    public static long z(Object v) {
        return BoxesRunTime.unboxToLong(v);
    }
}
