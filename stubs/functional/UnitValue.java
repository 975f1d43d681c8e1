// Stand-in for scala.runtime.BoxedUnit (invented name functional.UnitValue): the one unit value.
package functional;

public final class UnitValue implements java.io.Serializable {

    public static final UnitValue VALUE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
