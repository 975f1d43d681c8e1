// Stand-in for the DRM vendor's parsed content header (see InputWrapper for the layout).
package drm;

public class BufferedStream {
    public final String id;
    public final String title;
    public final MetadataReader metadata;
    /** File name of the source, null for a stream. */
    public final String name;
    /** Length of the clear content. */
    public final long length;
    public final String contentType;
    /** Offset of the first encrypted block in the source. */
    public final int blockSize;

    public BufferedStream(InputWrapper input) {
        this.id = input.getId();
        this.title = input.getTitle();
        this.metadata = input.getMetadata();
        this.name = input.getSourceName();
        this.length = input.getPlaintextLength();
        this.contentType = input.getContentType();
        this.blockSize = (int) input.getDataOffset();
    }
}
