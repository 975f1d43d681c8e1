// Stands in for scala.collection.TraversableOnce (minified T3.Q2_2); toSet_2 is toSet.
package T3;

import scala.Function1;
import scala.Function2;
import scala.reflect.ClassTag;

public interface Q2_2<A> extends Q_2<A> {
    <B> W3.U_2<B> toSet_2();

    <B> Object toArray(ClassTag<B> tag);

    <U> void foreach(Function1<? super A, U> f);

    boolean exists(Function1<? super A, ?> p);

    int count(Function1<? super A, ?> p);

    <B> B foldLeft(B z, Function2<B, ? super A, B> op);

    int size();

    boolean isEmpty();

    boolean nonEmpty();

    String mkString(String sep);

    String mkString(String start, String sep, String end);
}
