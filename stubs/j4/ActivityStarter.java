// Stand-in for scala.runtime.BoxesRunTime (invented name j4.ActivityStarter): wrap boxes an int, unwrap unboxes one.
package j4;

import scala.runtime.BoxesRunTime;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static Integer wrap(int i) {
        return BoxesRunTime.boxToInteger(i);
    }

    public static int unwrap(Object o) {
        return BoxesRunTime.unboxToInt(o);
    }
}
