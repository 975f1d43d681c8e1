// Stands in for scala.collection.IndexedSeq (minified T3.U_2).
package T3;

import S3.V_2;
import scala.PartialFunction;

public interface U_2<A> extends i1_2<A> {
    <B> V_2<B> collectFirst(PartialFunction<? super A, ? extends B> pf);
}
