package jp.co.ixnerex.cencplayerlib.offline;

/**
 * Boolean resources of the offline library. anim_slide_down is AnimIds.anim_slidedown.
 */
public final class BoolIds {
    public static final int anim_slide_down = R.bool.anim_slidedown;
    public static final int include_local_media_enabled = R.bool.include_local_media_enabled;
}
