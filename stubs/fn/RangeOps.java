// Stand-in for scala.Predef$ (invented name fn.RangeOps): Set(...) of ints, augmentString, and the null default that orNull falls back to.
package fn;

import scala.Function0;
import scala.Predef$;
import scala.collection.immutable.Set;
import scala.runtime.AbstractFunction0;

public final class RangeOps {

    public static final RangeOps MODULE$ = new RangeOps();

    private RangeOps() {
    }

    public Set<Object> asSet(int[] elems) {
        return Predef$.MODULE$.Set().apply(Predef$.MODULE$.wrapIntArray(elems));
    }

    public String wrapString(String s) {
        return Predef$.MODULE$.augmentString(s);
    }

    // orNull's fallback: the identity evidence applied to null
    public <A> Function0<A> defaultIdentity() {
        return new AbstractFunction0<A>() {
            @Override
            public A apply() {
                return Predef$.MODULE$.<A>$conforms().apply(null);
            }
        };
    }
}
