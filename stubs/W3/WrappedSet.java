// Glue for the Scala-library stand-ins (no minified name): a library immutable Set held as W3.U_2.
package W3;

public final class WrappedSet<A> implements U_2<A> {
    private final scala.collection.immutable.Set<A> set;

    private WrappedSet(scala.collection.immutable.Set<A> set) {
        this.set = set;
    }

    public static <A> WrappedSet<A> of(scala.collection.immutable.Set<A> set) {
        return new WrappedSet<>(set);
    }

    @Override
    public scala.collection.immutable.Set<A> seq() {
        return set;
    }

    @Override
    public boolean equals(Object that) {
        // Equal to a library Set with the same elements, though not the reverse.
        return that instanceof WrappedSet ? set.equals(((WrappedSet<?>) that).set) : set.equals(that);
    }

    @Override
    public int hashCode() {
        return set.hashCode();
    }

    @Override
    public String toString() {
        return set.toString();
    }
}
