// Stand-in for scala.runtime.NonLocalReturnControl (minified j4.x_2): carries a return value out of a closure to the call with the same key.
package j4;

@SuppressWarnings("rawtypes")
public class x_2 extends scala.runtime.NonLocalReturnControl {

    @SuppressWarnings("unchecked")
    public x_2(Object key, Object value) {
        super(key, value);
    }

    // key
    public Object b() {
        return key();
    }

    // value
    public Object c() {
        return value();
    }

    // value as boolean
    public boolean d() {
        return u_2.t(value());
    }
}
