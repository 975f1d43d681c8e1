/*
 * Character predicate that is false only for '/', so span in HostPathMatcher stops at the first
 * slash; the boxed overload unboxes a Character first.
 */
package app.deeplink;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class NotSlashPredicate extends j_2<Object, Object> implements Serializable {
   @Override
   public final Object apply_2(final Object si) {
      return BoxesRunTime.boxToBoolean(this.apply(BoxesRunTime.unboxToChar(si)));
   }

   public final boolean apply(final char si) {
      return '/' != si;
   }

   public NotSlashPredicate(HostPathMatcher outer) {
   }
}
