/*
 * Builds the final Uri from the browse_url value. It parses the value, copies it into a builder,
 * lets QueryAppender add one parameter per requested QueryKeys entry, then builds. params is
 * public because QueryAppender reads it.
 */
package app.browser;

import W3.D_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class UriBuilderFunction extends j_2<String, Uri> implements Serializable {
  public UriBuilderFunction(BrowserLauncher launcher, D_2 params) {
    launcher.getClass();

    this.launcher = launcher;
    this.params = params;
  }

  @Override
  public final Uri apply_2(String url) {
    Uri baseUri = Uri.parse(url);
    Uri.Builder builder = baseUri.buildUpon();

    BrowserLauncher.QueryKeys.INSTANCE.x().foreach(new QueryAppender(this, builder));

    Uri uri = builder.build();
    return uri;
  }

  public BrowserLauncher getLauncher() { return launcher; }

  private final BrowserLauncher launcher;
  // クエリから取り出したキーと値。
  public final D_2 params;
}
