/*
 * Shows the activity-managed dialog whose id is the host's auth type. AuthHelper runs it only
 * after building the AuthCallbackResponder, so the listener is registered before the dialog
 * appears.
 */
package app.webview;

import android.app.Activity;

import java.io.Serializable;

public final class ShowDialogFunction extends j4.j_2 implements Serializable {
    private final AuthDialogHost host;

    public ShowDialogFunction(AuthDialogHost host2) {
        this.host = host2;
        super();
    }

    @Override
    public final Object apply_2(Object v1) {
        showDialog((Activity) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void showDialog(Activity activity2) {
        activity2.showDialog(this.host.getAuthType());
    }
}
