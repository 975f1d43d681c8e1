/*
 * Predicate that is true while a CustomViewSession still holds its activity. onShowCustomView uses
 * it to turn down a new custom view while such a session exists.
 */
package app.webview;

import java.io.Serializable;

public final class IsAttachedPredicate extends j4.j_2 implements Serializable {
   public IsAttachedPredicate(VideoChromeHost videoChromeHost) {
   }

   public final boolean isAttached(CustomViewSession session) {
      return session.hasFragment();
   }

   @Override
   public final Object apply_2(Object value) {
      return scala.runtime.BoxesRunTime.boxToBoolean(this.isAttached((CustomViewSession)value));
   }
}
