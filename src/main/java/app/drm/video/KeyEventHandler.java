/*
 * Key listener singleton that hands each first key-down to a KeyActionResolver and reports the key
 * as consumed when q() on the result of the lookup is true. The static block builds the only
 * instance, and its constructor publishes it in MODULE$.
 */
package app.drm.video;

import S3.C_2;
import S3.V_2;
import S3.Z_2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

public final class KeyEventHandler implements View.OnKeyListener {
  public static KeyEventHandler MODULE$ = null;

  static {
    new KeyEventHandler();
  }

  private final Z_2<Object, C_2<Activity, BoxedUnit>> keyActions;

  private Z_2<Object, C_2<Activity, BoxedUnit>> getActions() {
    return this.keyActions;
  }

  private final V_2 handleKeyAction(View view, int key) {
    return ((V_2) getActions()
        .lift()
        .apply_2(BoxesRunTime.boxToInteger(key)))
        .m(new KeyViewAction(view));
  }

  @Override
  public boolean onKey(View view, int key, KeyEvent event) {
    // Repeats and key-up events return false before any lookup, because && stops at the first
    // false, so a held key runs its action once.
    return event.getRepeatCount() == 0 && (event.getAction() == KeyEvent.ACTION_DOWN) && handleKeyAction (view, key).q();
  }

  private KeyEventHandler() {
    MODULE$ = this;
    keyActions = new KeyActionResolver();
  }
}
