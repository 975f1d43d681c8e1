/*
 * Dispatches local broadcasts by action. Register adds a callback per action, and registerTo
 * subscribes this receiver with LocalBroadcastManager for the actions registered so far. onReceive
 * runs the callback of the arriving intent's action.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.Map;

import scala.Function0;

/**
 * One receiver for several in-app broadcast actions, each with its own callback. An activity that
 * mixes it in (ActivityMixin) has it registered while started.
 */
public class UnitedBroadcastReceiver extends BroadcastReceiver {
    /**
     * Holds one callback per action, so registering an action again replaces its callback; the
     * filter is built in registration order.
     */
    private final Map<String, Function0<?>> callbacks = new LinkedHashMap<String, Function0<?>>();

    public UnitedBroadcastReceiver register(String action, Function0<?> callback) {
        // An action added after registerTo is missing from the live filter until the receiver is
        // registered again.
        this.callbacks.put(action, callback);
        return this;
    }

    public void registerTo(Context context) {
        // Built from the callbacks present now.
        IntentFilter filter = new IntentFilter();
        for (String action : this.callbacks.keySet()) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    public void unregisterFrom(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent whose action has no callback is ignored.
        Function0<?> callback = this.callbacks.get(intent.getAction());
        if (callback != null) {
            callback.apply();
        }
    }

    /**
     * Implemented by an activity; BroadcastActivityMixin uses its receiver and the two super hooks
     * to wrap onStart and onStop.
     */
    public interface ActivityMixin {
        UnitedBroadcastReceiver unitedBroadcastReceiver();

        void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart();

        void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop();
    }
}
