// Stands in for scala.collection.generic.GenericCompanion (minified V3.t_2); a is apply.
package V3;

public abstract class t_2 {

    /** elems is a library collection or a stand-in one. */
    @SuppressWarnings("rawtypes")
    public T3.i1_2 a(Object elems) {
        return T3.WrappedSeq.of(elems);
    }
}
