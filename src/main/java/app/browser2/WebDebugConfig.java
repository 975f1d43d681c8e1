/*
 * Singleton built at class initialization that enables WebView contents debugging when FeatureGate
 * and the stored debug flag both allow; getMode returns 0.
 */
package app.browser2;

import app.storage.StorageConfigs;

import android.webkit.WebView;

public final class WebDebugConfig {

	public static WebDebugConfig INSTANCE = null;

	static {
		new WebDebugConfig();
	}

	private WebDebugConfig() {
		INSTANCE = this;
		if (FeatureGate.INSTANCE.isEnabled() && StorageConfigs.getConfig().isDebugEnabled()) {
			WebView.setWebContentsDebuggingEnabled(true);
		}
	}

	public int getMode() {
		return 0;
	}

	public void prepare() {

	}
}
