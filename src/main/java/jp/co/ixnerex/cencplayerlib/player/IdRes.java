/*
 * Holds view id resources as non-final static fields; PlayerActivity passes several of them to
 * findViewById to reach its layout's views.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class IdRes {
    /**
     * Its click handler in PlayerActivity exits the player through the fallback-redirect path.
     */
    public static int closeButtonId = 2131361935;
    public static int viewIdB = 2131362014;
    public static int viewIdC = 2131362047;
    public static int viewIdD = 2131362076;
    public static int viewIdE = 2131362147;
    public static int viewIdF = 2131362148;
    public static int viewIdG = 2131362294;
    public static int viewIdH = 2131362474;
    /**
     * Hosts the player fragment, and is passed to the UI controller when playback pauses.
     */
    public static int playerContainerId = 2131362475;
    /**
     * PlayerActivity.onPlaybackState sets its visibility directly, and it is also the view given
     * to the UI controller.
     */
    public static int overlayViewId = 2131362476;
    public static int viewIdK = 2131362477;
    public static int viewIdL = 2131362478;
    public static int viewIdM = 2131362479;
    public static int viewIdN = 2131362481;
    public static int viewIdO = 2131362490;
    public static int viewIdP = 2131362494;
    public static int viewIdQ = 2131362502;
    public static int viewIdR = 2131362503;
    public static int viewIdS = 2131362506;
    /**
     * Shown and wired to open settings only when the touchControlsVisible flag is true; otherwise
     * it is hidden with GONE.
     */
    public static int touchOverlayId = 2131362551;
    public static int viewIdU = 2131362573;
    public static int viewIdV = 2131362619;
    public static int titleTextId = 2131362660;
    public static int viewIdX = 2131362716;
    public static int attachedView = 2131362746;
    public static int bufferingView = 2131362747;
    public static int gestureOverlay = 2131362748;
    public static int overlayPlayButton = 2131362749;
    public static int overlayView = 2131362750;
    public static int playerView = 2131362751;
    public static int previewImage = 2131362752;
    public static int rotateButton = 2131362753;
    public static int xtrBackwardButton = 2131362754;
    public static int xtrForwardButton = 2131362755;
}
