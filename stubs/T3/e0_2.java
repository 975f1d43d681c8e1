// Stands in for scala.collection.Iterable (minified T3.e0_2); toSeq_2 is toSeq.
package T3;

public interface e0_2<A> extends h2_2<A> {
    i1_2<A> toSeq_2();
}
