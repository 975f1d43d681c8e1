/*
 * Singleton that renders a Uri as its encoded scheme-specific part, followed by "#" and the
 * encoded fragment when that fragment is non-empty.
 */
package app.deeplink;

import X3.P0_2;

import android.net.Uri;
import android.text.TextUtils;

public final class UriFormatter {
   public static UriFormatter MODULE$ = null;

   static {
      new UriFormatter();
   }

   private UriFormatter() {
      MODULE$ = this;
   }

   public String encodedUriText(Uri uri) {
      String encodedPart = uri.getEncodedSchemeSpecificPart();
      String text = encodedPart;
      // A null scheme-specific part is rendered as empty text.
      if (encodedPart == null) {
         text = "";
      }

      String fragment = uri.getEncodedFragment();
      if (TextUtils.isEmpty(fragment)) {
         return text;
      } else {
         P0_2 sb = new P0_2();
         sb.p3(text).p3("#").p3(fragment).toString();
         return sb.toString();
      }
   }
}
