// Stand-in for scala.Option$ (invented name core.OptionUtils): of and fromNullable are Option.apply, so null gives None. The files reach it as MODULE$ or INSTANCE.
package core;

import scala.Option;
import scala.Option$;

public final class OptionUtils {

    public static final OptionUtils MODULE$ = new OptionUtils();
    public static final OptionUtils INSTANCE = MODULE$;

    private OptionUtils() {
    }

    public <A> Option<A> of(A x) {
        return Option$.MODULE$.apply(x);
    }

    public <A> Option<A> fromNullable(A x) {
        return Option$.MODULE$.apply(x);
    }
}
