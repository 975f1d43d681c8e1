/*
 * Static download storage helpers. requireFeature always throws UnsupportedOperationException.
 * listStorageDirs queries the system DownloadManager and turns each row's local URI path into a
 * File.
 */
package app.download2;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import M2.FeatureKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    public static <T> T requireFeature(Context context, FeatureKey<T> key) {
        throw new UnsupportedOperationException();
    }

    /**
     * The files that downloads not yet ended (pending, running or paused in the system download
     * manager) are writing.
     */
    public static Iterable<File> listStorageDirs(Context ctx) {
        List<File> files = new ArrayList<>();

        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        // The statuses are bit flags, so their OR selects rows in any of the three states.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterByStatus(
                DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED));
        // A null cursor yields an empty list.
        if (cursor != null) {
            int column = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            while (cursor.moveToNext()) {
                String uri = cursor.getString(column);
                // Rows with no local URI, or with a URI that has no path, are skipped.
                if (uri != null && Uri.parse(uri).getPath() != null) {
                    files.add(new File(Uri.parse(uri).getPath()));
                }
            }
            cursor.close();
        }
        return files;
    }
}
