/*
 * Third step of the matchesAny chain: keeps the value PathMatcher was applied to and, given a
 * final string, runs exists over the HostMatcher's matcher list with an EntryMatcher carrying that
 * string.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class SegmentMatcher extends j_2 implements Serializable {
   private final PathMatcher pathMatcher;
   public final String segment;

   public SegmentMatcher(PathMatcher outer, String segment) {
      if (outer == null) {
         throw null;
      } else {
         this.pathMatcher = outer;
         this.segment = segment;
      }
   }

   @Override
   public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.matchesPath((String)value));
   }

   public PathMatcher pathMatcher() {
      return this.pathMatcher;
   }

   public final boolean matchesPath(final String args) {
      // Each EntryMatcher receives PathMatcher.segment, this segment and the argument, in that
      // order.
      return this.pathMatcher.hostMatcher().matchers.exists(new EntryMatcher(this, args));
   }
}
