package jp.co.ixnerex.toaster.controller;

import app.browser.ScreenSupportChecker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import S3.V_2;

import java.io.File;

import app.deeplink.DefaultLinkHandler;
import app.deeplink.IntentLauncher;
import app.storage.PageManager;
import jp.co.ixnerex.toaster.content.copy.service.FileCopyService;

@SuppressLint("CustomSplashScreen")
public class StealthLaunchActivity extends Activity {
    private void routeIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        getCallingPackage();

        boolean handled = false;
        // Deep-link handling is tried only on supported screens. Anything it does not handle goes
        // to startCopy, and a local file it carries is copied into the storage.
        if (ScreenSupportChecker.isScreenSupported(getResources())) {
            handled = new DefaultLinkHandler(this).handleIntent(intent);
        }

        if (!handled) {
            copySharedFile(intent);
            new IntentLauncher(this).startCopy(intent);
        }
    }

    /**
     * A local file handed to the app (a file: URI as the data or as EXTRA_STREAM) is copied into
     * the selected storage's folder by the file copy service.
     */
    private void copySharedFile(Intent intent) {
        Uri uri = (intent.getData() != null) ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null || !"file".equals(uri.getScheme())) {
            return;
        }
        V_2<String> folder = new PageManager(this).getPageNames();
        if (folder.isEmpty()) {
            return;
        }
        File source = new File(uri.getPath());
        startService(FileCopyService.createIntent(this, source, new File(folder.get(), source.getName())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        routeIntent(intent);

        finish();
    }
}
