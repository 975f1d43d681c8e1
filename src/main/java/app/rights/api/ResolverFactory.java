/*
 * Each create call returns a new UriResolver as the Resolver, which builds ContentDetails either
 * from a string or from a Context and Uri, where resolving may throw IOException.
 */
package app.rights.api;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import drm.UriResolver;

public class ResolverFactory {
   public static ResolverFactory.Resolver create() {
      return new UriResolver();
   }

   public interface Resolver {
      ContentDetails parse(String value);

      ContentDetails resolve(Context context, Uri uri) throws IOException;
   }
}
