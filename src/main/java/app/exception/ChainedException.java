package app.exception;

public class ChainedException extends Exception {

  /**
   * Separate from Throwable's own cause, so getCause() does not return it.
   */
  private Throwable cause = null;

  public ChainedException(final String msg) {
    super(msg);
  }

  public ChainedException() {
    this(null);
  }

  /**
   * Accepts null; a later call replaces the earlier value.
   */
  public void setCause(final Throwable throwable) {
    storeCause(throwable);
  }

  private void storeCause(final Throwable throwable) {
    this.cause = throwable;
  }
}
