// Stand-in for scala.runtime.AbstractFunction0$mcI$sp (minified j4.b_2): an int supplier whose body is apply$mcI$sp.
package j4;

@SuppressWarnings("rawtypes")
public abstract class b_2 extends e_2 {

    @Override
    public Object apply() {
        return u_2.f(apply$mcI$sp());
    }

    @Override
    public abstract int apply$mcI$sp();
}
