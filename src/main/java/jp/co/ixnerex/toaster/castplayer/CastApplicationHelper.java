/*
 * Application subclass whose onCreate runs the base App setup, then the storage app configuration,
 * then analytics.
 */
package jp.co.ixnerex.toaster.castplayer;

import app.browser.AnalyticsBootstrap;
import app.core2.App;
import app.storage.StorageConfigs;

public class CastApplicationHelper extends App {

	@Override
	public void onCreate() {
		super.onCreate();

		StorageConfigs.AppConfig.init(this);
		initCast();
		AnalyticsBootstrap.initAnalytics(this);
	}

	private void initCast() {
	}
}
