package drm;

import androidx.media3.common.C;

import java.util.UUID;

/**
 * The DRM scheme ids the app names. DEFAULT_UUID stands for "no scheme chosen".
 */
public final class DrmUuids {
    public static final UUID DEFAULT_UUID = C.UUID_NIL;
    public static final UUID WIDEVINE = C.WIDEVINE_UUID;
    public static final UUID PLAYREADY = C.PLAYREADY_UUID;
    /** Content without a licence URL: the player attaches no DRM to it. */
    public static final UUID CLEAR_UUID = C.UUID_NIL;
    /** The scheme used for content that names a licence URL. */
    public static final UUID DRM_UUID = WIDEVINE;

    private DrmUuids() {
    }
}
