package loading;

import java.net.URI;

/**
 * A failed load: what was loaded and why it failed.
 */
public class LoadResult {
    public final URI uri;
    public final Exception error;

    public LoadResult(URI uri, Exception error) {
        this.uri = uri;
        this.error = error;
    }
}
