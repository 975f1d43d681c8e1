package jp.co.ixnerex.drm.android.video.detail;

/**
 * Tells how much of the content is buffered, as a percentage.
 */
public interface BufferPercentageSource {
    int getBufferPercentage();
}
