package errors;

import java.io.IOException;

/**
 * A server answered with a status that does not allow the request.
 */
public class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
