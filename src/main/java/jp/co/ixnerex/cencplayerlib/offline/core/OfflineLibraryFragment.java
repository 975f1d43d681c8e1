/*
 * Coordinates the offline library screen as a fragment that runs no layout of its own. It turns
 * broadcast messages, incoming playback parameters and dialog answers into dialogs from
 * DialogController, starts the initialize, prepare-download, retake-license and delete services,
 * and updates rows in the library table. Incoming parameters go from onAppParams to onParamsReady,
 * then to handleParams, and finally to startPrepareDownload or startRetakeLicense. A config that
 * must wait for the user is parked in pendingParams until a dialog answer or activity result 2000
 * takes it. onAttach must run first, because it creates dialogController and database. onShown
 * registers the receivers and onHidden releases them. Cross-component state lives in
 * OfflineState's static fields.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import app.download.LibraryHost;
import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.OfflineState;
import app.cache.BitmapMemoryCache;
import app.download.LicenseLoadTask;
import app.download.MessageBroadcaster;
import app.download.ParcelManifest;

import app.download.ui.DialogController;
import app.download.ui.MessageDialogFragment;

import license.LicenseFetcher;

import app.media.parse.ActionReceiver;
import app.media.parse.PlaybackConfig;

import license.LicenseInfo;
import app.download.source.MediaSource;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.Objects;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;
import jp.co.ixnerex.cencplayerlib.offline.service.RetakeLicenseService;

/**
 * Receives dialog answers through onClickOk and onClickCancel, and lifecycle visibility events
 * through onShown, onHidden and onSetup. Its navigation requests go to the host activity.
 */
public class OfflineLibraryFragment extends Fragment
        implements MessageDialogFragment.Callback, LibraryHost, LifecycleVisibilityObserver.VisibilityListener {
    /**
     * Set in onAttach only when the host context implements NavigationListener, and cleared in
     * onDestroy. Every use checks it for null first.
     */
    private NavigationListener listener;

    /**
     * Navigation contract the host activity implements. updateFragment is called after each
     * broadcast and after some database changes.
     */
    public interface NavigationListener {
        boolean alreadySelectedStorage();
        void moveToLibrary();
        void moveToDownload();
        void openSettings();
        void updateFragment();
        void serviceInitialized();
    }

    /**
     * Message names that onShown registers the broadcast receiver for. A received message whose
     * name is in this list also empties the MessageBroadcaster queue before it is dispatched.
     */
    private static final java.util.ArrayList<String> messageNames = new java.util.ArrayList<>(java.util.Arrays.asList(
        "message_now_moving",
        "message_now_downloading",
        "message_error_no_network",
        "message_error_no_wifi",
        "message_error_out_of_disk_space",
        "message_pending_2gb_limit",
        "message_error_4gb_limit",
        "message_prepare_download_done",
        "message_retake_license_done",
        "message_system_error",
        "message_service_initialize_error"
    ));

    /**
     * Shared library database taken from DatabaseHelper in onAttach. Methods that query it assume
     * onAttach has already run.
     */
    private SQLiteDatabase database = null;
    private ActionReceiver receiverHandle;
    /**
     * Callbacks for loader id 1, which runs a LicenseLoadTask for one content id and reports
     * either a content id or -1.
     */
    private final LoaderManager.LoaderCallbacks<Integer> loaderCallbacks =
        new LoaderManager.LoaderCallbacks<Integer>() {
        /** Instantiate and return a new Loader for the given ID. */
        @Override
        public Loader<Integer> onCreateLoader(int id, Bundle args) {
            // args is the Bundle built by startLoader. Its arg_id is the content id, or -1 when
            // the loader was started without one.
            return new LicenseLoadTask(getContext(), args.getInt("arg_id"));
        }

        /** Called when a previously created loader has finished its load. */
        @Override
        public void onLoadFinished(Loader<Integer> loader, Integer response) {
            // Destroying the loader after its result means a later initLoader from onShown builds
            // a fresh loader instead of redelivering this result.
            LoaderManager.getInstance(OfflineLibraryFragment.this).destroyLoader(loader.getId());

            dismissOnUiThread();

            // A response of -1 means failure, and the error text is then taken from OfflineState.
            // Because the error dialog is posted after the dismissal post below, the pending
            // dialog is dismissed before the error dialog appears. Any other value is a content id
            // whose metadata gets registered.
            if (-1 == response) {
                new Handler().post(this::showErrorMessage);
            } else {
                OfflineContentHelper.registerMetadata(getContext(), response);
            }
        }

        @Override
        public void onLoaderReset(Loader<Integer> loader) {}

        // Does nothing once the fragment is detached. Otherwise it hops to the UI thread and posts
        // the dismissal, so the dismissal runs after the current message.
        private void dismissOnUiThread() {
            if (null == getActivity()) return;
            getActivity().runOnUiThread(this::dismissWithDelay);
        }

        private void dismissWithDelay() {
            new android.os.Handler().post(this::dismissPendingDialog);
        }

        private void dismissPendingDialog() {
            dialogController.dismissDialog();
        }

        private void showErrorMessage() {
            String errorMessage = OfflineState.getLastError();
            OfflineState.clearLastError();
            dialogController.createDialogForUrl(errorMessage);
        }
    };

    /**
     * With exactly one argument, restartLoader discards any existing loader 1 and loads that id.
     * Example: startLoader(7) loads id 7. With no arguments, initLoader reattaches to a running
     * loader 1, or starts one with arg_id -1.
     */
    private void startLoader(int... args) {
        Bundle extras = new Bundle();
        extras.putInt("arg_id", 1 == args.length ? args[0] : -1);
        if (1 == args.length) {
            LoaderManager.getInstance(this).restartLoader(1,
                extras, loaderCallbacks);
        } else {
            LoaderManager.getInstance(this).initLoader(1,
                extras, loaderCallbacks);
        }
    }

    private MessageDialogFragment pendingDialog = null;
    private DialogController dialogController;

    /**
     * Listens under the "offline_part" key and keeps the handle so releaseReceiver can unregister
     * it.
     */
    private void registerReceiver () {
        receiverHandle = ActionReceiver.register
            (getContext(), this::onAppParams, "offline_part");
    }

    private void releaseReceiver () {
        if (null != receiverHandle) {
            receiverHandle.unregister();
        }
    }

    /**
     * Intents without "app_params" are ignored. The extra is cast to PlaybackConfig and passed to
     * onParamsReady.
     */
    private void onAppParams(Intent intent) {
        if (intent.hasExtra("app_params")) {
            PlaybackConfig params = (PlaybackConfig)
                intent.getSerializableExtra("app_params");
            onParamsReady(params);
        }
    }

    protected OfflineBroadcastReceiver messageReceiver;
    /**
     * Adapts onMessageBroadcast to the listener interface that
     * OfflineBroadcastReceiver.registerWithList expects.
     */
    public OfflineBroadcastReceiver.BroadcastListener createReceiver() {
        return ((context, intent) -> onMessageBroadcast(context, intent));
    }

    private void onMessageBroadcast(Context context, Intent intent) {
        if (!intent.hasExtra("message_broadcast")) return;
        // Only names in messageNames clear the broadcaster queue. Other names are dispatched with
        // the queue left intact.
        if (messageNames.contains(intent.getStringExtra("message_broadcast"))) {
            MessageBroadcaster.getInstance().clearMessageQueue();
        }
        switch (intent.getStringExtra("message_broadcast")) {
            case "message_now_moving":
                if (null != listener) listener.moveToLibrary();
                dialogController.createProgressDialog();
                break;
            case "message_confirm_play":
                if (intent.hasExtra("param_broadcast_id")) {
                    if (null != listener) listener.moveToLibrary();
                    int id = intent.getIntExtra("param_broadcast_id", -1);
                    showContentTitle(id);
                }
                break;
            case "message_confirm_overwrite_or_play":
                if (intent.hasExtra("param_broadcast_ids")) {
                    if (null != listener) listener.moveToLibrary();
                    showOverwriteDialog(
                        intent.getStringExtra("param_broadcast_title"),
                        intent.getIntArrayExtra("param_broadcast_ids"));
                }
                break;
            // This case has no break, so after the network dialog it continues into the next case
            // and also moves to the download page.
            case "message_now_downloading":
                dialogController.createNetworkDialog();
            case "message_to_download_page":
                if (null != listener) listener.moveToDownload();
                break;
            case "message_retake_license_done":
                dialogController.createConfirmDialog();
                if (null != listener) listener.moveToLibrary();
                break;
            case "message_prepare_download_done":
                dialogController.dismissDialog();
                if (null != listener) listener.moveToDownload();
                break;
            case "message_service_initialized":
                onServiceInitialized(true);
                break;
            case "message_system_error":
            case "message_service_initialize_error":
                // A dialog appears only when OfflineState.errorLog has entries. The localized
                // system_error text is used, or "System error" when context is null. The last
                // error is appended to it and then cleared.
                if (!OfflineState.errorLog.isEmpty()) {
                    String message = (null != context)
                        ? context.getString(R.string.system_error)
                        : "System error";
                    message +=      "\n" + OfflineState.getLastError();
                    OfflineState.clearLastError();
                    dialogController.createDialogForUrl(message);
                }
                break;
            case "message_error_no_network":
                dialogController.createSaveDialog();
                break;
            case "message_error_no_wifi":
                dialogController.createRemoveDialog();
                break;
            case "message_error_4gb_limit":
                dialogController.createLoadingDialog();
                break;
            case "message_error_out_of_disk_space":
                dialogController.createRestartDialog();
                break;
            case "message_pending_2gb_limit":
                if (intent.hasExtra("param_broadcast_id")) {
                    int code = intent.getIntExtra("param_broadcast_id", -1);
                    dialogController.createDialogByCode(code);
                }
                break;
        }
        // Every message carrying the "message_broadcast" extra ends with a listener refresh,
        // including names that match no case.
        notifyUpdate();
    }

    /**
     * Starts InitializeService only while OfflineState.ready is false. Returns whether a start was
     * requested.
     */
    public boolean initializeService() {
        if (!OfflineState.ready) {
            InitializeService.start(getContext());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared completion step: notifies the listener and empties the bitmap cache. Only when called
     * from the initialized broadcast does it also let DeleteContentService start if it is needed.
     */
    private void onServiceInitialized(boolean runDeleteService) {
        if (null != listener) listener.serviceInitialized();
        BitmapMemoryCache.getInstance(getContext()).clear();
        if (runDeleteService) DeleteContentService.startIfNeeded(getContext());
    }

    public void checkInitialize() {
        OfflineUtils.saveUserAgent(getContext());
        // When InitializeService.start returns false, completion runs at once, without the delete
        // service.
        if (!InitializeService.start(getContext())) {
            onServiceInitialized(false);
        }
    }

    /**
     * Holds at most one config that is waiting for a storage choice, a dialog answer or activity
     * result 2000.
     */
    private PlaybackConfig pendingParams = null;

    /**
     * Swaps in the new value and returns the old one. exchangePendingParams(null) therefore both
     * takes and clears the parked config.
     */
    private PlaybackConfig exchangePendingParams(PlaybackConfig params) {
        PlaybackConfig previous = pendingParams;
        pendingParams = params;
        return previous;
    }

    /**
     * A PLAIN style, a DOWNLOAD launch mode or a CASTLE request each goes through the same time
     * check before preparing a download. A LICENSE request retakes the license without that check,
     * and other request types do nothing. Example: a non-PLAIN, non-DOWNLOAD config with request
     * type LICENSE goes to startRetakeLicense.
     */
    public void handleParams(PlaybackConfig config) {
        if (null == config) return;

        // When needsTimeCheck is true, the config is parked and a dialog is shown instead of
        // starting. The callback 112 branches of onClickOk and onClickCancel later take the parked
        // config.
        if (PlaybackConfig.PlayerStyle.PLAIN == config.getPlayerStyle()) {
            if (needsTimeCheck()) {
                dialogController.createCancelDialog();
                exchangePendingParams(config);
            } else {
                startPrepareDownload(config);
            }
        } else if(PlaybackConfig.LaunchMode.DOWNLOAD == config.getLaunchMode()) {
            if (needsTimeCheck()) {
                dialogController.createCancelDialog();
                exchangePendingParams(config);
            } else {
                startPrepareDownload(config);
            }
        } else {
            switch (config.getRequestType()) {
                case LICENSE:
                    startRetakeLicense(config);
                    break;
                case CASTLE:
                    if (needsTimeCheck()) {
                        dialogController.createCancelDialog();
                        exchangePendingParams(config);
                    } else {
                        startPrepareDownload(config);
                    }
                    break;
            }
        }
    }

    public void notifyUpdate() { if (null != listener) listener.updateFragment(); }

    /**
     * Returns true when OfflineUtils.isDownloadEnabled is false. Otherwise it shows a dialog and
     * returns false, which makes its callers stop.
     */
    public boolean ensureNotBusy() {
        if (!OfflineUtils.isDownloadEnabled(getContext())) {
            return true;
        } else {
            dialogController.createDeleteDialog();
            return false;
        }
    }

    /**
     * Set in onAttach from OfflineUtils.hasExternalStorage. It is the first condition of
     * needsTimeCheck.
     */
    public boolean storageAvailable = false;
    /**
     * True only when both flags set in onAttach are true, the storage type is nonzero, and the
     * marker file under offline directory 1 is absent. Writing that file through a checked
     * callback 112 makes the check false from then on.
     */
    private boolean needsTimeCheck() {
        if (!storageAvailable || !wifiAvailable) {
            return false;
        }
        if (OfflineUtils.getStorageType(getContext()) == 0) {
            return false;
        }

        String path = OfflineContentHelper.getOfflineDirectory(getContext(), 1)
            + "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637";
        return !new java.io.File(path).exists();
    }

    public void openSettings2() {
        if (null != listener) listener.openSettings();
    }

    @Override
    public void onClickOk(DialogFragment dialog) {
        // The dialog is cast to MessageDialogFragment. callbackId picks the branch, and
        // selectedIndex holds either a content id or a list index, depending on the branch.
        final int callback = ((MessageDialogFragment) dialog).callbackId;
        final int selectedIndexFromDialog = ((MessageDialogFragment) dialog).selectedIndex;
        final Boolean dialogCheckBoxChecked = ((MessageDialogFragment) dialog).checked;

        // Callback 101 uses selectedIndex directly as the content id to play.
        if (101 == callback) {
            playContent(selectedIndexFromDialog);
        } else if (102 == callback) {
            OfflineState.resultState = 0;
            // Callback 102 treats selectedIndex as an index into selectedIds from
            // showOverwriteDialog. An index of -1 or one out of range stops after resetting
            // resultState. Example: with selectedIds {4, 9}, index 1 plays id 9.
            if (-1 == selectedIndexFromDialog || selectedIndexFromDialog >= selectedIds.length) return;
            playContent(selectedIds[selectedIndexFromDialog]);
        } else if (106 == callback) {
            openSettings2();
        } else if (103 == callback) {
            if (-1 != selectedIndexFromDialog) {
                // Callback 103 treats selectedIndex as the row _id. It clears the row's cause and
                // starts preparing that content again.
                database.execSQL("update library set cause=0 where _id=?;",
                    new String[]{String.valueOf(selectedIndexFromDialog)});
                PrepareDownloadService.startWithContentId(getContext(), selectedIndexFromDialog);
                notifyUpdate();
            }
        } else if (112 == callback) {
            // checked is a Boolean, so null and false both skip writing the marker. A failed touch
            // is only logged, and the download still starts.
            if (null != dialogCheckBoxChecked && dialogCheckBoxChecked) {
                String path = OfflineContentHelper.getOfflineDirectory(getContext(), 1) +
                    "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637";
                final boolean touch = OfflineUtils.touchFile(path, new java.util.Date());
                if (!touch) {
                    OfflineUtils.logDebug("Helper", ".E4A3DD1C-5744-431C-A67E-33D5B17A6637 Failed");
                }
            }
            // Takes and clears the parked config, then starts preparing it.
            startPrepareDownload(exchangePendingParams(null));
        } else if (113 == callback) {
            // FLAG_ACTIVITY_NEW_TASK launches the system date settings screen as a new task.
            final Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (110 == callback || 111 == callback) {
            // Callbacks 110 and 111 both delete the content whose id is selectedIndex, then return
            // to the library.
            OfflineContentDeleter.deleteContent(getContext(), selectedIndexFromDialog);
            if (null != listener) listener.moveToLibrary();
        }
    }

    @Override
    public void onClickCancel(DialogFragment dialog) {
        final int callback = ((MessageDialogFragment) dialog).callbackId;
        final int selectedIndexFromDialog = ((MessageDialogFragment) dialog).selectedIndex;
        final Boolean dialogCheckBoxChecked = ((MessageDialogFragment) dialog).checked;

        // Cancelling callback 102 with a valid index records that content id in
        // OfflineState.selectedId with resultState 2. Otherwise resultState is reset to 0.
        if (102 == callback) {
            if (-1 == selectedIndexFromDialog ||
                selectedIndexFromDialog >= selectedIds.length) {
                OfflineState.resultState = 0;
            } else {
                OfflineState.selectedId = selectedIds[selectedIndexFromDialog];
                OfflineState.resultState = 2;
            }
        } else if (103 == callback) {
            if (-1 != selectedIndexFromDialog) {
                // Cancelling callback 103 gives the row a fresh random UUID as its path, sets
                // status 4, and copies create_date into downloaded_date.
                database.execSQL("update library set path=?, status=4, downloaded_date=create_date where _id=?;",
                    new String[]{UUID.randomUUID().toString(), String.valueOf(selectedIndexFromDialog)});
                // Integer.valueOf makes remove drop the matching element rather than the element
                // at that position.
                OfflineState.pendingIds.remove(Integer.valueOf(selectedIndexFromDialog));
                notifyUpdate();
            }
        } else if (112 == callback) {
            if (null != dialogCheckBoxChecked && dialogCheckBoxChecked) {
                String path = OfflineContentHelper.getOfflineDirectory(getContext(), 1) +
                    "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637";
                final boolean touch = OfflineUtils.touchFile(path, new java.util.Date());
                if (!touch) {
                    OfflineUtils.logDebug("Helper", ".E4A3DD1C-5744-431C-A67E-33D5B17A6637 Failed");
                }
            }
            // Writes the marker the same way as onClickOk, but discards the parked config instead
            // of preparing it.
            exchangePendingParams(null);
        }
    }

    /**
     * The dialog is created before the service starts, so it is already showing while the service
     * runs.
     */
    private void startPrepareDownload(PlaybackConfig config) {
        dialogController.createSettingsDialog();
        PrepareDownloadService.startWithParameters(getContext(), config);
    }

    private void startRetakeLicense(PlaybackConfig config) {
        dialogController.createErrorDialog();
        RetakeLicenseService.startAction(getContext(), config);
    }

    /**
     * Loads the row and its manifest, then branches on manifest type and row status. Nothing
     * happens without a context, while busy, when the row is missing, or when the manifest fails
     * to load.
     */
    public void playContent(int id) {
        if (null == getContext()) return;
        if (!ensureNotBusy()) return;

        android.database.Cursor cursor = database.rawQuery("select universal_name, revision, path, status, location from library where _id=?", new String[]{String.valueOf(id)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String universalName = cursor.getString(0);
        String revision      = cursor.getString(1);
        String path          = cursor.getString(2);
        int status           = cursor.getInt(3);
        int location         = cursor.getInt(4);
        cursor.close();
        // location selects the base offline directory, and path is the row's subdirectory under
        // it.
        String directory = OfflineContentHelper.getOfflineDirectory(getContext(), location)
            + "/" + path;

        final ParcelManifest localManifest = new ParcelManifest();
        if (localManifest.loadFromDirectory(directory)) {
            String manifestPath = OfflineUtils.resolveCanonicalPath(directory +
                "/" + localManifest.getLocalMediaUrl());
            final OfflineUtils.ManifestType type = OfflineUtils.getManifestType(getContext(),
                manifestPath, localManifest.getLocalMediaType());

            // A WSDCF manifest skips every license check and goes straight to metadata
            // registration below. Any type other than MPD shows a toast and stops.
            if (OfflineUtils.ManifestType.WSDCF == type) {
                OfflineUtils.logDebug("Helper", "do nothing");
            } else {
                if (OfflineUtils.ManifestType.MPD != type) {
                    android.widget.Toast.makeText(getContext(), getString(R.string.unsupported_content), 1).show();
                    return;
                }

                final String licenseRetakeUrl = localManifest.getLicenseRetakeUrl();
                // The MediaSource is built from the MPD that LicenseFetcher returns for this row's
                // universal_name and revision.
                final MediaSource mediaSource =
                    MediaSource.fromMpd(new LicenseFetcher(getContext()).fetch(universalName, revision));

                // Status 0 stops. Status 3 or more uses the license state of the source. Any other
                // status downloads when the source needs or holds a license. Example: status 2
                // with isLicensed true calls downloadContent.
                if (0 == status) {
                    return;
                } else if (3 <= status) {
                    if (mediaSource.isLicensed()) {
                        // A non-empty retake URL wins. The app opens "<package>:browse:<url>" with
                        // ACTION_VIEW and skips the license dialogs.
                        if (!TextUtils.isEmpty(licenseRetakeUrl)) {
                            final Uri uri = Uri.parse(getContext().getPackageName() + ":browse:" + licenseRetakeUrl);
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            return;
                        }
                        LicenseInfo licenseInfo = mediaSource.getLicenseInfo();
                        // requireNonNull throws if a licensed source has no LicenseInfo. A valid
                        // license and an invalid one lead to different dialogs for the same id.
                        if (Objects.requireNonNull(licenseInfo).isValid()) {
                            dialogController.createDialogForId(id);
                        } else {
                            dialogController.createDialogForStatus(id);
                        }
                        return;
                    } else if (mediaSource.requiresLicense()) {
                        downloadContent(id);
                        return;
                    }
                } else {
                    if (mediaSource.requiresLicense() ||
                        mediaSource.isLicensed()) {
                        downloadContent(id);
                        return;
                    }
                }
            }
            // Reached for WSDCF, and for MPD cases that leave every branch. Example: status 3 with
            // a source that neither holds nor needs a license.
            OfflineContentHelper.registerMetadata(getContext(), id);
        }
    }

    /**
     * Content ids from the latest overwrite-or-play broadcast. Callback 102 indexes into this
     * array, so it must be set before that dialog is answered.
     */
    int[] selectedIds;
    private void showOverwriteDialog(String selfTitle, int[] selectedIdsParam) {
        String[] selectedKids = new String[selectedIdsParam.length];
        for (int i = 0; i < selectedIdsParam.length; i++) {
            android.database.Cursor cursor = database.rawQuery("select path from library where _id=?", new String[]{String.valueOf(selectedIdsParam[i])});
            // A missing row yields an empty label, so the labels keep the same length and order as
            // selectedIds.
            String kid = (cursor.moveToFirst()) ? cursor.getString(0) : "";
            cursor.close();

            selectedKids[i]= kid;
        }
        selectedIds = selectedIdsParam;

        dialogController.createChoiceDialog(selfTitle, selectedKids);
    }

    /**
     * The title comes from the manifest's "title" field, then from stored metadata, and falls back
     * to a single space when both are null. If the row is missing, location 0 and an empty path
     * are used. If the manifest fails to load, the dialog gets an empty string.
     */
    private void showContentTitle(int id) {
        String directory = "", address = "";
        android.database.Cursor cursor = database.rawQuery("select path, location from library where _id=?;", new String[]{String.valueOf(id)});
        int location = 0;
        if (cursor.moveToFirst()) {
            directory = cursor.getString(0);
            location = cursor.getInt(1);
        }
        cursor.close();
        directory = OfflineContentHelper.getOfflineDirectory(getContext(), location)
            + "/" + directory;

        final ParcelManifest manifestParser = new ParcelManifest();
        if (manifestParser.loadFromDirectory(directory)) {
            address = manifestParser.getLocalMediaString("title");
            if (android.text.TextUtils.isEmpty(address)) {
                MetadataHelper.ContentMetadata meta = MetadataHelper.loadMetadata(getContext(), id);
                if (null != meta) address = meta.getDisplayTitle();
            }
            if (null == address) address = " ";
        }

        dialogController.createDialogWithTitle(id, address);
    }

    public void downloadContent(int id) {
        if (null == getContext()) return;
        OfflineUtils.NetworkType network = OfflineUtils.getNetworkType(getContext());
        // No network shows one dialog. Wi-Fi, or any network when mobile download is allowed,
        // proceeds. Any other network shows a different dialog.
        if (OfflineUtils.NetworkType.OFF == network) {
            dialogController.createSaveDialog();
        } else if (DownloadHelper.isMobileDownloadAllowed(getContext()) ||
            OfflineUtils.NetworkType.WIFI == network) {
            // Passing the busy check restarts loader 1 for this id, and onLoadFinished in
            // loaderCallbacks handles the result.
            if (!ensureNotBusy()) return;

            startLoader(id);
            dialogController.createErrorDialog();
        } else {
            dialogController.createRemoveDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 replays the parked config through handleParams. It is cleared first,
        // so handleParams can park it again if needed.
        if (requestCode == 2000) {
            PlaybackConfig config = exchangePendingParams(null);
            handleParams(config);
        }
    }

    /**
     * Set in onAttach from OfflineUtils.isStorageLimited. It is the second condition of
     * needsTimeCheck.
     */
    public boolean wifiAvailable = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Context appContext = context;
        // This fragment is passed in as the MessageDialogFragment.Callback target, which is how
        // dialog answers reach onClickOk and onClickCancel.
        this.dialogController = new DialogController(appContext, getFragmentManager(), this);

        // When the host does not implement NavigationListener, listener stays null and every
        // navigation call is skipped.
        if (context instanceof NavigationListener) {
            this.listener = (NavigationListener) context;
        }

        this.storageAvailable = OfflineUtils.hasExternalStorage(context);
        this.wifiAvailable = OfflineUtils.isStorageLimited(context);

        this.database = DatabaseHelper.getInstance(appContext).getDatabase();
        BitmapMemoryCache.getInstance(appContext);
        // Registers an observer with this fragment as its VisibilityListener. The onShown,
        // onHidden and onSetup callbacks below are the receiving side.
        getLifecycle().addObserver(new LifecycleVisibilityObserver(this));
    }

    /**
     * Looks the fragment up by its simple class name tag, or adds a new instance with no container
     * under that tag. Repeated lookups after the commit return the same instance.
     */
    public static OfflineLibraryFragment obtain(final FragmentManager manager) {
        final String label = OfflineLibraryFragment.class.getSimpleName();
        OfflineLibraryFragment fragment =
            (OfflineLibraryFragment) manager.findFragmentByTag(label);

        if (null == fragment) {
            fragment = new OfflineLibraryFragment();
            // tag is label
            manager.beginTransaction()
                .add(fragment, label).commit();
        }
        return fragment;
    }

    @Override public void onVisible() {}

    @Override public void onToggled(boolean value) { /* dummy callback */ }

    /**
     * Setup only requests initialization, and only while OfflineState.ready is false.
     */
    @Override public void onSetup() { initializeService(); }

    /**
     * Restarts loader 1 for the given content id, just as downloadContent does after its network
     * checks.
     */
    @Override public void openLicense(int id) { startLoader(id); }

    /**
     * Clearing listener stops any later message or callback from reaching the destroyed host.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    /**
     * While busy, the config is dropped. If storage is already chosen, it is handled immediately.
     * Otherwise it is parked until something takes it, such as activity result 2000.
     */
    public void onParamsReady(PlaybackConfig config) {
        if (!ensureNotBusy()) {
            return;
        }
        if (null != listener && listener.alreadySelectedStorage()) {
            handleParams(config);
            return;
        }
        exchangePendingParams(config);
    }

    /**
     * Releases both receivers registered in onShown, so no broadcasts are handled while the
     * fragment is hidden.
     */
    @Override public void onHidden() {
        releaseReceiver();
        if (null != messageReceiver) messageReceiver.unregister();
    }

    /**
     * The date-time check starts first, then initialization, and only then the receivers that get
     * the initialization broadcasts.
     */
    @Override public void onShown() {
        checkOfflineDateTime();
        checkInitialize();
        registerReceiver();

        messageReceiver = OfflineBroadcastReceiver.registerWithList(getContext(),
            messageNames, createReceiver());
        // If a LicenseLoadTask is still running, initLoader reattaches to loader 1 so its result
        // still reaches loaderCallbacks.
        if (LicenseLoadTask.running) startLoader();
    }

    /**
     * Stopping resets OfflineState.resultState to 0, discarding any selection recorded by the
     * callback 102 cancel path.
     */
    @Override public void onStop() { super.onStop();
        OfflineState.resultState = 0;
    }

    /**
     * Runs OfflineDateTimeCheckRunnable on a new background thread, only when
     * OfflineUtils.isDownloadEnabled is true.
     */
    private void checkOfflineDateTime() {
        if (OfflineUtils.isDownloadEnabled(getContext())) {
            Thread thread = new Thread(
                new OfflineDateTimeCheckRunnable(getContext()));
            thread.start();
        }
    }
}
