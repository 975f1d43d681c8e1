package app.res.ids;

/**
 * Static, non-final int resource ids for a download dialog's title, message and button.
 */
public final class DownloadResIds {
	public static int downloadDialogTitle = 2131362261;
	public static int downloadDialogMessage = 2131362610;
	public static int downloadDialogButton = 2131362710;
}
