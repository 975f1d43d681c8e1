// Stand-in for scala.collection.Seq (invented name collections.ElementSeq): the calls made on any sequence of elements.
package collections;

import scala.math.Ordering;
import scala.reflect.ClassTag;

public interface ElementSeq<A> {

    <B> A min(Ordering<B> ord);

    <B> A max(Ordering<B> ord);

    // an array of B, typed Object as Scala's toArray is
    <B> Object toArray(ClassTag<B> tag);
}
