/*
 * Rescans the stored entries into a list of their paths, in iteration order, and compares it with
 * the list kept from the previous call; only a list that differs from an earlier scan sends
 * ACTION_LIST_UPDATED through the app-local broadcast manager.
 */
package storage;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.storage.StorageEntry;
import app.storage.StorageModule;

import scala.collection.Iterator;

/**
 * Scans the storage entries again and announces a changed list with the LIST_UPDATED broadcast.
 */
public abstract class StorageListRefresher {
    public static final String ACTION_LIST_UPDATED = "jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED";

    /**
     * Paths from the last refresh, shared by every caller and guarded by the class lock; null
     * until the first refresh.
     */
    private static List<String> lastPaths;

    public static void refresh(Context context) {
        List<String> paths = new ArrayList<String>();
        Iterator<StorageEntry> entries = StorageModule.MODULE$.loadEntries(context).seq().iterator();
        while (entries.hasNext()) {
            paths.add(entries.next().getPath());
        }
        boolean changed;
        synchronized (StorageListRefresher.class) {
            // The first scan only records the list.
            changed = lastPaths != null && !lastPaths.equals(paths);
            lastPaths = paths;
        }
        if (changed) {
            // List equality is order-sensitive, so the same paths in a new order also count as a
            // change; the broadcast is sent after the lock is released.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LIST_UPDATED));
        }
    }
}
