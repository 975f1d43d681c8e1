/*
 * Adapts an android.os.PatternMatcher to a string predicate; HttpMatcher.patternMatcher builds one
 * with a literal or a prefix pattern for a path part.
 */
package app.deeplink;

import android.os.PatternMatcher;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PatternMatchMatcher extends j_2 implements Serializable {
   private final PatternMatcher matcher;

   public PatternMatchMatcher(PatternMatcher matcher) {
      this.matcher = matcher;
   }

   @Override
   public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.matchesPattern((String)value));
   }

   public final boolean matchesPattern(final String args) {
      return this.matcher.match(args);
   }
}
