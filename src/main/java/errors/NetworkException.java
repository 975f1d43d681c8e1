package errors;

/**
 * Reading the content failed on the way: the local file or the stream. isStreaming tells which.
 */
public class NetworkException extends Exception {
    private final boolean streaming;

    public NetworkException(boolean streaming, Throwable cause) {
        super(cause);
        this.streaming = streaming;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
