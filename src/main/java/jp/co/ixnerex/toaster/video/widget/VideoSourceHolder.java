/*
 * Host that also owns a current video Uri and a fallback Uri, each held as V_2, with reload and
 * clear operations.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import android.net.Uri;

public interface VideoSourceHolder extends MediaControllerHost {
    void reload();

    V_2<Uri> getSourceOption();

    void setSource(Uri uri);

    void clearSource();

    V_2<Uri> getFallbackSourceOption();

    void setFallbackSourceOption(V_2<Uri> option);
}
