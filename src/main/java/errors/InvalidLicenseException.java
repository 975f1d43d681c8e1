package errors;

/**
 * The rights held for a content cannot open it (no key, or a key that does not fit).
 */
public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
