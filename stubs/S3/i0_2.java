// Stand-in for scala.Product$class (minified S3.i0_2): Product's trait initialiser; Product keeps no state.
package S3;

public final class i0_2 {

    private i0_2() {
    }

    // $init$
    public static void a(scala.Product $this) {
    }
}
