// Stand-in for scala.runtime.AbstractFunction2$mcIII$sp (minified j4.k_2): an int function of two ints.
package j4;

public abstract class k_2 extends l_2<Object, Object, Object> {
}
