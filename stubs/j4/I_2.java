// Stand-in for scala.runtime.ScalaRunTime$ (minified j4.I_2): case-class helpers, handed on to scala.runtime.ScalaRunTime.
package j4;

import scala.Product;
import scala.runtime.ScalaRunTime$;

public final class I_2 {

    public static final I_2 MODULE$ = new I_2();

    private I_2() {
    }

    // _hashCode
    public int a(Product x) {
        return ScalaRunTime$.MODULE$._hashCode(x);
    }

    // _toString
    public String b(Product x) {
        return ScalaRunTime$.MODULE$._toString(x);
    }
}
