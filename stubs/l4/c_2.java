// Stand-in for scala.util.Either (minified l4.c_2): f_2 is Left, n_2 is Right.
package l4;

public abstract class c_2<A, B> extends scala.util.Either<A, B> {

    abstract Object value();

    @Override
    public boolean equals(Object that) {
        return this == that || that != null && that.getClass() == getClass() && java.util.Objects.equals(value(), ((c_2<?, ?>) that).value());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value());
    }

    @Override
    public String toString() {
        return (isLeft() ? "Left(" : "Right(") + value() + ")";
    }
}
