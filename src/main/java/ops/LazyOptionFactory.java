package ops;

import S3.V_2;
import scala.Function1;

/**
 * Hands out an optional value together with the step that goes with taking it: the step runs on
 * the value as it is handed out.
 */
public final class LazyOptionFactory {
    public static final LazyOptionFactory MODULE$ = new LazyOptionFactory();

    private LazyOptionFactory() {
    }

    public <A> V_2<A> a(V_2<A> value, Function1<? super V_2<A>, ?> onTake) {
        onTake.apply(value);
        return value;
    }
}
