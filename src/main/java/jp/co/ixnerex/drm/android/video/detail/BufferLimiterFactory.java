/*
 * Chooses what reports a buffer percentage to playback controls. It uses the loaded buffer info
 * when that info is present and enabled, and otherwise the caller's fallback or a source that
 * always reports zero.
 */
package jp.co.ixnerex.drm.android.video.detail;

import app.rights.MediaInfo2.BufferInfo;

class BufferLimiterFactory {
    /**
     * A null or disabled info returns the fallback unchanged, and a null fallback gets the zero
     * source, so the result is never null.
     */
    static BufferPercentageSource selectBufferLimiter(BufferInfo bufferInfo, BufferPercentageSource fallback) {
        if (bufferInfo == null || bufferInfo.isDisabled()) {
            return fallback != null ? fallback : new NoBufferLimiter();
        }
        return new LoadedBufferLimiter(bufferInfo);
    }

    private static class LoadedBufferLimiter implements BufferPercentageSource {
        final BufferInfo bufferSource;

        LoadedBufferLimiter(BufferInfo bufferInfo) {
            this.bufferSource = bufferInfo;
        }

        @Override
        public int getBufferPercentage() {
            // A max fraction of 1.0 or more reports 0; otherwise the buffered fraction is scaled
            // and truncated, e.g. 0.456 gives 45.
            return 1.0d <= this.bufferSource.getMaxFraction() ? 0 : (int) (this.bufferSource.getBufferedFraction() * 100.0d);
        }
    }

    private static class NoBufferLimiter implements BufferPercentageSource {
        @Override
        public int getBufferPercentage() {
            return 0;
        }
    }
}
