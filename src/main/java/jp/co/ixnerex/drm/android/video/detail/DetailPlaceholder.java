package jp.co.ixnerex.drm.android.video.detail;

/**
 * Declares no members and cannot be subclassed.
 */
public final class DetailPlaceholder {
}
