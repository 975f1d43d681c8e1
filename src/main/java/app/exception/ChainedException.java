package app.exception;

public class ChainedException extends Exception {

  /**
   * Separate from Throwable's own cause so it can be replaced; getCause() returns it.
   */
  private Throwable cause = null;

  @Override
  public synchronized Throwable getCause() {
    return this.cause;
  }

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
