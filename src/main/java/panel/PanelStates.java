package panel;

import app.R;

/**
 * Layouts a controller panel is built from.
 */
public final class PanelStates {
    private PanelStates() {
    }

    public static final int DEFAULT = R.layout.controller_panel;
}
