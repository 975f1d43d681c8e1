// Stand-in for scala.collection.mutable.ArrayBuffer (invented name mutable.GrowableBuffer): wraps a real ArrayBuffer; add is +=.
package mutable;

import scala.collection.mutable.ArrayBuffer;
import scala.reflect.ClassTag;

public final class GrowableBuffer<A> {

    private final ArrayBuffer<A> buffer;

    GrowableBuffer(ArrayBuffer<A> buffer) {
        this.buffer = buffer;
    }

    public GrowableBuffer<A> add(A elem) {
        buffer.$plus$eq(elem);
        return this;
    }

    // an array of B, typed Object as Scala's toArray is
    public <B> Object toArray(ClassTag<B> tag) {
        return buffer.toArray(tag);
    }
}
