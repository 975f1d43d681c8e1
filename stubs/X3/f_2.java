// Stands in for scala.collection.mutable.ListBuffer$ (minified X3.f_2), the companion of X3.g_2; a is apply.
package X3;

public final class f_2 {
    public static final f_2 MODULE$ = new f_2();

    private f_2() {
    }

    /** elems is a library collection or a stand-in one. */
    public <A> g_2<A> a(Object elems) {
        return new g_2<A>().r2(elems);
    }
}
