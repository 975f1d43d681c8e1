package ids;

/**
 * Config keys of the activities an app names in its config entity (not resource ids).
 */
public final class ActivityIds {
    public static final int castPlayer = 1;
    public static final int castDetail = 2;
    public static final int notificationRoute = 3;

    private ActivityIds() {
    }
}
