/*
 * Lists mount paths kept in the download preferences file. They are stored as a count under
 * "sdcard.mounts.count" plus one string per index under "sdcard.mounts.<i>". Every iterator() call
 * creates a fresh MountIterator, so the returned Iterable can be traversed more than once.
 */
package app.download2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SdCardMounts {

    public static Iterable<String> listMounts(Context context) {
        SharedPreferences prefs = getMountPrefs(context);
        return new MountsIterable(prefs);
    }

    private static SharedPreferences getMountPrefs(Context context) {
        return SettingsFacade.getPreferences(context);
    }

    private static class MountsIterable implements Iterable<String> {
        private final SharedPreferences prefs;

        MountsIterable(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public Iterator<String> iterator() {
            return new MountIterator(prefs);
        }
    }

    private static class MountIterator implements Iterator<String> {
        private final SharedPreferences prefs;
        private final int count;
        private int index;

        MountIterator(SharedPreferences prefs) {
            this.prefs = prefs;
            // The count is read once here, so entries added later are not seen by this iterator; a
            // missing count gives an empty iteration.
            this.count = prefs.getInt("sdcard.mounts.count", 0);
            this.index = 0;
        }

        @Override
        public String next() {
            if (!hasNext()) throw new NoSuchElementException();
            // Example: a count of 2 yields sdcard.mounts.0 and then sdcard.mounts.1; a missing
            // entry yields an empty string.
            return prefs.getString(MountKeys.keyFor(index++), "");
        }

        @Override
        public boolean hasNext() {
            return index < count;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private static class MountKeys {
        static String keyFor(int i) {
            return "sdcard.mounts." + i;
        }
    }
}
