/*
 * Ignores its string argument and returns the encoded text of the URI it was built with;
 * HashIntentMapper hands it to c.
 */
package app.deeplink;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class UriFallback extends j_2<String, String> implements Serializable {
   private final Uri uri;

   public UriFallback(HashIntentMapper outer, Uri uri) {
      this.uri = uri;
   }

   @Override
   public final String apply_2(final String action) {
      return UriFormatter.MODULE$.encodedUriText(this.uri);
   }
}
