package app.dialog;

import T3.g1_2;
import T3.i1_2;
import W3.L_2;
import X3.P0_2;
import app.storage.StorageConfigs;

import android.content.Context;

/**
 * Holds the transport folder path and a list of folders, and starts {@link FileTransporter} on a new thread.
 */
public final class TempFolderManager {
    public static TempFolderManager INSTANCE = null;

    static {
        new TempFolderManager();
    }

    private final String folderPath;
    private i1_2<String> folders;

    private TempFolderManager() {
        TempFolderManager.INSTANCE = this;
        // Computed once at class initialization from the storage config current then. The literal
        // is appended without a separator.
        this.folderPath = new P0_2()
                .p3(StorageConfigs.getInstance().getIntentActionPrefix())
                .p3("content.FOLDER_FASHION_TRANSPORT")
                .toString();
        this.folders = (i1_2<String>) g1_2.MODULE$.a(L_2.MODULE$);
    }

    public String getFolderPath() { return folderPath; }

    public i1_2<String> getFolders() { return folders; }

    public void setFolders(i1_2<String> value) { this.folders = value; }

    public void scheduleCleanup(Context context) {
        // Uses the application context so the transporter holds no Activity.
        FileTransporter transporter = new FileTransporter(context.getApplicationContext());
        // Each call starts a new thread, and calls are not serialized against one another.
        new Thread(transporter).start();
    }
}
