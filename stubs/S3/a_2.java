// Stand-in for scala.Array$ (minified S3.a_2), handed on to scala.Array$.
package S3;

import scala.collection.mutable.WrappedArray;
import scala.reflect.ClassTag;

public final class a_2 {

    public static final a_2 MODULE$ = new a_2();

    private a_2() {
    }

    // apply(elems*): an array of the tag's class; xs is a library collection or a stand-in one
    @SuppressWarnings("unchecked")
    public <T> Object a(Object xs, ClassTag<T> tag) {
        return scala.Array$.MODULE$.apply((scala.collection.Seq<T>) T3.WrappedSeq.real(xs).toList(), tag);
    }

    // canBuildFrom
    public <T> scala.collection.generic.CanBuildFrom<Object, T, Object> b(ClassTag<T> tag) {
        return scala.Array$.MODULE$.canBuildFrom(tag);
    }

    // unapplySeq: the elements as an indexed sequence, None for null
    public <T> V_2<scala.collection.IndexedSeq<T>> f(Object xs) {
        return xs == null ? W_2.MODULE$.a(null) : new u0_2<scala.collection.IndexedSeq<T>>(WrappedArray.make(xs));
    }
}
