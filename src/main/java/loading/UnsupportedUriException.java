package loading;

import java.net.URI;

/**
 * No source can read a URI of this scheme.
 */
public class UnsupportedUriException extends Exception {
    public UnsupportedUriException(URI uri) {
        super("unsupported uri: " + uri);
    }
}
