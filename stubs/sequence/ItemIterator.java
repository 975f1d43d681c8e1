// Stand-in for scala.collection.Iterator (invented name sequence.ItemIterator): a real Iterator over another one.
package sequence;

import scala.collection.Iterator;

public class ItemIterator<A> extends scala.collection.AbstractIterator<A> {

    private final Iterator<A> underlying;

    public ItemIterator(Iterator<A> underlying) {
        this.underlying = underlying;
    }

    @Override
    public boolean hasNext() {
        return underlying.hasNext();
    }

    @Override
    public A next() {
        return underlying.next();
    }
}
