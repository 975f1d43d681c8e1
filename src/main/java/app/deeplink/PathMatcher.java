/*
 * Second step of the matchesAny chain: keeps the value HostMatcher was applied to as segment, then
 * builds a SegmentMatcher with its own argument and applies it through W_2.a and r to the URI
 * path.
 */
package app.deeplink;

import j4.j_2;

import java.io.Serializable;

public final class PathMatcher extends j_2<String, S3.V_2<Object>> implements Serializable {
   private final HostMatcher hostMatcher;
   public final String segment;

   public PathMatcher(HostMatcher outer, String segment) {
      if (outer == null) {
         throw null;
      } else {
         this.hostMatcher = outer;
         this.segment = segment;
      }
   }

   public HostMatcher hostMatcher() {
      return this.hostMatcher;
   }

   @Override
   public final S3.V_2<Object> apply_2(final String args) {
      return S3.W_2.MODULE$.a(this.hostMatcher.uri.getPath()).r(new SegmentMatcher(this, args));
   }
}
