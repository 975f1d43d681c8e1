// Stand-in for scala.collection.Seq (invented name collection.ItemList): wraps a real Seq and hands each call on to it; as a T3.Q_2 the minified collections take it too.
package collection;

import scala.Function1;
import scala.collection.Seq;
import scala.collection.generic.CanBuildFrom;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemList<A> implements T3.Q_2<A> {

    protected final Seq<A> elems;

    public ItemList(Seq<A> elems) {
        this.elems = elems;
    }

    @Override
    public Seq<A> seq() {
        return elems;
    }

    public <B, That> That map(Function1<?, ?> f, CanBuildFrom<?, B, That> bf) {
        return (That) elems.map((Function1) f, (CanBuildFrom) bf);
    }

    public void foreach(Function1<?, ?> f) {
        elems.foreach((Function1) f);
    }

    public boolean isEmpty() {
        return elems.isEmpty();
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof ItemList && elems.equals(((ItemList<?>) that).elems);
    }

    @Override
    public int hashCode() {
        return elems.hashCode();
    }

    @Override
    public String toString() {
        return elems.toString();
    }
}
