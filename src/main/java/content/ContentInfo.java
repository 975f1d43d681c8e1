package content;

/**
 * What the seek preview needs to know of a content: its id and the URL of its thumbnail track
 * (empty when the content names none).
 */
public class ContentInfo {
    public final String contentId;
    public final String thumbnailUrl;

    public ContentInfo(String contentId, String thumbnailUrl) {
        this.contentId = contentId;
        this.thumbnailUrl = thumbnailUrl;
    }
}
