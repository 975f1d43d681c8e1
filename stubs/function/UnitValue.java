// Stand-in for scala.runtime.BoxedUnit (invented name function.UnitValue): the one unit value.
package function;

public final class UnitValue implements java.io.Serializable {

    public static final UnitValue UNIT = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
