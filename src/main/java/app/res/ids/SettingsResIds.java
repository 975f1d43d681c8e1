package app.res.ids;

/**
 * A single static, non-final int resource id for a settings layout.
 */
public final class SettingsResIds {
	public static int settingsLayout = 2131558631;
}
