// Stands in for scala.collection.immutable.IndexedSeq (minified W3.q_2), typed as a Seq.
package W3;

public interface q_2<A> extends T3.i1_2<A> {
}
