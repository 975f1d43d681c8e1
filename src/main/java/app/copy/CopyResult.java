package app.copy;

/**
 * What a copy worker shows its observers: the bytes copied so far out of the total, and how the
 * copy ended (null while it runs).
 */
public final class CopyResult {
	private volatile long copied;
	private volatile long total;
	private volatile CopyServerRequest outcome;

	public void setProgress(long copied, long total) {
		this.copied = copied;
		this.total = total;
	}

	public void setOutcome(CopyServerRequest outcome) {
		this.outcome = outcome;
	}

	public CopyServerRequest getOutcome() {
		return this.outcome;
	}
}
