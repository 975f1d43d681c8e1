package app.enums;

/**
 * Enums that travel as int codes (dialog ids, handler message codes).
 */
public final class IntEnums {
    private IntEnums() {
    }

    /** An enum constant with an int code. */
    public interface Coded {
        int toInt();
    }

    /**
     * The constant whose code is the value, or the fallback when none has it.
     */
    public static <E extends Coded> E fromInt(E[] values, int value, E fallback) {
        for (E e : values) {
            if (e.toInt() == value) {
                return e;
            }
        }
        return fallback;
    }
}
