package jp.co.ixnerex.toaster.download.activity;

import android.net.Uri;

import j4.j_2;

import java.io.File;
import java.io.Serializable;
import java.net.URI;

public final class UriToFileFunction extends j_2<Uri, File> implements Serializable {
    public UriToFileFunction(IntentToFileFunction target) {}

    @Override
    public final File apply_2(Uri uri) {
        try {
            // File(URI) accepts only absolute, hierarchical file: URIs without authority, query or
            // fragment. Any other URI throws IllegalArgumentException.
            return new File(new URI(uri.toString()));
        } catch (Throwable thrown) {
            // A malformed URI's URISyntaxException propagates unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
