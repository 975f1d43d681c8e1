// Stand-in for scala.Some (invented name core.Present): an Option holding one value. Some is final, so this is its own subclass of S3.V_2 (the minified Option, itself a scala.Option).
package core;

public final class Present<A> extends S3.V_2<A> {

    private final A x;

    public Present(A x) {
        this.x = x;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public A get() {
        return x;
    }

    @Override
    public int productArity() {
        return 1;
    }

    @Override
    public Object productElement(int n) {
        if (n != 0) {
            throw new IndexOutOfBoundsException(String.valueOf(n));
        }
        return x;
    }

    @Override
    public boolean canEqual(Object that) {
        return that instanceof Present;
    }

    @Override
    public boolean equals(Object that) {
        return this == that || that instanceof Present && java.util.Objects.equals(x, ((Present<?>) that).x);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(x);
    }

    @Override
    public String toString() {
        return "Some(" + x + ")";
    }
}
