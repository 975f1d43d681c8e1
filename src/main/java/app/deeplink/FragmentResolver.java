/*
 * Parses a fragment string as a Uri, asks the owning UriResolver's delegate to resolve it, and
 * passes the result to r with a ResultMapper that returns each pair unchanged.
 */
package app.deeplink;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class FragmentResolver extends j_2 implements Serializable {
   private final FragmentMapper fragmentMapper;

   public FragmentResolver(FragmentMapper outer) {
      if (outer == null) {
         throw null;
      } else {
         this.fragmentMapper = outer;
      }
   }

   @Override
   public final Object apply_2(Object value) {
      return this.apply_2((String)value);
   }

   public final S3.V_2 apply_2(final String fragment) {
      return this.fragmentMapper.resolver().delegate.resolveUri(Uri.parse(fragment)).r(new ResultMapper(this));
   }
}
