/*
 * Decides whether the device clock can be trusted after a time change and stores the answer as a
 * boolean under dateTimeChangedKey in default SharedPreferences. run asks for the server date only
 * when a network is available. It stores true when no date was obtained or the clock differs from
 * the server by 15 minutes or more, and false otherwise.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class OfflineDateTimeCheckRunnable implements Runnable {

    private static final String TAG = "OfflineDateTimeCheck";
    private static final long MSEC = 500L;
    private Context context;

    public OfflineDateTimeCheckRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Date date = null;
        if (OfflineUtils.NetworkType.OFF != OfflineUtils.getNetworkType(context)) {
            // Up to three attempts, with a 500 ms sleep after each failed one, the last included.
            for (int count = 0; 3 > count; count++) {
                if (null != (date = OfflineUtils.fetchServerDate(context)))
                    break;
                OfflineUtils.sleepQuietly(MSEC);
            }
        }

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();

        if (null == date) {
            OfflineUtils.logDebug(TAG, "Time has been changed but no networking");
            edit.putBoolean(context.getString(StringIds.dateTimeChangedKey), true);
        } else {
            long dif = new Date().getTime() - date.getTime();
            // The window is 900000 ms either way and excludes its edges: a difference of 600000 ms
            // stores false, while exactly 900000 stores true.
            if (dif < 1000 * 60 * 15 && -1000 * 60 * 15 < dif) {
                OfflineUtils.logDebug(TAG, "Time has been changed, but there is no problem");
                edit.putBoolean(context.getString(StringIds.dateTimeChangedKey), false);
            } else {
                OfflineUtils.logDebug(TAG, "Time has been changed! " + dif);
                edit.putBoolean(context.getString(StringIds.dateTimeChangedKey), true);
            }
        }

        edit.apply();
    }
}
