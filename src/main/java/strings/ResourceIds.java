package strings;

import app.R;

/**
 * String resources read by name.
 */
public final class ResourceIds {
    /** The URL of a content's thumbnail track, with the content id as its one argument. */
    public static int thumbnailUrlTemplate() {
        return R.string.thumbnailUrlTemplate;
    }
}
