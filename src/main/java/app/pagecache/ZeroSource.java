/*
 * Single instance, built in the static initializer, whose zero() always returns 0.
 */
package app.pagecache;

public final class ZeroSource {
	
    private ZeroSource() {
    }

	public int zero() {
		return 0;
	}
	
    static {
        final ZeroSource zeroSource = new ZeroSource();
        INSTANCE = zeroSource;
    }
	
	public static ZeroSource INSTANCE;
}
