/*
 * Sizes a view from its screen's ViewParams: their width and height are written into the view's
 * existing layout params, which are then set back so the view lays out again at that size.
 */
package widgets;

import android.view.View;
import android.view.ViewGroup;

import jp.co.ixnerex.cencplayerlib.offline.ViewParams;

/**
 * Gives a view the size its screen's parameters name.
 */
public final class ViewBinder {
    private final ViewParams params;

    public ViewBinder(ViewParams params) {
        this.params = params;
    }

    public void apply(View view) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = params.width;
        layoutParams.height = params.height;
        view.setLayoutParams(layoutParams);
    }
}
