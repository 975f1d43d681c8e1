/*
 * Recognizes intent-scheme links whose package and action equal the getter constants, and starts
 * them as activities. One instance is built in the static initializer and published through
 * MODULE$. Both public methods catch any throwable, including parse failures, and pass it on
 * unchecked through rethrow.
 */
package webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Handles Firebase dynamic links delivered as Play services intent URIs.
 */
public final class DeepLinkHandler {
    public static DeepLinkHandler MODULE$ = null;

    static {
        new DeepLinkHandler();
    }

    private DeepLinkHandler() {
        MODULE$ = this;
    }

    public String getDynamicLinkAction() {
        return "com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK";
    }

    public String getPlayServicesPackage() {
        return "com.google.android.gms";
    }

    public String getIntentScheme() {
        return "intent:";
    }

    public boolean isDynamicLink(String link) {
        try {
            Intent intent = Intent.parseUri(link, 1);
            // equals() requires each value to be exactly the expected constant.
            return link.startsWith(getIntentScheme())
                    && intent.getPackage() != null
                    && intent.getPackage().equals(getPlayServicesPackage())
                    && intent.getAction() != null
                    && intent.getAction().equals(getDynamicLinkAction());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean openDynamicLink(Context context, String link) {
        try {
            if (!isDynamicLink(link)) return false;
            Intent intent = Intent.parseUri(link, 1);
            // Clearing component and selector leaves the system to resolve the activity from
            // package and action alone, ignoring any explicit target written into the link.
            intent.setComponent(null);
            intent.setSelector(null);
            // Removes the four URI-permission grant flags while keeping every other flag the link
            // set.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }
            // Returns true whenever the link was recognized, even if no activity handled it.
            return true;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged; the return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
