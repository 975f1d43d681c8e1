// Stand-in for scala.math.package$ (invented name math.MathOps).
package math;

public final class MathOps {

    public static final MathOps MODULE$ = new MathOps();

    private MathOps() {
    }

    public int max(int x, int y) {
        return scala.math.package$.MODULE$.max(x, y);
    }
}
