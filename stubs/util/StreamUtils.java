// Stand-in for media3's Util under the name the code uses (util.StreamUtils); hands on to it.
package util;

import androidx.media3.common.util.Util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in: media3's Util under the name the code uses (util.StreamUtils); hands on to it.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        return Util.toByteArray(inputStream);
    }
}
