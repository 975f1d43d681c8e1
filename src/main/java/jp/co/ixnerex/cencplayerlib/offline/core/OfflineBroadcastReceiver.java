/*
 * Wraps a BroadcastReceiver that forwards every intent it receives to one BroadcastListener. The
 * private constructor registers it with the LocalBroadcastManager for the
 * "offline_broadcast_message" action. The static factories also hand it to
 * MessageBroadcaster.registerMessages, with an optional list of extra entries. Callers keep the
 * returned receiver and later call unregister, which removes only the LocalBroadcastManager
 * registration.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.MessageBroadcaster;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

public class OfflineBroadcastReceiver extends BroadcastReceiver {

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastListener listener;

    public interface BroadcastListener {
        void onBroadcast(Context context, Intent intent);
    }

    /**
     * additional may be null, as register passes it. The receiver is already registered locally by
     * the constructor before MessageBroadcaster sees it.
     */
    public static OfflineBroadcastReceiver registerWithList(Context context, ArrayList<String> additional, BroadcastListener listener) {
        OfflineBroadcastReceiver receiver = new OfflineBroadcastReceiver(context, listener);
        MessageBroadcaster.getInstance().registerMessages(context, receiver, additional);
        return receiver;
    }

    public static OfflineBroadcastReceiver register(Context context, BroadcastListener listener) {
        return registerWithList(context, null, listener);
    }

    /**
     * Uses the manager instance captured in the constructor and makes no MessageBroadcaster call.
     */
    public void unregister() {
        localBroadcastManager.unregisterReceiver(this);
    }

    private OfflineBroadcastReceiver(Context context, BroadcastListener listener) {
        super();
        this.listener = listener;
        localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());

        // ブロードキャストの受信に使用するフィルターを生成して登録する
        IntentFilter filter = new IntentFilter();
        filter.addAction("offline_broadcast_message");
        localBroadcastManager.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onBroadcast(context, intent);
    }
}
