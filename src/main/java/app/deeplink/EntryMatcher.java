/*
 * Applies one host-path matcher function to three strings, in order: the segment kept by the
 * PathMatcher, the segment kept by the SegmentMatcher, and this entry's value.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class EntryMatcher extends j_2 implements Serializable {
   private final SegmentMatcher segmentMatcher;
   private final String value;

   public EntryMatcher(SegmentMatcher outer, String value) {
      if (outer == null) {
         throw null;
      } else {
         this.segmentMatcher = outer;
         this.value = value;
      }
   }

   @Override
   public final Object apply_2(Object entry) {
      return BoxesRunTime.boxToBoolean(this.matchesEntry((scala.Function3<String, String, String, Object>)entry));
   }

   public final boolean matchesEntry(final scala.Function3<String, String, String, Object> matcher) {
      // HostPathMatcher names these three arguments scheme, host and path, and the boxed result is
      // unboxed to a boolean.
      return BoxesRunTime.unboxToBoolean(matcher.apply(this.segmentMatcher.pathMatcher().segment, this.segmentMatcher.segment, this.value));
   }
}
