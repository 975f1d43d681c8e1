package errors;

/**
 * Rights for a content could not be had: the rights request failed, or the rights were refused.
 */
public class RightsException extends Exception {
    public RightsException(String message) {
        super(message);
    }

    public RightsException(Throwable cause) {
        super(cause);
    }
}
