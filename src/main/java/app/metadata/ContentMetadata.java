package app.metadata;

import app.rights.api.ContentDetails;
import drm.InputWrapper;

/**
 * A protected content file's details, with the file's size.
 */
public class ContentMetadata extends ContentDetails {
    /** Bytes; -1 when the server does not say. */
    public final long fileSize;

    public ContentMetadata(InputWrapper input, long fileSize) {
        super(input);
        this.fileSize = fileSize;
    }
}
