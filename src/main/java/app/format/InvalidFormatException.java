package app.format;

/**
 * The file is not in the format it was expected in.
 */
public class InvalidFormatException extends RuntimeException {
    public InvalidFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
