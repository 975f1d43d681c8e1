package sync;

/**
 * Counts the uses in progress; busy while any is.
 */
public final class BusyCounter {
    private int count;

    public synchronized void enter() {
        count++;
    }

    public synchronized void exit() {
        count--;
    }

    public synchronized boolean isBusy() {
        return count > 0;
    }
}
