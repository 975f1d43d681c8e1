// Stand-in for scala.runtime.NonLocalReturnControl$mcZ$sp (minified j4.w_2): a non-local return of a boolean.
package j4;

public final class w_2 extends x_2 {

    public w_2(Object key, boolean value) {
        super(key, u_2.a(value));
    }
}
