package cast;

import app.R;

/**
 * The resources of the app's notifications (download services, media session, Cast): the small
 * icon and the accent colour. The callers ask for them under several names.
 */
public final class CastResources {
    private CastResources() {
    }

    /** The notifications' small icon (a drawable resource). */
    public static int getNotificationIcon() {
        return R.drawable.notification_small_icon;
    }

    public static int getIconResId() {
        return getNotificationIcon();
    }

    public static int getIconRes() {
        return getNotificationIcon();
    }

    public static int getSmallIconRes() {
        return getNotificationIcon();
    }

    public static int getSmallIconResId() {
        return getNotificationIcon();
    }

    /** The notifications' accent colour (a colour resource). */
    public static int getNotificationColor() {
        return R.color.notification_color;
    }

    public static int getNotificationColorId() {
        return getNotificationColor();
    }

    public static int getColorResId() {
        return getNotificationColor();
    }

    public static int getColorRes() {
        return getNotificationColor();
    }
}
