package res;

import app.R;

/**
 * View ids of the video player widgets. resource.ViewIds is the same holder: its users import
 * this one.
 */
public final class ViewIds {
    public static final int controller_overlay = R.id.controller_overlay;
    public static final int controller_overlay_stub = R.id.controller_overlay_stub;
    public static final int player_controller = R.id.player_controller;
    public static final int player_controller_for_bright = R.id.player_controller_for_bright;
    public static final int thumbnailBar = R.id.thumbnailBar;
    public static final int thumbnailBarStub = R.id.thumbnailBarStub;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int thumbnailTime = R.id.thumbnailTime;
}
