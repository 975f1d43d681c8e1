/*
 * Static helpers that keep the host's stored action mode in step with the callbacks. init and
 * onActionModeFinished store T_2.MODULE$, and onActionModeStarted stores W_2.MODULE$.a(mode).
 */
package ui.drawer;

import S3.T_2;
import S3.V_2;
import S3.W_2;

public abstract class ActionModeSupport {

  public ActionModeSupport() {
  }
  
  public static void finishIfActive(final ActionModeActivity host) {

    // foreach applies the finish function only when the stored Option holds a mode, so with
    // nothing stored this does nothing.
    host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode().foreach(new ActionModeFinishFunction(host));
  }
  
  public static void onActionModeFinished(final ActionModeActivity host, final androidx.appcompat.view.ActionMode mode) {

    // The superclass callback runs before the stored value changes, as it does in
    // onActionModeStarted.
    host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(mode);
    host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq((V_2)T_2.MODULE$);

  }
  
  public static void onActionModeStarted(final ActionModeActivity host, final androidx.appcompat.view.ActionMode mode) {

      host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(mode);
      host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(W_2.MODULE$.a(mode));
  }
  
  public static void init(ActionModeActivity host) {
      host.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq((V_2)T_2.MODULE$);
  }
}
