/*
 * Hands a URI's encoded fragment to the owning UriResolver's resolveHashFragment and passes the
 * outcome to m with a FragmentResolver; UriResolver.resolveUris uses it after its URI filter.
 */
package app.deeplink;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

public final class FragmentMapper extends j_2 implements Serializable {
   private final UriResolver resolver;

   public FragmentMapper(UriResolver outer) {
      if (outer == null) {
         throw null;
      } else {
         this.resolver = outer;
      }
   }

   @Override
   public final Object apply_2(Object value) {
      // Bridges the untyped apply_2 to the Uri overload; a non-Uri argument throws
      // ClassCastException.
      return this.apply_2((Uri)value);
   }

   public final S3.V_2 apply_2(final Uri uri) {
      return this.resolver.resolveHashFragment(uri.getEncodedFragment()).m(new FragmentResolver(this));
   }

   public UriResolver resolver() {
      return this.resolver;
   }
}
