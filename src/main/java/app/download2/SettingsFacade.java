/*
 * Public entry point to the download settings. Each static method delegates to DownloadSettings,
 * and the two interfaces define the five boolean options read and written there. Setters return a
 * SettingsWriter so calls can be chained, though each implementation chooses what it returns.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsFacade {

    public static SharedPreferences getPreferences(Context context) {
        return DownloadSettings.getPrefs(context);
    }

    public static String getDefaultName() { return DownloadSettings.getPrefsName(); }

    public static SettingsReader getSettings(Context context) {
        return DownloadSettings.readSettings(context);
    }

    public interface SettingsReader {
        boolean isWifiEnabled();
        boolean is3gEnabled();
        boolean isStopped();
        boolean isStopOnError();
        boolean isSimultaneous();
    }

    public interface SettingsWriter {
        SettingsWriter setStopOnError(boolean stopOnError);
        SettingsWriter set3gEnabled(boolean enabled);
        SettingsWriter setStopped(boolean stopped);
        SettingsWriter setWifiEnabled(boolean enabled);
        SettingsWriter setSimultaneous(boolean simultaneous);
    }
}
