// Stands in for scala.collection.GenSeqLike (minified T3.I_2).
package T3;

public interface I_2<A> extends i1_2<A> {
}
