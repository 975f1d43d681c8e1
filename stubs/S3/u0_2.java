// Stand-in for scala.Some (minified S3.u0_2).
package S3;

public final class u0_2<A> extends V_2<A> {

    private final A x;

    public u0_2(A x) {
        this.x = x;
    }

    public A x() {
        return x;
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
        return that instanceof u0_2;
    }

    @Override
    public boolean equals(Object that) {
        // Java equality: boxed 1 and 1L differ here, unlike Scala's Some, which compares with ==.
        return this == that || that instanceof u0_2 && java.util.Objects.equals(x, ((u0_2<?>) that).x);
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
