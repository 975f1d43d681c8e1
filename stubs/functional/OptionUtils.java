// Stand-in for scala.Option$ (invented name functional.OptionUtils): fromNullable is Option.apply, so null gives None.
package functional;

import scala.Option;
import scala.Option$;

public final class OptionUtils {

    public static final OptionUtils MODULE$ = new OptionUtils();

    private OptionUtils() {
    }

    public <A> Option<A> fromNullable(A x) {
        return Option$.MODULE$.apply(x);
    }
}
