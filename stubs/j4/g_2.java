// Stand-in for scala.runtime.AbstractFunction1$mcII$sp (minified j4.g_2): an int-to-int function.
package j4;

public abstract class g_2 extends j_2<Object, Object> {
}
