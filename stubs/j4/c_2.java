// Stand-in for scala.runtime.AbstractFunction0$mcV$sp (minified j4.c_2): a unit action whose body is apply$mcV$sp.
package j4;

@SuppressWarnings("rawtypes")
public abstract class c_2 extends e_2 {

    @Override
    public Object apply() {
        apply$mcV$sp();
        return t_2.c;
    }

    @Override
    public abstract void apply$mcV$sp();
}
