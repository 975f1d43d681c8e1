// Stand-in for scala.runtime.AbstractFunction1 (invented name runtime.AbstractMapFunction): subclasses write the body as apply or apply_2.
package runtime;

public abstract class AbstractMapFunction<T1, R> extends scala.runtime.AbstractFunction1<T1, R> {

    // A subclass overrides one of the two; each hands on to the other.
    @Override
    public R apply(T1 v1) {
        return apply_2(v1);
    }

    public R apply_2(T1 v1) {
        return apply(v1);
    }
}
