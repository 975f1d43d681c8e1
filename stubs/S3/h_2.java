// Stand-in for scala.Function0$class (minified S3.h_2): the shared bodies of Function0's members.
package S3;

import scala.Function0;
import scala.runtime.BoxesRunTime;

public final class h_2 {

    private h_2() {
    }

    // $init$
    public static void a(Function0<?> $this) {
    }

    // apply$mcZ$sp
    public static boolean j(Function0<?> $this) {
        return BoxesRunTime.unboxToBoolean($this.apply());
    }

    // toString
    public static String k(Function0<?> $this) {
        return "<function0>";
    }
}
