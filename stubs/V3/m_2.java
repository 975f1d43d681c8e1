// Stands in for scala.collection.generic.GenMapFactory as the immutable Map$ (minified V3.m_2); a is apply.
package V3;

public final class m_2 {
    public static final m_2 MODULE$ = new m_2();

    private m_2() {
    }

    /** pairs is a library collection or a stand-in one. */
    @SuppressWarnings("rawtypes")
    public W3.D_2 a(Object pairs) {
        return W3.WrappedMap.of(pairs);
    }
}
