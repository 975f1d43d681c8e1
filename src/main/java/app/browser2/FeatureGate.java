/*
 * Eagerly created singleton whose isEnabled check always returns true; WebDebugConfig consults it.
 */
package app.browser2;

public final class FeatureGate {

	public static FeatureGate INSTANCE = null;

	static {
		new FeatureGate();
	}

	private FeatureGate() {
		INSTANCE = this;
	}

	public boolean isEnabled() {
		return true;
	}
}
