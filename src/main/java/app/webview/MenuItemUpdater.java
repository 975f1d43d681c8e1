/*
 * Enables or disables a menu item by a boolean thunk and fades its icon to match. updateMenuItem
 * runs the thunk for setEnabled, then passes the icon to MenuIconAlphaSetter, which runs the thunk
 * again. The host argument is not kept.
 */
package app.webview;

import android.view.MenuItem;

import java.io.Serializable;

public final class MenuItemUpdater extends j4.j_2 implements Serializable {
    public final scala.Function0 enabledCheck;

    public MenuItemUpdater(WebViewFragmentHost webViewFragmentHost, scala.Function0 thunk) {
        this.enabledCheck = thunk;
        super();
    }

    @Override
    public final Object apply_2(Object v1) {
        updateMenuItem((MenuItem) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void updateMenuItem(MenuItem menuItem) {
        menuItem.setEnabled(this.enabledCheck.apply$mcZ$sp());
        S3.W_2.MODULE$.a(menuItem.getIcon()).foreach(new MenuIconAlphaSetter(this));
    }
}
