/*
 * Asks an AppCompatActivity to rebuild its options menu. WebViewClientHelper applies it whenever a
 * page starts or finishes loading. The constructor argument is not kept.
 */
package app.webview;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

public final class InvalidateMenuFunction extends j4.j_2 implements Serializable {
    public InvalidateMenuFunction(WebViewClientListener webViewClientListener) {
    }

    @Override
    public final Object apply_2(Object v1) {
        invalidateMenu((AppCompatActivity) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void invalidateMenu(AppCompatActivity activity) {
        activity.supportInvalidateOptionsMenu();
    }
}
