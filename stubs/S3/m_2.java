// Stand-in for the trait initialiser of S3.n_2 (minified S3.m_2, a $class helper): n_2 keeps no state.
package S3;

public final class m_2 {

    private m_2() {
    }

    // $init$
    public static void a(n_2 $this) {
    }
}
