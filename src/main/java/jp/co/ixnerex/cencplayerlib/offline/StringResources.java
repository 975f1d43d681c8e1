/*
 * Re-exports five R.string ids as public int constants under the same names; each field holds the
 * id of its like-named string.
 */
package jp.co.ixnerex.cencplayerlib.offline;

/**
 * String resources of the licence retake service.
 */
public final class StringResources {
    public static final int checkCastleError = R.string.checkCastleError;
    public static final int retakeChannelId = R.string.retakeChannelId;
    public static final int retakeChannelName = R.string.retakeChannelName;
    public static final int retakeNotificationText = R.string.retakeNotificationText;
    public static final int retakeNotificationTitle = R.string.retakeNotificationTitle;
}
