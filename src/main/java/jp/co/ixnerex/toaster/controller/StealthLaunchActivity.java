/*
 * An activity with no layout of its own: onCreate routes the launching intent and finishes at
 * once. Routing tries DefaultLinkHandler only when ScreenSupportChecker accepts the screen. The
 * intent goes to IntentLauncher.startCopy when that handler was skipped or returned false. A null
 * intent does nothing.
 */
package jp.co.ixnerex.toaster.controller;

import app.browser.ScreenSupportChecker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.deeplink.DefaultLinkHandler;
import app.deeplink.IntentLauncher;

@SuppressLint("CustomSplashScreen")
public class StealthLaunchActivity extends Activity {
    private void routeIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        getCallingPackage();

        boolean handled = false;
        if (ScreenSupportChecker.isScreenSupported(getResources())) {
            handled = new DefaultLinkHandler(this).handleIntent(intent);
        }

        if (!handled) {
            new IntentLauncher(this).startCopy(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        routeIntent(intent);

        finish();
    }
}
