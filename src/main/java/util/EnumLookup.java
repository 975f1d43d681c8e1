package util;

/**
 * Finds an enum constant by the code it carries.
 */
public final class EnumLookup {
    private EnumLookup() {
    }

    public interface Coded {
        int toInt();
    }

    public static <T extends Coded> T lookup(T[] values, int code, T fallback) {
        for (T value : values) {
            if (value.toInt() == code) {
                return value;
            }
        }
        return fallback;
    }
}
