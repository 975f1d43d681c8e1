/*
 * Request codes are ordinals plus 100, so DEFAULT is 100 and DLS_OVERWRITE_EXISTING is 102, apart
 * from DialogId codes 0 to 15.
 */
package app.deeplink;

import app.enums.IntEnums;

public enum DialogRequest
        implements IntEnums.Coded {
	DEFAULT,
	DLS_STORAGE_SELECT,
	DLS_OVERWRITE_EXISTING;

    public static DialogRequest fromInt(final int value) {
        return IntEnums.fromInt(values(), value, DEFAULT);
    }

    @Override
    public int toInt() { return this.ordinal() + 100; }
}
