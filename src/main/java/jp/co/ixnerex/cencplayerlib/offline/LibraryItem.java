/*
 * Holds one row of the library table, combined with the metadata of its ContentEntry, and exposes
 * it through MediaItem. load() selects six columns by _id, and the constructor reads them by
 * position before looking up the matching ContentEntry. A missing row or a missing entry falls
 * back to defaults: "" for the fields that are always displayed, and null for the optional ones
 * that views hide. Several fields are filled from sources other than their names suggest. For
 * example, title comes from dirPath, author from the entry's title, category from the license
 * retake URL, and isLocal from isDrmProtected. Check the constructor before using a field.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import app.download.DatabaseHelper;

import app.download.ui.ContentEntry;
import app.download.ui.MediaItem;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.core.MetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public final class LibraryItem implements MediaItem {

    final String downloadedDate;
    final String revision;
    final int id;
    final int location;
    final long totalSize;
    final boolean isLocal;
    final OfflineUtils.ManifestType type;
    final String universalName;
    final String title;
    final String path;
    final String fullName;
    final String fileName;
    final String author;
    final String subtitle;
    final String posterUrl;
    final String category;
    final String extraInfo;
    final String extraPath;
    final MetadataHelper.ContentMetadata drmType;
    final String duration;
    final String releaseDate;

    LibraryItem() {
        // An empty item with id -1, no cursor and no entry.
        this(null, -1, null);
    }

    /**
     * Cursor columns are read by index, 0 to 5, so their order must match the select list in
     * load().
     */
    private LibraryItem(Context context, int id, Cursor cursor) {
        this.id = id;

        if (cursor == null) {
            universalName = "";
            revision = "";
            path = "";
            location = 0;
            totalSize = 0L;
            downloadedDate = "";
        } else {
            universalName = cursor.getString(0);
            revision = cursor.getString(1);
            path = cursor.getString(2);
            location = cursor.getInt(3);
            totalSize = cursor.getLong(4);
            downloadedDate = cursor.getString(5);
        }

        // An entry is looked up only when both context and cursor are present. An empty Optional
        // becomes null, which triggers the defaults below.
        final ContentEntry entry = context == null || cursor == null ? null :
                ContentEntry.find(context, id, location, path).orElse(null);

        if (entry == null) {
            title = "";
            type = OfflineUtils.ManifestType.OTHER;
            fullName = "";
            fileName = "";
            author = "";
            subtitle = null;
            posterUrl = null;
            category = null;
            extraInfo = null;
            extraPath = null;
            isLocal = false;
            drmType = null;
            duration = null;
            releaseDate = null;
        } else {
            title = entry.dirPath;
            type = entry.storageType;
            fullName = entry.fullPath;
            fileName = entry.getThumbnailUrl();
            author = entry.getTitle();
            subtitle = entry.info.getLocalMediaString("subtitle");
            posterUrl = entry.info.getLocalMediaString("poster_url");
            category = entry.info.getLicenseRetakeUrl();
            extraInfo = entry.getVendor();
            extraPath = entry.getDescription();
            isLocal = entry.isDrmProtected();
            drmType = entry.drm;
            duration = formatDuration(context, entry);
            releaseDate = formatReleaseDate(entry);
        }
    }

    static LibraryItem load(Context context, int id) {
        final DatabaseHelper downloadDb = DatabaseHelper.getInstance(context);
        // The id is passed as a bound argument rather than spliced into the SQL.
        // Try-with-resources closes the cursor on every path.
        try (final Cursor cursor = downloadDb.getDatabase().rawQuery("select " +
                "universal_name, " +
                "revision, " +
                "path, " +
                "location, " +
                "total_size, " +
                "downloaded_date " +

                "from library where _id=?;",

                new String[]{
                        String.valueOf(id)
                })) {

            // Only the first row is used.
            if (cursor.moveToFirst()) {
                return new LibraryItem(context, id, cursor);
            }
        }
        // When no row matches, the returned item has id -1, not the requested id.
        return new LibraryItem();
    }

    private static String formatReleaseDate(ContentEntry entry) {
        final long date = OfflineUtils.parseDateToMillis(entry.info.getLocalMediaString("release_date"));
        // keep only the date part of the formatted value
        return date == Long.MIN_VALUE || date == Long.MAX_VALUE ? null :
                OfflineUtils.formatDate(new Date(date)).substring(0, 10);
    }

    private static String formatDuration(Context context, ContentEntry entry) {
        // The helper's value is divided by 1000. If the result is not positive, running_time is
        // used as is, without dividing. For example, 125000 gives 125, which formats as (2, 5).
        long duration = OfflineContentHelper.getContentDuration(context, entry.itemId) / 1000L;
        if (duration <= 0) {
            final Long lastMinutes = entry.info.getLocalMediaNumber("running_time");
            if (lastMinutes != null) {
                duration = lastMinutes;
            }
        }
        // Returns null when both sources are missing or not positive, which lets ItemViewBinder
        // hide the duration label.
        return (duration <= 0) ? null :
                String.format(
                        context.getString(StringIds.durationFormat),
                        (duration / 60L), (duration % 60L));
    }

    @Override
    public String getKey() {
        return universalName;
    }

    @Override
    public OfflineUtils.ManifestType getType() {
        return type;
    }

    @Override
    public String getVariant() {
        return revision;
    }

    @Override
    public String getThumbnailUrl() {
        // Returns category, which holds the license retake URL rather than a thumbnail.
        return category;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getPlayPath() {
        return fullName;
    }

    String getFileName() {
        // Non-null only for local items. In that case it is the last path segment of fullName.
        return isLocal ? new File(fullName).getName() : null;
    }

    String getFullPath() {
        // With default fields this gives "/".
        return title + "/" + fileName;
    }

    public String getDownloadedDate() {
        return downloadedDate;
    }

    boolean hasTitle() {
        return !TextUtils.isEmpty(title);
    }

    public String getTitle() {
        return title;
    }

    int getLocationIndex() {
        // Inverts location: 0 gives index 1, and any other value gives 0.
        return location == 0 ? 1 : 0;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
