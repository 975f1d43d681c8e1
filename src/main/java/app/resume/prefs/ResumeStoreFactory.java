/*
 * Builds the ResumeStore for a context, which is either DownloadState.MODULE$ or a PrefsStore over
 * a named preferences file.
 */
package app.resume.prefs;

import S3.b0_2;

import W3.x0_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.R;

public final class ResumeStoreFactory {
    public static ResumeStoreFactory MODULE$ = null;
    /**
     * Default file name used by ResumeStoreLocator.
     */
    private final String storeName = "videoResumeStore";

    static {
        new ResumeStoreFactory();
    }

    private final String getStoreName() {
        return this.storeName;
    }

    // Falls back to the disabled store unless the resource flag is true.
    public ResumeStore openStore(Context context, String storeName) {
        String rawFlag = context.getString(R.string.resume_store_enabled);
        // The flag comes from a string resource and is converted with toBoolean before the check.
        if (!new x0_2(b0_2.MODULE$.w(rawFlag)).toBoolean()) {
            return DownloadState.MODULE$;
        }
        Context app = context.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE. Each call wraps the file in a new PrefsStore.
        SharedPreferences prefs = app.getSharedPreferences(storeName, 0);
        return new PrefsStore(prefs);
    }

    public String getDefaultStoreName() {
        return this.getStoreName();
    }

    private ResumeStoreFactory() {
        ResumeStoreFactory.MODULE$ = this;
    }
}
