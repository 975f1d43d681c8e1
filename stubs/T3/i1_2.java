// Stands in for scala.collection.Seq (minified T3.i1_2); Option results come back as S3.V_2, drop_2 is drop.
package T3;

import S3.V_2;
import scala.Function1;
import scala.collection.generic.CanBuildFrom;
import scala.math.Ordering;

public interface i1_2<A> extends e0_2<A> {
    scala.collection.Seq<A> seq();

    A apply(int i);

    int length();

    A last();

    V_2<A> headOption();

    V_2<A> find(Function1<? super A, ?> p);

    <B> V_2<B> reduceLeftOption(scala.Function2<B, ? super A, B> op);

    /** The function from an index to Some(element), or None when it is out of range. */
    j4.j_2<Object, V_2<A>> lift();

    <B> int indexOf(B elem);

    int indexWhere(Function1<? super A, ?> p);

    <B> boolean contains(B elem);

    i1_2<A> take(int n);

    i1_2<A> drop_2(int n);

    i1_2<A> filter(Function1<? super A, ?> p);

    i1_2<A> filterNot(Function1<? super A, ?> p);

    i1_2<A> withFilter(Function1<? super A, ?> p);

    i1_2<A> distinct();

    <B> i1_2<A> sorted(Ordering<B> ord);

    <B, That> That $plus$colon(B elem, CanBuildFrom<?, B, That> bf);

    <B, That> That $colon$plus(B elem, CanBuildFrom<?, B, That> bf);

    /** that is a library collection or a stand-in one. */
    <That> That zip(Object that, CanBuildFrom<?, ?, That> bf);
}
