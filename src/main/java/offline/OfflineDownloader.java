/*
 * Runs the offline download flow for a fragment: choose storage, fetch the content's metadata,
 * check for clashes and space, then hand the file to the system DownloadManager. startFromUri
 * resolves a uri into a request, and beginDownload either starts at once or first sends the user
 * to storage selection. Activity results come back through handleActivityResult, which restarts
 * the stored request on success. Metadata comes from MetadataLoader; resume gives it loadCallback
 * and pause clears it again. A check that shows a dialog stops the flow, and the download then
 * starts only from the size alert's listener or a later activity result.
 */
package offline;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import androidx.fragment.app.Fragment;

import app.browser.StorageSelectIntents;
import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;
import app.deeplink.ActivityHost;
import app.deeplink.CommandSender;
import app.deeplink.DialogId;
import app.deeplink.DialogRequest;
import app.deeplink.TabTarget;
import app.dialog.CachedFile;
import app.dialog.DataStore;
import app.download.dialog.DlsAlertSizeDialogStation;
import app.download.dialog.DlsContentExistsDialogStation;
import app.download.dialog.DlsFileOverSizeDialogStation;
import app.download.dialog.OverwriteExistingIntentFactory;
import app.download2.StorageUtils;
import app.format.InvalidFormatException;
import app.metadata.ContentMetadata;
import app.playback.resolver.MediaUrlResolverKt;
import app.storage.PageManager;
import jp.co.ixnerex.toolbox.os.StorageTypeResolver;
import network.NetworkUtils;

public final class OfflineDownloader {

    private final Fragment fragment;
    /**
     * Parses saved data files so that findDownloadedFile can compare their display names.
     */
    private final ResolverFactory.Resolver metadataCache;
    private final LoadCallback loadCallback;

    /**
     * Request waiting on a storage-select or overwrite activity; onStorageResult takes it and
     * clears it.
     */
    private DownloadRequest pendingRequest;
    private MetadataLoader metadataLoader;
    /**
     * Created lazily by getDownloadDirectory and reset to null after a storage choice, so the next
     * read builds a new PageManager.
     */
    private PageManager storage;

    public OfflineDownloader(final Fragment fragment)
    {
        metadataCache = ResolverFactory.create();
        loadCallback = new LoadCallback()
        {
            // The checks run in a fixed order and the first one that applies wins: a file already
            // being downloaded under this display name, then a matching existing file, then a
            // storage-size problem. Only when none applies does the download start and the
            // DOWNLOAD tab get activated.
            public void onLoaded(DownloadRequest request, ContentMetadata metadata)
            {
                if (isDownloadingFile(OfflineDownloader.this, metadata.getDisplayName())) {
                    showErrorOf(OfflineDownloader.this, DialogId.DLS_CONTENT_DOWNLOADING);
                } else if (!tryExistingFile(OfflineDownloader.this, request, metadata)) {
                    if (!tryStorageCheck(OfflineDownloader.this, request, metadata)) {
                        onDownload(request, metadata);
                        getMessenger().sendActivateTag(TabTarget.DOWNLOAD);
                    }
                }
            }

            public void onFailed(DownloadRequest request, Throwable error)
            {
                request.getKey();
                // Network state is checked first, so with no network every error shows
                // NO_NETWORK_CONNECTION. Otherwise an InvalidFormatException gives the
                // invalid-format dialog and any other error gives the uri-failure dialog.
                DialogId dialogId = hasNoNetwork(OfflineDownloader.this) ?
                        DialogId.NO_NETWORK_CONNECTION :
                        (error instanceof InvalidFormatException ?
                                DialogId.DLS_CONTENT_INVALID_FORMAT :
                                DialogId.DLS_CONTENT_URI_FAIL);
                showErrorOf(OfflineDownloader.this, dialogId);
            }
        };

        this.fragment = fragment;
        // The loader reports nothing to loadCallback until resume calls setCallback.
        this.metadataLoader = LoaderFactory.MODULE$.createLoader();
    }

    /**
     * These static helpers forward to the matching private method on the instance they are given.
     */
    static boolean tryStorageCheck(OfflineDownloader $this, DownloadRequest req, ContentMetadata md)
    {
        return $this.checkStorageState(req, md);
    }

    static boolean tryExistingFile(
            OfflineDownloader $this,
            DownloadRequest req,
            ContentDetails md
    ) {
        return $this.checkExistingFile(req, md);
    }

    static boolean isDownloadingFile(OfflineDownloader $this, String url)
    {
        return $this.isDownloaded(url);
    }

    static boolean hasNoNetwork(OfflineDownloader $this)
    {
        return $this.isNetworkUnavailable();
    }

    static void showErrorOf(OfflineDownloader $this, DialogId id)
    {
        $this.showError(id);
    }

    /**
     * Returns true when a dialog took over, which tells onLoaded not to start the download itself.
     * Any other storage type returns false.
     */
    private boolean checkStorageState(DownloadRequest request, ContentMetadata metadata)
    {
        boolean dialogShown;

        StorageTypeResolver typeResolver = new StorageTypeResolver(getContext());
        // 2 shows the size alert, 3 the over-size dialog
        int storageType = typeResolver.classifyStorage(
                metadata.fileSize, getDownloadDirectory());
        if (storageType != 2) {
            if (storageType != 3) {
                dialogShown = false;
            } else {
                dialogShown = true;
                DlsFileOverSizeDialogStation.show(getActivity());
            }
        } else {
            dialogShown = true;
            // The listener keeps the request and metadata set through setArgs. When clicked, it
            // starts the download and activates the DOWNLOAD tab.
            DialogInterface.OnClickListener listener =
                    new DialogInterface.OnClickListener() {
                        public DownloadRequest request;
                        public ContentMetadata metadata;

                        public DialogInterface.OnClickListener setArgs(
                                DownloadRequest r,
                                ContentMetadata m
                        ) {
                            this.request = r;
                            this.metadata = m;
                            return this;
                        }

                        public void onClick(DialogInterface dialog, int which)
                        {
                            onDownload(request, metadata);
                            getMessenger().sendActivateTag(TabTarget.DOWNLOAD);
                        }
                    }.setArgs(request, metadata);

            DlsAlertSizeDialogStation.show(getActivity(), listener) ;
        }

        return dialogShown;
    }

    /**
     * Returns true when the clash was handed to a dialog or an activity. A saved file whose parsed
     * display name matches shows the exists dialog. Otherwise, if a file with that name already
     * sits in the download directory, the request is stored, the overwrite activity is started,
     * and its result later reaches onStorageResult.
     */
    private boolean checkExistingFile(DownloadRequest request, ContentDetails details)
    {
        boolean handled;
        CachedFile newFile = null;

        String displayName = details.getDisplayName();
        File existingFile = findDownloadedFile(displayName);
        if (existingFile != null) {
            handled = true;
            DlsContentExistsDialogStation.show(getActivity(), existingFile);
        } else {
            newFile = DataStore.openNamedFile(getDownloadDirectory(), displayName);
            if (newFile.getLegacyFile().exists()) {
                handled = true;
                pendingRequest = request;
                this.fragment.startActivityForResult(
                        OverwriteExistingIntentFactory.createOverwriteIntent(
                                getContext(), newFile, details),
                        DialogRequest.DLS_OVERWRITE_EXISTING.toInt());
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK; any other code drops the stored request.
     * pendingRequest is cleared before use so a later result cannot replay it. storage is reset so
     * the directory is read again from a new PageManager.
     */
    private void onStorageResult(int resultCode)
    {
        DownloadRequest request = pendingRequest;
        pendingRequest = null;
        if (resultCode == -1) {
            storage = null;
            startDownload(request);
        }
    }

    private void startDownload(DownloadRequest request)
    {
        // Nothing happens for a null request or an empty key. A failed directory check has already
        // shown its own error.
        if (!isRequestEmpty(request) && ensureDirectory()) {
            if (isNetworkUnavailable()) {
                showError(DialogId.NO_NETWORK_CONNECTION);
            } else {
                metadataLoader.load(request, getContext());
            }
        }
    }

    /**
     * Succeeds when the directory exists or mkdirs creates it. Otherwise the DLS_MKDIR_FAIL
     * station's message is set to the directory path, the dialog is shown, and false is returned.
     */
    private boolean ensureDirectory()
    {
        boolean ok;
        File outdir = new File(getDownloadDirectory());
        if (outdir.isDirectory()) {
            ok = true;
        } else if (outdir.mkdirs()) {
            ok = true;
        } else {
            DialogId state = DialogId.DLS_MKDIR_FAIL;
            ((DialogStation.PrefixedMessageDialog) state.createDialog(getActivity())).message = getDownloadDirectory();
            showError(state);
            ok = false;
        }
        return ok;
    }

    /**
     * Builds a fresh PageManager for every request. With no sources the no-storage dialog shows;
     * with page names present the download proceeds at once; otherwise the request waits while the
     * user picks storage.
     */
    private void beginDownload(DownloadRequest request)
    {
        if (!isRequestEmpty(request)) {
            storage = new PageManager(getContext());
            if (storage.hasNoSources()) {
                showError(DialogId.DLS_NO_STORAGE);
            } else if (!storage.hasNoPageNames()) {
                startDownload(request);
            } else {
                pendingRequest = request;
                openStorageSelect();
            }
        }

    }

    private File findDownloadedFile(String filename) {
        File[] files = (new File(getDownloadDirectory())).listFiles();
        // listFiles returns null when the path is not a readable directory, and that counts as no
        // match.
        if(files == null) {
            return null;
        }
        for (File file : files) {
            if(!DataStore.isDataFile(file)) {
                continue;
            }
            // Files that do not parse are skipped, and the first data file with an equal display
            // name is returned.
            ContentDetails meta = metadataCache.parse(file.getAbsolutePath());
            if(meta != null) {
                if(meta.getDisplayName().equals(filename)) {
                    return file;
                }
            }
        }
        return null;
    }

    private String getDownloadDirectory() {
        if (storage == null) {
            storage = new PageManager(this.getContext());
        }

        return (String) storage.getPageNames().get();
    }

    private Context getContext() {
        return fragment.getActivity();
    }

    private Activity getActivity() {
        return fragment.getActivity();
    }

    /**
     * Returns true only when the absolute path of the named file in the download directory equals
     * the absolute path of an entry from StorageUtils.listStorageDirs; onLoaded passes the
     * metadata's display name.
     */
    private boolean isDownloaded(String url) {
        CachedFile downloadFile =
                DataStore.openNamedFile(getDownloadDirectory(), url);
        File absoluteFile = downloadFile.getLegacyFile().getAbsoluteFile();
        for (File downloadedFile :
                StorageUtils.listStorageDirs(getContext())) {
            if (absoluteFile.equals(downloadedFile.getAbsoluteFile())) {
                return true;
            }
        }
        return false;
    }

    private boolean isNetworkUnavailable() {
        return !NetworkUtils.isOnline(getContext());
    }

    /**
     * A null request and a null or empty key are treated alike.
     */
    private static boolean isRequestEmpty(DownloadRequest data) {
        if (data == null) {
            return true;
        }
        return TextUtils.isEmpty(data.getKey());
    }

    private void showError(DialogId id) {
        id.show(getActivity());
    }

    /**
     * The result arrives through handleActivityResult as DLS_STORAGE_SELECT.
     */
    private void openStorageSelect() {
        Context context = getContext();
        int requestCode = DialogRequest.DLS_STORAGE_SELECT.toInt();
        fragment.startActivityForResult(
                StorageSelectIntents.createStorageSelectIntent(context), requestCode);
    }

    /**
     * Hands the file to the system download manager. It is written where checkExistingFile looked
     * for it, and isDownloaded sees it while the download runs.
     */
    public void onDownload(DownloadRequest request, ContentDetails metadata) {
        File target = DataStore.openNamedFile(getDownloadDirectory(), metadata.getDisplayName()).getLegacyFile();
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(request.getKey()))
                .setTitle(metadata.getDisplayName())
                .setDestinationUri(Uri.fromFile(target)));
    }

    public void startFromUri(String uri)
    {
        beginDownload(MediaUrlResolverKt.resolve(uri));
    }

    /**
     * Requires the fragment to also implement ActivityHost; otherwise the cast throws
     * ClassCastException.
     */
    public CommandSender getMessenger() {
        return new CommandSender((ActivityHost) fragment);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both request codes share onStorageResult, and codes from other requests are ignored.
        switch (DialogRequest.fromInt(requestCode)) {
            case DLS_OVERWRITE_EXISTING:
            case DLS_STORAGE_SELECT:
                onStorageResult(resultCode);
            default:
                break;
        }

    }

    /**
     * pause resets the loader's callback with clear, and resume installs loadCallback again.
     */
    public void pause() {
        metadataLoader.clear();
    }

    public void resume() {
        metadataLoader.setCallback(loadCallback);
    }
}
