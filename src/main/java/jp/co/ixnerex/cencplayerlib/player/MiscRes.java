/*
 * Holds three resource ids for default playback tuning values, named for quality-switch durations
 * and the initial bitrate.
 */
package jp.co.ixnerex.cencplayerlib.player;

public final class MiscRes {
    public static int defaultMaxDurationForQualityDecreaseMs = 2131427328;
    public static int defaultMaxInitialBitrate = 2131427329;
    public static int defaultMinDurationForQualityIncreaseMs = 2131427330;
}
