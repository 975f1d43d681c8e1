// Stand-in for scala.util.control.NonFatal$ (minified m4.p_2), handed on to scala.util.control.NonFatal.
package m4;

import S3.V_2;
import S3.W_2;

public final class p_2 {

    public static final p_2 MODULE$ = new p_2();

    private p_2() {
    }

    // unapply: the throwable unless it is fatal
    public V_2<Throwable> b(Throwable t) {
        return W_2.MODULE$.a(scala.util.control.NonFatal$.MODULE$.apply(t) ? t : null);
    }
}
