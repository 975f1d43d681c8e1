// Stand-in for scala.runtime.BoxedUnit (minified j4.t_2): the one unit value c.
package j4;

public final class t_2 implements java.io.Serializable {

    public static final t_2 c = new t_2();

    private t_2() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
