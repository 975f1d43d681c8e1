// Stand-in for scala.runtime.BoxesRunTime (invented name runtime.ActivityStarter): boxing and unboxing of primitives.
package runtime;

import scala.runtime.BoxesRunTime;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static Integer boxInt(int i) {
        return BoxesRunTime.boxToInteger(i);
    }

    public static Integer ofInt(int i) {
        return BoxesRunTime.boxToInteger(i);
    }

    public static int unboxInt(Object o) {
        return BoxesRunTime.unboxToInt(o);
    }

    public static Boolean boxBoolean(boolean b) {
        return BoxesRunTime.boxToBoolean(b);
    }

    public static Boolean of(boolean b) {
        return BoxesRunTime.boxToBoolean(b);
    }

    public static boolean unboxBoolean(Object o) {
        return BoxesRunTime.unboxToBoolean(o);
    }

    public static Float boxFloat(float f) {
        return BoxesRunTime.boxToFloat(f);
    }

    public static float unboxFloat(Object o) {
        return BoxesRunTime.unboxToFloat(o);
    }

    public static char unboxChar(Object o) {
        return BoxesRunTime.unboxToChar(o);
    }
}
