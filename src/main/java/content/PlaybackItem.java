package content;

/**
 * A content being played, with its duration in milliseconds.
 */
public class PlaybackItem {
    private final ContentInfo contentInfo;
    private final long duration;

    public PlaybackItem(ContentInfo contentInfo, long duration) {
        this.contentInfo = contentInfo;
        this.duration = duration;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    public long getDuration() {
        return duration;
    }
}
