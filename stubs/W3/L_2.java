// Stands in for scala.collection.immutable.Nil$ (minified W3.L_2): the empty stand-in List.
package W3;

@SuppressWarnings("rawtypes")
public final class L_2 extends x_2 {
    public static final L_2 MODULE$ = new L_2();

    @SuppressWarnings("unchecked")
    private L_2() {
        super(scala.collection.immutable.Nil$.MODULE$);
    }
}
