package app.deeplink;

import app.enums.EnumCodes;

public enum DialogRequest
        implements EnumCodes.IntCoded {
	DEFAULT,
	DLS_STORAGE_SELECT,
	DLS_OVERWRITE_EXISTING;

    public static DialogRequest fromInt(final int value) {
        return EnumCodes.find(values(), value, DEFAULT);
    }

    @Override
    public int toInt() { return this.ordinal() + 100; }
}
