/*
 * Returns the size pair given to apply_2 unchanged; VideoSizeMapper passes the player's size
 * through it with r, and it keeps no state.
 */
package app.drm.video;

import S3.D0_2;

import j4.j_2;

import java.io.Serializable;

public final class VideoSizeIdentity extends j_2<D0_2<Object, Object>, D0_2<Object, Object>> implements Serializable {
    @Override
    public final D0_2<Object, Object> apply_2(final D0_2<Object, Object> size) {
        return size;
    }

    public VideoSizeIdentity(final VideoSizeMapper videoSizeMapper) {
    }
}
