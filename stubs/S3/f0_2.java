// Stand-in for scala.Predef$ArrowAssoc$ (minified S3.f0_2): key -> value builds the app's own pair.
package S3;

public final class f0_2 {

    public static final f0_2 MODULE$ = new f0_2();

    private f0_2() {
    }

    // $minus$greater$extension
    public <A, B> D0_2<A, B> a(A self, B y) {
        return new D0_2<A, B>(self, y);
    }
}
