/*
 * Opens mailto links with a SENDTO intent through a single instance created in the static
 * initializer and published as MODULE$.
 */
package webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MailtoHandler {
    public static MailtoHandler MODULE$ = null;

    static {
        new MailtoHandler();
    }

    private MailtoHandler() {
        MODULE$ = this;
    }

    public boolean openMailto(Context context, String link) {
        // The prefix check is case-sensitive, so MAILTO: links return false.
        if (!link.startsWith("mailto:")) return false;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(link));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
        return true;
    }
}
