/*
 * Opens the resume store with ResumeStoreFactory's default name, so repeated calls reach the same
 * preferences file.
 */
package app.resume.prefs;

import android.content.Context;

public final class ResumeStoreLocator {
    public static ResumeStoreLocator MODULE$ = null;

    static {
        new ResumeStoreLocator();
    }

    public ResumeStore locate(Context context) {
        ResumeStoreFactory factory = ResumeStoreFactory.MODULE$;
        String defaultName = factory.getDefaultStoreName();
        return factory.openStore(context, defaultName);
    }

    private ResumeStoreLocator() {
        ResumeStoreLocator.MODULE$ = this;
    }
}
