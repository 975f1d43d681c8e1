// Stand-in for scala.runtime.BoxesRunTime (invented name functional.ActivityStarter): boxing and unboxing of primitives.
package functional;

import scala.runtime.BoxesRunTime;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static Integer boxInt(int i) {
        return BoxesRunTime.boxToInteger(i);
    }

    public static int toInt(Object o) {
        return BoxesRunTime.unboxToInt(o);
    }

    public static Boolean boxBool(boolean b) {
        return BoxesRunTime.boxToBoolean(b);
    }

    public static boolean toBool(Object o) {
        return BoxesRunTime.unboxToBoolean(o);
    }
}
