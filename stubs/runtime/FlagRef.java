// Stand-in for scala.runtime.ByteRef (invented name runtime.FlagRef): a mutable byte cell shared with closures.
package runtime;

public final class FlagRef implements java.io.Serializable {

    public byte value;

    private FlagRef(byte value) {
        this.value = value;
    }

    public static FlagRef of(byte value) {
        return new FlagRef(value);
    }
}
