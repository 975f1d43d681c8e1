/*
 * Adapts a broadcast receiver to one callback: each received broadcast calls the listener's
 * onTrigger, whatever the intent holds, and a null listener makes receipt do nothing.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallbackReceiver extends BroadcastReceiver {
    public interface Listener {
        void onTrigger();
    }

    private Listener callback;

    public CallbackReceiver(Listener listener) {
        callback = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onTrigger();
        }
    }
}
