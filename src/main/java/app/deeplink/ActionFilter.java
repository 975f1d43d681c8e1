/*
 * Predicate that is true when a scheme string equals the key held by the owning HashIntentMapper,
 * which applies it to the scheme of a Uri parsed from a fragment.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ActionFilter extends j_2 implements Serializable {
   private final HashIntentMapper hashIntentMapper;

   public ActionFilter(HashIntentMapper outer) {
      if (outer == null) {
         throw null;
      } else {
         this.hashIntentMapper = outer;
      }
   }

   @Override
   public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.matchesKey((String)value));
   }

   public final boolean matchesKey(final String scheme) {
      matched: {
         String expected = this.hashIntentMapper.key;
         // A null key matches only a null scheme; otherwise String.equals decides.
         if (expected == null) {
            if (scheme == null) {
               break matched;
            }
         } else if (expected.equals(scheme)) {
            break matched;
         }

         return false;
      }

      return true;
   }
}
