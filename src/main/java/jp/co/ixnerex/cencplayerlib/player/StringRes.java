/*
 * Holds string resource ids as non-final static fields. They include the error dialog title, the
 * error texts, and strings named as keys and notification channel texts.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class StringRes {
    public static int stringA = 2131820600;
    public static int errorAudioTrack = 2131820803;
    public static int errorDecoder = 2131820804;
    public static int errorDrm = 2131820805;
    public static int errorDrmDeviceRevoked = 2131820806;
    public static int errorDrmLicenseExpired = 2131820807;
    public static int errorIo = 2131820808;
    public static int errorParsing = 2131820809;
    public static int errorPlayback = 2131820810;
    public static int errorVideoFrame = 2131820811;
    /**
     * PlayerActivity.showErrorDialog uses this as the dialog title; the message comes from a
     * PlayerErrorCode category string.
     */
    public static int errorDialogTitleId = 2131820837;
    public static int stringL = 2131821331;
    public static int stringM = 2131821332;
    public static int stringN = 2131821333;
    public static int stringO = 2131821335;
    public static int stringP = 2131821361;
    public static int stringQ = 2131821362;
    public static int stringR = 2131821425;
    public static int stringS = 2131821430;
    public static int stringT = 2131821576;
    public static int stringU = 2131821613;
    public static int autoPlayKey = 2131821770;
    public static int launcherProviderClass = 2131821771;
    public static int notificationChannelName = 2131821772;
    public static int notificationChannelSuffix = 2131821773;
    public static int resizeModeDefault = 2131821774;
    public static int resizeModeKey = 2131821775;
}
