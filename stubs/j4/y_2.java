// Stand-in for scala.runtime.Nothing$ (minified j4.y_2): the type of no value; it is never made.
package j4;

public final class y_2 extends Throwable {

    private y_2() {
    }
}
