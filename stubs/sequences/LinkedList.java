// Stand-in for scala.collection.immutable.List (invented name sequences.LinkedList): a collections.ItemList over a real List, with prepend (::).
package sequences;

import scala.collection.immutable.List;

public class LinkedList<A> extends collections.ItemList<A> {

    public LinkedList(List<A> elems) {
        super(elems);
    }

    public LinkedList<A> prepend(A elem) {
        return new LinkedList<A>(((List<A>) elems).$colon$colon(elem));
    }
}
