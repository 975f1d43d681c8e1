/*
 * Entry point that opens the resume store under its default name.
 */
package app.resume.prefs;

import android.content.Context;

public final class ResumeStoreAccess {
    public static ResumeStore open(Context context) {
        return ResumeStoreLocator.MODULE$.locate(context);
    }
}
