package jp.co.ixnerex.cencplayerlib.offline;

import android.view.ViewGroup;

/**
 * The size a screen's root view takes.
 */
public final class ViewParams {
    /** The detail screen fills the window. */
    public static final ViewParams detailScreen =
            new ViewParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public final int width;
    public final int height;

    private ViewParams(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
