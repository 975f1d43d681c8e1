/*
 * Checked exception that carries only a message; its cause is held in ChainedException's
 * replaceable field.
 */
package app.exception;

public class AppException extends ChainedException {

  public AppException(final String msg) {
    super(msg);
  }
}
