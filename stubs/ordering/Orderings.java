// Stand-in for scala.math.Ordering$ (invented name ordering.Orderings): the Int and Float orderings.
package ordering;

import scala.math.Ordering;

public final class Orderings {

    private Orderings() {
    }

    public static final class IntOrdering {
        public static final Ordering<Object> MODULE$ = Ordering.Int$.MODULE$;

        private IntOrdering() {
        }
    }

    public static final class FloatOrdering {
        public static final Ordering<Object> MODULE$ = Ordering.Float$.MODULE$;

        private FloatOrdering() {
        }
    }
}
