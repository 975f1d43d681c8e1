// Stand-in for scala.runtime.AbstractFunction0$mcZ$sp (minified j4.d_2): a boolean supplier whose body is apply$mcZ$sp.
package j4;

@SuppressWarnings("rawtypes")
public abstract class d_2 extends e_2 {

    @Override
    public Object apply() {
        return u_2.a(apply$mcZ$sp());
    }

    @Override
    public abstract boolean apply$mcZ$sp();
}
