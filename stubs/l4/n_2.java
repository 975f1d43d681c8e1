// Stand-in for scala.util.Right (minified l4.n_2).
package l4;

public final class n_2<A, B> extends c_2<A, B> {

    private final B b;

    public n_2(B b) {
        this.b = b;
    }

    // b
    public B d() {
        return b;
    }

    @Override
    public boolean isLeft() {
        return false;
    }

    @Override
    public boolean isRight() {
        return true;
    }
}
