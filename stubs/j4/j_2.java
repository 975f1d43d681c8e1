// Stand-in for scala.runtime.AbstractFunction1 (minified j4.j_2): subclasses write the body as apply_2 or apply.
package j4;

public abstract class j_2<T1, R> extends scala.runtime.AbstractFunction1<T1, R> implements S3.C_2<T1, R> {

    // A subclass overrides one of the two; each hands on to the other.
    @Override
    public R apply(T1 v1) {
        return apply_2(v1);
    }

    @Override
    public R apply_2(T1 v1) {
        return apply(v1);
    }
}
