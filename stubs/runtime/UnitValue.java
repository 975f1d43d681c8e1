// Stand-in for scala.runtime.BoxedUnit (invented name runtime.UnitValue): the one unit value, under the three field names the files use.
package runtime;

public final class UnitValue implements java.io.Serializable {

    public static final UnitValue UNIT = new UnitValue();
    public static final UnitValue VALUE = UNIT;
    public static final UnitValue INSTANCE = UNIT;

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "()";
    }
}
