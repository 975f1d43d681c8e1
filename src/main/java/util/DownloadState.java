package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the Cast viewing log when the device goes to sleep (the log moves to its service) and when
 * it shuts down (the log is finished).
 */
public class DownloadState extends BroadcastReceiver {
    public static final IntentFilter FILTER = new IntentFilter();

    static {
        FILTER.addAction(Intent.ACTION_SCREEN_OFF);
        FILTER.addAction(Intent.ACTION_SHUTDOWN);
    }

    private final Callback callback;

    public DownloadState(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onSuspend();
        } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            callback.onFinish();
        }
    }

    public interface Callback {
        void onSuspend();

        void onFinish();
    }
}
