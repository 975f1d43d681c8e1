// Stand-in for scala.util.control.Exception$ (minified m4.g_2): allCatch, handed on to scala.util.control.Exception.
package m4;

import S3.V_2;
import S3.W_2;
import l4.c_2;
import l4.f_2;
import l4.n_2;
import scala.Function0;

public final class g_2 {

    public static final g_2 MODULE$ = new g_2();

    private g_2() {
    }

    // allCatch
    public Catch_2 a() {
        return new Catch_2(scala.util.control.Exception$.MODULE$.allCatch());
    }

    /** Stand-in for scala.util.control.Exception$Catch: the results come back as the app's own Either and Option. */
    public static final class Catch_2 {
        private final scala.util.control.Exception.Catch<Object> c;

        Catch_2(scala.util.control.Exception.Catch<Object> c) {
            this.c = c;
        }

        // either: Left with the throwable caught, Right with the value
        @SuppressWarnings("unchecked")
        public <T> c_2<Throwable, T> e(Function0<T> body) {
            scala.util.Either<Throwable, T> r = c.either(body);
            return r.isLeft() ? new f_2<Throwable, T>(r.left().get()) : new n_2<Throwable, T>(r.right().get());
        }

        // opt: None when a throwable was caught
        public <T> V_2<T> g(Function0<T> body) {
            scala.Option<T> r = c.opt(body);
            return r.isEmpty() ? W_2.MODULE$.a(null) : new S3.u0_2<T>(r.get());
        }
    }
}
