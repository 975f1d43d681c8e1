package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import S3.V_2;

import java.io.File;

import app.storage.PageManager;
import jp.co.ixnerex.toaster.content.copy.service.FileCopyService;

import app.storage.TabPreferences;

public class IntentLauncher {
    private final Context context;

    public IntentLauncher(final Context context) { this.context = context; }

    private Intent applyDefaults(final Intent intent) {
        return intent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setClass(this.context,
                        new TabPreferences(this.context).getLaunchActivity())
                .putExtra("timeStamp", System.currentTimeMillis());
    }

    private Intent createTabIntent(final app.deeplink.TabTarget tag) {
        return applyDefaults(new Intent(Intent.ACTION_VIEW))
                .putExtra("tag", tag.toString());
    }

    public void startCopy(final Intent original) {
        copySharedFile(original);
        context.startActivity(applyDefaults(new Intent(original)));
    }

    /**
     * A local file handed to the app (a file: URI as the data or as EXTRA_STREAM) is copied into
     * the selected storage's folder by the file copy service.
     */
    private void copySharedFile(final Intent intent) {
        final Uri uri = (intent.getData() != null) ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null || !"file".equals(uri.getScheme())) {
            return;
        }
        final V_2<String> folder = new PageManager(this.context).getPageNames();
        if (folder.isEmpty()) {
            return;
        }
        final File source = new File(uri.getPath());
        this.context.startService(FileCopyService.createIntent(this.context, source, new File(folder.get(), source.getName())));
    }

    public void openLibraryItem(final String filePath) {
        final Intent intent = createTabIntent(app.deeplink.TabTarget.LIBRARY);
        intent.putExtra("play", filePath);
        context.startActivity(intent);
    }

    public void openDownloadItem(final long downloadId) {
        final Intent intent = createTabIntent(app.deeplink.TabTarget.DOWNLOAD);
        intent.putExtra(IntentExtras.downloadIdKey, downloadId);
        context.startActivity(intent);
    }
}
