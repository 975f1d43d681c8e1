// Stand-in for scala.PartialFunction$class (minified S3.a0_2): the shared bodies of PartialFunction's combinators.
package S3;

import scala.runtime.BoxesRunTime;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a0_2 {

    private a0_2() {
    }

    // $init$
    public static void a(Z_2 $this) {
    }

    // andThen
    public static Z_2 b(Z_2 $this, C_2 k) {
        return new j4.p_2<Object, Object>() {
            @Override
            public boolean isDefinedAt(Object x) {
                return $this.isDefinedAt(x);
            }

            @Override
            public Object applyOrElse(Object x, C_2 fallback) {
                return $this.isDefinedAt(x) ? k.apply($this.apply(x)) : fallback.apply(x);
            }
        };
    }

    // applyOrElse
    public static Object c(Z_2 $this, Object x, C_2 fallback) {
        return $this.isDefinedAt(x) ? $this.apply(x) : fallback.apply(x);
    }

    // lift
    public static C_2 d(Z_2 $this) {
        return new j4.j_2<Object, V_2>() {
            @Override
            public V_2 apply_2(Object x) {
                return $this.isDefinedAt(x) ? new u0_2($this.apply(x)) : T_2.MODULE$;
            }
        };
    }

    // orElse
    public static Z_2 e(Z_2 $this, Z_2 that) {
        return new j4.p_2<Object, Object>() {
            @Override
            public boolean isDefinedAt(Object x) {
                return $this.isDefinedAt(x) || that.isDefinedAt(x);
            }

            @Override
            public Object applyOrElse(Object x, C_2 fallback) {
                return $this.isDefinedAt(x) ? $this.apply(x) : that.applyOrElse(x, fallback);
            }
        };
    }

    // runWith
    public static C_2 f(Z_2 $this, C_2 action) {
        return new j4.j_2<Object, Object>() {
            @Override
            public Object apply_2(Object x) {
                if (!$this.isDefinedAt(x)) {
                    return BoxesRunTime.boxToBoolean(false);
                }
                action.apply($this.apply(x));
                return BoxesRunTime.boxToBoolean(true);
            }
        };
    }
}
