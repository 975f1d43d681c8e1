/*
 * Reads the Uri from a pair built by resolveHashFragment, tests its scheme against key with an
 * ActionFilter, and hands c a UriFallback that renders that URI as encoded text.
 */
package app.deeplink;

import S3.D0_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class HashIntentMapper extends j_2 implements Serializable {
   /**
    * ActionFilter compares schemes with this key; UriResolver passes "intent".
    */
   public final String key;

   public HashIntentMapper(UriResolver outer, String key) {
      this.key = key;
   }

   @Override
   public final Object apply_2(Object value) {
      return this.apply_2((D0_2)value);
   }

   public final S3.V_2 apply_2(final D0_2 parsed) {
      if (parsed == null) {
         // A null argument throws scala.MatchError rather than a NullPointerException.
         throw new scala.MatchError(parsed);
      } else {
         // The pair comes from FragmentUriMapper, which stores the fragment text together with its
         // parsed Uri.
         Uri uri = (Uri)parsed.e();
         return S3.W_2.MODULE$.a(uri.getScheme()).w(new ActionFilter(this)).c(new UriFallback(this, uri));
      }
   }
}
