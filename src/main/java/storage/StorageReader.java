package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import collection.ItemList;
import scala.collection.JavaConverters;

/**
 * Reads the stored portals: the default preferences hold them under "portals" as a JSON array of
 * {"key", "page"} objects, in the order they are shown, and the key of the current one under
 * "portal".
 */
public final class StorageReader {
    public static final StorageReader MODULE$ = new StorageReader();

    static final String PORTALS_KEY = "portals";
    static final String CURRENT_KEY = "portal";

    private String currentKey;

    private StorageReader() {
    }

    /**
     * The stored portals; none when nothing is stored or the stored list cannot be read.
     */
    public ItemList<StorageEntry> readPortals(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.currentKey = prefs.getString(CURRENT_KEY, null);
        List<StorageEntry> portals = new ArrayList<StorageEntry>();
        try {
            JSONArray array = new JSONArray(prefs.getString(PORTALS_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                portals.add(new StorageEntry(item.getString("key"), item.getString("page")));
            }
        } catch (JSONException e) {
            portals.clear();
        }
        return new ItemList<StorageEntry>(JavaConverters.asScalaBufferConverter(portals).asScala().toList());
    }

    /**
     * Index of the current portal in the list, as last read; -1 when there is none.
     */
    public int indexOfPortal(ItemList<StorageEntry> portals) {
        int index = 0;
        scala.collection.Iterator<StorageEntry> it = portals.seq().iterator();
        while (it.hasNext()) {
            if (it.next().key().equals(this.currentKey)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
