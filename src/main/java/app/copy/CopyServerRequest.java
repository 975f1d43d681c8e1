package app.copy;

/**
 * How a copy ended: completed, cancelled, or failed with a message for the user.
 */
public final class CopyServerRequest {
	public static final CopyServerRequest COMPLETED = new CopyServerRequest(true, null);
	public static final CopyServerRequest CANCELLED = new CopyServerRequest(false, null);

	private final boolean completed;
	private final String message;

	private CopyServerRequest(boolean completed, String message) {
		this.completed = completed;
		this.message = message;
	}

	public static CopyServerRequest failed(String message) {
		return new CopyServerRequest(false, message);
	}

	public boolean isCompleted() {
		return this.completed;
	}

	/**
	 * The failure message; null for a completed or cancelled copy.
	 */
	public String getMessage() {
		return this.message;
	}
}
