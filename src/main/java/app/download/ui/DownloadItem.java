/*
 * Builds one download-list row model from a single library table row. The constructor reads the
 * row by ID, looks up its content entry, and derives size text, date, flags and a status string.
 * Rows whose status stays 3 after the file and license checks get their status string from their
 * media source, worded by multi-window and orientation mode. Other rows take a label for their
 * last cause. loadIcon and getIcon later read the selected, finished and playable flags set here.
 */
package app.download.ui;

import app.download.DatabaseHelper;
import app.download.OfflineState;
import license.LicenseInfo;
import app.download.source.MediaSource;
import app.rights.api.RightsConstraint;
import formatting.RightsFormatter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.util.Optional;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.DrawableIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

final class DownloadItem extends BaseMediaItem {
    private int location = 0;
    private String detail = null;
    private boolean finished = false;
    private boolean cancelled = false;
    private boolean failed = false;
    private String statusText = "";
    private String sizeText = "";
    private Long size = 0L;
    private boolean playable = false;
    private boolean selected = false;
    private String author = "";

    /**
     * Multi-window always yields COMPACT, whatever the orientation; outside it, only landscape
     * yields WIDE, so portrait and undefined orientations also fall back to COMPACT.
     */
    private static TimeLabelStyle computeWindowMode(Activity activity) {
        if(activity.isInMultiWindowMode()) {
            return TimeLabelStyle.COMPACT;
        } else {
            int oriental = activity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == oriental) {
                return TimeLabelStyle.WIDE;
            }
            return TimeLabelStyle.COMPACT;
        }
    }

    /**
     * Binds the found entry first, then takes its vendor as the author; when no entry is found,
     * author keeps its empty default.
     */
    private void onLicenseReady(Context context, ContentEntry ci) {
        bind(context, ci);
        author = ci.getVendor();
    }

    static TimeLabelStyle windowModeOf(Activity activity) {
        return computeWindowMode(activity);
    }

    /**
     * A local class captures activity and source. WIDEVINE sources yield a validity label plus a
     * session description, WSDCF sources their rights joined with spaces, and every other type an
     * empty string.
     */
    private static String describeStatus(Activity activity, MediaSource source) {
        class StatusFormatter {
            String describe() {
                switch (source.getType()) {
                    case WIDEVINE:
                        return formatLicense(source.getLicenseInfo());
                    case WSDCF:
                        return formatRights(source.getRights());
                    default:
                        return "";
                }
            }

            String formatLicense(LicenseInfo li) {
                // A missing license counts as valid here, so only a non-null license whose isValid
                // is false gets the expired label.
                int se = li == null || li.isValid() ? StringIds.licenseValid : StringIds.licenseExpired;
                return activity.getString(se) + " " + windowModeOf(activity).describeSession(activity, li);
            }

            String formatRights(RightsConstraint rc) {
                return new RightsFormatter(activity).format(" ", rc);
            }
        }
        return new StatusFormatter().describe();
    }

    public String getStatusText(){
        return statusText;
    }

    public Bitmap getIcon() {
        return getThumbnail(selected);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setSelected(boolean s) {
        this.selected = s;
    }

    /**
     * context must be an Activity whenever the row's status remains 3, because describeStatus
     * receives it by cast. If no row matches contentID, every field keeps its default.
     */
    public DownloadItem(Context context, int contentID, boolean isLibraryList) {
        super(context, contentID);
        final String queryText = "select universal_name, revision, path, status, location, title, downloaded_size, downloaded_date, cause from library where _id=?;";
        final Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(queryText, new String[]{String.valueOf(contentID)});
        try {
        if (cursor.moveToFirst()) {
            // pos walks the columns in the order of the select list, so any change to that list
            // must keep these reads in the same order.
            int pos = 0;
            key = cursor.getString(pos++);
            variant = cursor.getString(pos++);
            String location = cursor.getString(pos++).trim();
            // A path that is empty after trimming is replaced with a fresh random UUID before the
            // lookup.
            if (TextUtils.isEmpty(location)) {
                location = UUID.randomUUID().toString();
            }
            int status = cursor.getInt(pos++);
            this.location = cursor.getInt(pos++);
            title = cursor.getString(pos++);
            long size = cursor.getLong(pos++);
            String date = cursor.getString(pos++);
            int lastCause = cursor.getInt(pos++);
            // Only library-list rows get a detail; location 0 selects the downloaded label and any
            // other value the not-downloaded one.
            if (isLibraryList) {
                detail = context.getString(StringIds.storageLabel) + " " + context.getString(this.location == 0 ? StringIds.statusDownloaded: StringIds.statusNotDownloaded);
            }
            Optional<ContentEntry> optionalContentInfo = ContentEntry.find(context, itemId, this.location, location);
            optionalContentInfo.ifPresent(content -> {
                onLicenseReady(context, content);
            });

            this.sizeText = OfflineUtils.formatFileSize(size, 0);
            this.size = size;
            this.description = date;
            // A status 3 row is downgraded to 4 when its entry or file is missing (cause 1) or its
            // license is invalid (cause 2). For example, a missing entry gives status 4 and cause
            // 1, and the row then takes the else branch below.
            if (3 == status) {
                ContentEntry ci = optionalContentInfo.orElse(null);
                boolean fileExists = (ci != null) && ci.isFileAvailable();
                if (!fileExists) {
                    status = 4;
                    lastCause = 1;
                } else if (!ci.info.hasValidLicense()) {
                    lastCause = 2;
                    status = 4;
                }
            }
            if (3 == status) {
                loader = resolveSource(context);
                playable = loader.isAvailable();
                statusText = describeStatus((Activity)context, loader);
            } else {
                // Every row that leaves status 3 counts as finished and playable; cause 12 marks
                // it cancelled, cause 13 failed, and the cause also picks its status label.
                playable = true;
                finished = true;
                cancelled = 12 == lastCause;
                failed = 13 == lastCause;
                statusText = context.getString(getTypeLabelRes(lastCause));
            }
        }
        } finally {
            cursor.close();
        }
    }

    public Bitmap loadIcon(Context context) {
        // Selection wins over the unavailable icon, and a pending delete in
        // OfflineState.deletingIds overrides both. Since all other rows are finished, the
        // unavailable icon only appears for status 3 rows whose source is not available.
        int resID = DrawableIds.iconDefault;
        if(this.selected) {
            resID = DrawableIds.iconSelected;
        } else if(!this.finished && !this.playable) {
            resID = DrawableIds.iconUnavailable;
        }
        if (OfflineState.deletingIds.get(itemId) != null) {
            resID = DrawableIds.iconDeleting;
        }
        return BitmapFactory.decodeResource(context.getResources(), resID);
    }

    public String getDateLabel() {
        // description holds the raw downloaded_date string set in the constructor.
        return OfflineUtils.formatTimestampForDisplay(description);
    }

    public Long getSize() {
        return size;
    }

    public int getLocation() {
        return location;
    }

    public String getDetail() {
        return detail;
    }

    public String getAuthor() {
        return author;
    }

    public String getSizeText() {
        return sizeText;
    }
}
