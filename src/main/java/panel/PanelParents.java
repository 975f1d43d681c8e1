package panel;

import app.R;

/**
 * Ids, in a panel layout, of the frame that takes the controller.
 */
public final class PanelParents {
    private PanelParents() {
    }

    public static final int ROOT = R.id.controller_panel_root;
}
