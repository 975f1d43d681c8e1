/*
 * Sets up the thumbnail disk caches under the app's files directory, in a "thumbnail" folder. The
 * raw store is always created, and the bitmap store only when cookedEnabled is set. Both are keyed
 * by the installed app's versionCode.
 */
package thumbnail;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

import app.cache.DiskBitmapCache;
import app.cache.DiskCacheStore;

public class ThumbnailCacheManager
{
    public boolean rawEnabled = true;

    public boolean cookedEnabled = true;

    public final Context context;

    public ThumbnailCacheManager(Context context)
    {
        // Keeps the application context rather than the caller's, so a short-lived context is not
        // held.
        this.context = context.getApplicationContext();
    }

    public static void clearAll()
    {
        // Closes only the shared bitmap cache; the raw store is left open.
        DiskBitmapCache.closeShared();
    }

    private int getVersionCode()
    {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // A lookup of the app's own package is not expected to fail, so the checked exception
            // is rethrown unchecked.
            throw new RuntimeException(ex);
        }
    }

    public void cleanUp()
    {
        File thumbnail = new File(context.getFilesDir(), "thumbnail");
        int appVersion = getVersionCode();
        // The raw store is always set up at 134217728 bytes (128 MiB). The 70 MiB bitmap cache
        // depends on cookedEnabled.
        DiskCacheStore.initialize(new File(thumbnail, "raw").toString(), appVersion, 134217728L);
        if (cookedEnabled) {
            long bitmapCapacity = 70L * 1024L * 1024L;
            DiskBitmapCache.initialize(new File(thumbnail, "cooked").toString(), appVersion, bitmapCapacity);
        }
    }

}
