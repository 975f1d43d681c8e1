package app.res.ids;

/**
 * A single static, non-final int resource id for the notification icon.
 */
public final class NotificationResIds {
	public static int notificationIcon = 2131820593;
}
