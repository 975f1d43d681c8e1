package helper;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONArray;

import app.download.DatabaseHelper;
import app.download.ParcelManifest;

/**
 * Reads a stored content's folder for the licence retake: the media files its local castle names
 * and whether the content's licence is gone (its key set deleted or never stored).
 */
public class LocalConverter {
    private final Context context;
    private ParcelManifest manifest = null;

    public LocalConverter(Context context) {
        this.context = context;
    }

    public boolean load(String mediaPath) {
        final ParcelManifest folder = new ParcelManifest();
        if (!folder.loadFromDirectory(mediaPath)) {
            return false;
        }
        manifest = folder;
        return true;
    }

    public boolean hasMediaFiles() {
        return null != manifest && !TextUtils.isEmpty(manifest.getLocalMediaUrl());
    }

    /**
     * The media files, relative to the content's folder.
     */
    public JSONArray getMediaFiles() {
        return hasMediaFiles() ? new JSONArray().put(manifest.getLocalMediaUrl()) : null;
    }

    public boolean isFileDeleted() {
        if (null == manifest || !manifest.hasIdentity()) {
            return false;
        }
        final String universalName = manifest.getIdentityValue("vendor_id") + "_" + manifest.getIdentityValue("stock_id");
        final Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select keyset_id from license where universal_name=? and revision=?;",
                new String[]{universalName, manifest.getIdentityValue("revision")});
        try {
            return !cursor.moveToFirst() || TextUtils.isEmpty(cursor.getString(0));
        } finally {
            cursor.close();
        }
    }
}
