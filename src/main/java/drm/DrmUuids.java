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

    private DrmUuids() {
    }
}
