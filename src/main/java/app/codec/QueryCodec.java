package app.codec;

import android.net.Uri;

/**
 * Decodes the percent-escaped values of a link's query.
 */
public final class QueryCodec {
    public static final QueryCodec DEFAULT = new QueryCodec();

    private QueryCodec() {
    }

    public String decode(String value) {
        return Uri.decode(value);
    }
}
