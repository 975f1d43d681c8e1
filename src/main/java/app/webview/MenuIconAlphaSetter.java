/*
 * Sets a menu icon's alpha from the owning MenuItemUpdater's enabled check: 255 (opaque) when
 * enabled, 80 otherwise. The check is run again here rather than reusing the setEnabled result.
 */
package app.webview;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class MenuIconAlphaSetter extends j4.j_2 implements Serializable {
    private final MenuItemUpdater updater;

    public MenuIconAlphaSetter(MenuItemUpdater menuItemUpdater) {
        this.updater = menuItemUpdater;
        super();
    }

    @Override
    public final Object apply_2(Object v1) {
        applyAlpha((Drawable) v1);
        return scala.runtime.BoxedUnit.UNIT;
    }

    // Dims the icon of a disabled menu item.
    public final void applyAlpha(Drawable drawable) {
        drawable.setAlpha(this.updater.enabledCheck.apply$mcZ$sp() ? 255 : 80);
    }
}
