// Stand-in for scala.util.Left (minified l4.f_2).
package l4;

public final class f_2<A, B> extends c_2<A, B> {

    private final A a;

    public f_2(A a) {
        this.a = a;
    }

    // a
    public A d() {
        return a;
    }

    @Override
    public boolean isLeft() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }
}
