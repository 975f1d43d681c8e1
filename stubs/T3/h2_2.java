// Stands in for scala.collection.Traversable (minified T3.h2_2); toList gives the stand-in List, M2 is flatten (to an array).
package T3;

import scala.Function1;
import scala.PartialFunction;
import scala.collection.generic.CanBuildFrom;
import scala.reflect.ClassTag;

public interface h2_2<A> extends Q2_2<A> {
    <B, That> That map(Function1<? super A, ? extends B> f, CanBuildFrom<?, B, That> bf);

    /** f gives a library collection, an Option or a stand-in collection for each element. */
    <B, That> That flatMap(Function1<? super A, ?> f, CanBuildFrom<?, B, That> bf);

    <B, That> That collect(PartialFunction<? super A, ? extends B> pf, CanBuildFrom<?, B, That> bf);

    <B, That> That $plus$plus(Q_2<? extends B> that, CanBuildFrom<?, B, That> bf);

    h2_2<A> filter(Function1<? super A, ?> p);

    /** Filters lazily: p runs for each element just before the operation that follows. */
    h2_2<A> withFilter(Function1<? super A, ?> p);

    W3.x_2<A> toList();

    <B> Object M2(Function1<? super A, ?> asTraversable, ClassTag<B> tag);
}
