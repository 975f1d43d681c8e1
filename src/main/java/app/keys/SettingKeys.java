package app.keys;

import ids.ActivityIds;

/**
 * Config keys read by the settings (not resource ids).
 */
public final class SettingKeys {
    /** The detail screen a library or download item opens. */
    public static final int ACTIVITY_CLASS = ActivityIds.castDetail;
    /** The factory of the download notifications' actions. */
    public static final int ACTION_FACTORY = ActivityIds.notificationRoute;

    private SettingKeys() {
    }
}
