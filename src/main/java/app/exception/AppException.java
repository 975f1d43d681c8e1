package app.exception;

/**
 * Adds only the string constructor; no other behaviour of its own.
 */
public class AppException extends ChainedException {

  /**
   * getMessage() returns null for every instance built here, whatever msg is.
   */
  public AppException(final String msg) {
    // The message is not passed on; the exception is created without one.
    super();
  }
}
