// Stand-in for scala.LowPriorityImplicits (minified S3.Q_2), the base of Predef (S3.b0_2).
package S3;

import T3.WrappedSeq;
import X3.V0_2;
import scala.collection.mutable.WrappedArray;

public abstract class Q_2 {

    // wrapRefArray
    public <T> V0_2<T> j(T[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }

    // wrapIntArray
    public V0_2<Object> h(int[] xs) {
        return WrappedSeq.of(WrappedArray.make(xs));
    }
}
