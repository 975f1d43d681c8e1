// Stand-in for scala.collection.Seq (invented name collections.ItemList): a sequence.ItemList with the calls these files add.
package collections;

import scala.Function1;
import scala.collection.Seq;
import scala.math.Ordering;
import scala.reflect.ClassTag;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemList<A> extends sequence.ItemList<A> implements ElementSeq<A> {

    public ItemList(Seq<A> elems) {
        super(elems);
    }

    public ItemList<A> reverse() {
        return new ItemList<A>(elems.reverse());
    }

    public void foreach(Function1<?, ?> f) {
        elems.foreach((Function1) f);
    }

    public int size() {
        return elems.size();
    }

    @Override
    public <B> A min(Ordering<B> ord) {
        return elems.min(ord);
    }

    @Override
    public <B> A max(Ordering<B> ord) {
        return elems.max(ord);
    }

    @Override
    public <B> Object toArray(ClassTag<B> tag) {
        return elems.toArray(tag);
    }
}
