// Stand-in for scala.runtime.AbstractPartialFunction$mcVI$sp (minified j4.o_2): a partial function over int keys.
package j4;

public abstract class o_2 extends p_2<Object, Object> {
}
