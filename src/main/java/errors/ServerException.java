package errors;

/**
 * The rights server answered with something the session cannot use.
 */
public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
