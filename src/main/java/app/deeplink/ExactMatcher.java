/*
 * Predicate that tests a value for equality with a fixed string; HttpMatcher.matcherFor uses it
 * for host patterns that do not start with '*'.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ExactMatcher extends j_2<Object, Object> implements Serializable {
   private final String expected;

   public ExactMatcher(String expected) {
      this.expected = expected;
   }

   @Override
   public final Object apply_2(final Object value) {
      return BoxesRunTime.boxToBoolean(this.matches(value));
   }

   public final boolean matches(final Object value) {
      matched: {
         String text = this.expected;
         // A null expected string matches only null; otherwise String.equals decides, so a value
         // that is not a String never matches.
         if (text == null) {
            if (value == null) {
               break matched;
            }
         } else if (text.equals(value)) {
            break matched;
         }

         return false;
      }

      return true;
   }
}
