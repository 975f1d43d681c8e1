package app.policy;

/**
 * Tells whether a job must go on even with no one watching it.
 */
public interface CancelPolicy {
	boolean isBusy();
}
