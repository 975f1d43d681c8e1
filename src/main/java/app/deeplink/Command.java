/*
 * Lists the commands an action can carry. toInt uses the ordinal as the Handler message code, so
 * Default is 0, BROWSE_URL is 5 and CASE_SIGNAL is 10. Reordering the constants changes these
 * codes.
 */
package app.deeplink;

import app.enums.IntEnums;

public enum Command implements IntEnums.Coded {
    Default,
    ACTIVATE_TAG,
    ENTER_DOWNLOAD,
    FANCY_DOWNLOAD,
    ENTER_STREAMING,
    BROWSE_URL,
    EX_BROWSE_URL,
    FANCY_BROWSE,
    OPEN_NEWS_ENTRY,
    OFFLINE,
    CASE_SIGNAL;
    
    public static Command fromInt(int value) {
        return IntEnums.fromInt(values(), value, Default);
    }

    @Override
    public int toInt() {
        return ordinal();
    }
}
