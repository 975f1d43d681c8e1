// Stand-in for scala.runtime.AbstractFunction1$mcVI$sp (minified j4.h_2): a unit function of an int.
package j4;

public abstract class h_2 extends j_2<Object, Object> {
}
