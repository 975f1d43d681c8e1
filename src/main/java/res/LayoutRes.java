package res;

import app.R;

/**
 * Layouts read by name.
 */
public final class LayoutRes {
    public static final int packet_dialog = R.layout.packet_dialog;
}
