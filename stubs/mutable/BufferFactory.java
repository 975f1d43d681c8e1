// Stand-in for scala.collection.mutable.ArrayBuffer$ (invented name mutable.BufferFactory): of builds a GrowableBuffer holding the given elements.
package mutable;

import collection.ItemList;
import scala.collection.mutable.ArrayBuffer;
import scala.collection.mutable.ArrayBuffer$;

public final class BufferFactory {

    public static final BufferFactory MODULE$ = new BufferFactory();

    private BufferFactory() {
    }

    @SuppressWarnings("unchecked")
    public <A> GrowableBuffer<A> of(ItemList<A> elems) {
        return new GrowableBuffer<A>((ArrayBuffer<A>) ArrayBuffer$.MODULE$.apply(elems.seq()));
    }
}
