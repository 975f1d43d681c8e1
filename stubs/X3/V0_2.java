// Stands in for scala.collection.mutable.WrappedArray (minified X3.V0_2), typed as a Seq.
package X3;

public interface V0_2<A> extends T3.i1_2<A> {
}
