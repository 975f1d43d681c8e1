// Stand-in for scala.collection.immutable.List (invented name collection.PersistentList): wraps a real List; prepend is ::.
package collection;

import scala.collection.immutable.List;

/**
 * Without equals, lists with equal elements compare unequal, unlike List.
 */
public final class PersistentList<A> {

    private final List<A> elems;

    public PersistentList(List<A> elems) {
        this.elems = elems;
    }

    public boolean nonEmpty() {
        return elems.nonEmpty();
    }

    public A head() {
        return elems.head();
    }

    public PersistentList<A> tail() {
        return new PersistentList<A>((List<A>) elems.tail());
    }

    public PersistentList<A> prepend(A elem) {
        return new PersistentList<A>(elems.$colon$colon(elem));
    }
}
