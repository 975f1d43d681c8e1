// Stand-in for scala.math.package$ (minified h4.J_2), handed on to scala.math.
package h4;

public final class J_2 {

    public static final J_2 MODULE$ = new J_2();

    private J_2() {
    }

    // max
    public int d(int x, int y) {
        return scala.math.package$.MODULE$.max(x, y);
    }

    // min
    public double e(double x, double y) {
        return scala.math.package$.MODULE$.min(x, y);
    }

    // min
    public int f(int x, int y) {
        return scala.math.package$.MODULE$.min(x, y);
    }
}
