// Stand-in for scala.Predef$any2stringadd$ (minified S3.g0_2): value + string.
package S3;

public final class g0_2 {

    public static final g0_2 MODULE$ = new g0_2();

    private g0_2() {
    }

    // $plus$extension
    public String a(Object self, String other) {
        return String.valueOf(self) + other;
    }
}
