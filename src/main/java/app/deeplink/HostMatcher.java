package app.deeplink;

import T3.i1_2;

import android.net.Uri;

import j4.j_2;

import java.io.Serializable;

/**
 * Holds the matcher list and the URI under test; each call builds a PathMatcher keeping the call's
 * argument and hands it, through W_2.a and m, the URI host.
 */
public final class HostMatcher extends j_2<String, S3.V_2<Object>> implements Serializable {
   public final i1_2 matchers;
   public final Uri uri;

   public HostMatcher(i1_2 matchers, Uri uri) {
      this.matchers = matchers;
      this.uri = uri;
   }

   @Override
   public final S3.V_2<Object> apply_2(final String path) {
      return S3.W_2.MODULE$.a(this.uri.getHost()).m(new PathMatcher(this, path));
   }
}
