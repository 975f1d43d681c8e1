/*
 * Shows the detail screen for one downloaded library item chosen by EXTRA_ITEM_ID. On each start
 * it registers a receiver for move and error broadcasts and posts a reload to a background worker.
 * The worker resolves the item and its media source and hands them back to the UI thread, which
 * binds the views and starts a license check through DetailTaskHandler. Playback, delete and move,
 * from the menu or an image tap, pass through checks such as network type, license state, free
 * space and a size limit. Each check either acts or shows a dialog whose callbackId later routes
 * the OK and cancel clicks. The current dialog is held in mOfflineDialogFragment and saved across
 * recreation.
 */
package jp.co.ixnerex.cencplayerlib.offline;

import app.download.DownloadHelper;
import app.download.LicenseLoadTask;
import app.download.MessageBroadcaster;
import app.download.OfflineState;

import app.download.ui.BackgroundHandler;
import app.download.ui.DialogController;
import app.download.ui.LicenseGuard;
import app.download.ui.MediaItem;
import app.download.ui.MessageDialogFragment;

import common.AppResourceIds;

import license.LicenseInfo;
import app.download.source.MediaSource;

import license.EventHub;
import app.download.license.HubEvent;

import widgets.ViewBinder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineBroadcastReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.MoveContentService;

public class DetailActivity extends AppCompatActivity
  implements MessageDialogFragment.Callback
{

  public static final String EXTRA_ITEM_ID = "extra_item_id";
  public static final String EXTRA_IS_LIBRARY_FRAGMENT = "extra_is_library_fragment";
  public static final int REQUEST_CODE_DETAIL = 2000;
  private static final String TAG = "j";
  private static final String argId = "arg_id";
  /**
   * Lists the broadcast messages whose arrival clears the broadcaster's queue; it is filled in the
   * static block.
   */
  private static final ArrayList<String> DEFINITELY_RECEIVE_MESSAGE_LIST;

  DialogController dialogs;
  MessageDialogFragment mOfflineDialogFragment;
  /**
   * Read once in onCreate. It decides whether the move menu item is shown.
   */
  private boolean mHasSdCard = false;
  /**
   * Read once in onCreate. It switches the move action into its file-size-limit branch for items
   * at location 0.
   */
  private boolean mHas2GBLimit = false;
  private boolean mIsLibraryFragment = false;
  /**
   * Stays -1 until EXTRA_ITEM_ID is read. It is the item loaded in the background, the loader
   * argument and the key into OfflineState.cancelFlags.
   */
  private int mId = -1;
  /**
   * Holds the cached item that newDataSource reuses. updateData nulls it to force a fresh load
   * from storage.
   */
  private LibraryItem mSourceDataSet;
  /**
   * Starts as an empty item so that menu code and handleEvent have an object before the first load
   * finishes.
   */
  private LibraryItem mDataSet = new LibraryItem();
  private final BackgroundHandler mWorker = new BackgroundHandler("DetailActivity");
  /**
   * This one Runnable instance is what gets posted to the worker, so a pending copy can be removed
   * before reposting.
   */
  private final Runnable mInnerRunner = () -> updateDataInner();
  private final DetailTaskHandler mOneshot = new DetailTaskHandler();

  /**
   * Handles the license fetch started by startLicenseCheckLoader. The loader is destroyed once it
   * finishes, so a later initLoader with id 1 builds a fresh task instead of returning the old
   * result.
   */
  private final LoaderManager.LoaderCallbacks<Integer> mOfflineLicenseCheckLoaderCallbacks = new LoaderManager.LoaderCallbacks<Integer>() {

    private void dismissDialog()
    {
      dialogs.dismissDialog();
    }

    private void postDismissOnHandler() {
    	// The Handler is created on the UI thread, so the dismissal runs on a later pass of the
    	// main loop rather than inside onLoadFinished.
    	new Handler().post(() ->  dismissDialog());
    }

    private void postDismissOnUiThread() {
    	runOnUiThread(() -> postDismissOnHandler());
    }

    @Override
    public void onLoaderReset(Loader<Integer> loader) {
    }

    @Override
    public Loader<Integer> onCreateLoader(int id, Bundle args) {
      return new LicenseLoadTask(DetailActivity.this, args.getInt(argId));
    }

    @Override
    public void onLoadFinished(Loader<Integer> loader, Integer data) {
      LoaderManager.getInstance(DetailActivity.this).destroyLoader(loader.getId());
      postDismissOnUiThread();
      // A result of -1 means failure. The error text is taken from OfflineState and cleared so it
      // is shown only once.
      if (-1 == data)
      {
        String str = OfflineState.getLastError();
        OfflineState.clearLastError();
        // Posted like the dismissal above, so it is shown after the checking dialog is gone.
        new Handler().post(() -> DetailActivity.this.mOfflineDialogFragment = dialogs.createDialogForUrl(str));
        return;
      }
      // Any other result is used as the item id for registerMetadata, the same call that
      // startPlaybackSequence makes with the item's id.
      OfflineContentHelper.registerMetadata(DetailActivity.this, data);
    }
  };
  private OfflineBroadcastReceiver mOfflineMessageReceiver = null;

  private void _hideMoveDialog()
  {
    // Only a dialog with callbackId 115 or 116 is dismissed; any other dialog stays up. Dialog 115
    // is the one whose cancel sets the item's cancel flag.
    if (mOfflineDialogFragment != null)
    {
      int i = mOfflineDialogFragment.callbackId;
      if ((115 != i) && (116 != i))
        return;
      dialogs.dismissDialog();
    }
  }

  /**
   * Counterpart of _onShown and called from onStop, so the receiver is registered only while the
   * screen is visible.
   */
  private void _onHidden()
  {
    if (mOfflineMessageReceiver != null)
      mOfflineMessageReceiver.unregister();
  }

  /**
   * Runs on every onStart, so the receiver is registered again and the data reloaded each time the
   * screen becomes visible. getHandler is called before updateData, which posts to the handler
   * that findHandler returns.
   */
  private void _onShown()
  {
    OfflineUtils.saveUserAgent(this);
    InitializeService.start(this);
    this.mOfflineMessageReceiver = OfflineBroadcastReceiver.registerWithList(this, DEFINITELY_RECEIVE_MESSAGE_LIST, setMyCallback());
    this.mWorker.getHandler();
    setupUI();
    updateData();
  }

  private void _showMoveDialog()
  {
  }

  private void acceptDataSource(Pair<LibraryItem, MediaSource> pair) {
    LibraryItem dataSet = pair.first;

    MediaSource resolvedSource = pair.second;

    // Results can arrive after onStop, and they are dropped then; the next onStart reloads anyway.
    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }

    ItemViewBinder view = new ItemViewBinder(findViewById(android.R.id.content));

    mSourceDataSet = dataSet;

    // The item views are rebound only when a different item object arrives, while the source view
    // is rebound on every delivery.
    if (mDataSet != dataSet) {
      mDataSet = dataSet;
      view.bindItem(dataSet);
    }

    view.bind(resolvedSource);

    mOneshot.checkLicenses(Stream.<MediaSource>of(new MediaSource[]{resolvedSource}));
  }

  private LibraryItem createDataSet(int id) {
    // Returns null until OfflineState is ready, which makes newDataSource return null and skip the
    // UI update.
    if (!OfflineState.ready) {
      return null;
    }

    return LibraryItem.load(getApplicationContext(), id);
  }

  private void myLog_d(String paramString)
  {
  }

  /**
   * Runs on the worker thread. It reuses the cached item if that item has a title, otherwise it
   * loads mId, and it returns null when neither gives a titled item.
   */
  private Pair<LibraryItem, MediaSource> newDataSource() {
    LibraryItem dataSet = mSourceDataSet;

    if ((dataSet == null) || (!dataSet.hasTitle())) {
      dataSet = createDataSet(mId);
      if ((dataSet == null) || (!dataSet.hasTitle())) {
        return null;
      }
    }

    return Pair.create(dataSet, dataSet.resolveSource(getApplicationContext()));
  }

  private void onClickImageView(View v)
  {
    startPlaybackSequence(mDataSet);
  }

  /**
   * The checks run in order. With no network the save dialog is shown. On a non-Wi-Fi network
   * while mobile downloads are disallowed, the remove dialog is shown. Then validDateTime must
   * pass. Only after that does the loader start, and the dialog created here is the one
   * onLoadFinished dismisses.
   */
  private void playMovieAfterAcquireLicense() {
    OfflineUtils.NetworkType type = OfflineUtils.getNetworkType(this);
    if (OfflineUtils.NetworkType.OFF == type) {
      this.mOfflineDialogFragment = dialogs.createSaveDialog();
      return;
    }

    if ((!DownloadHelper.isMobileDownloadAllowed(this)) &&
      (OfflineUtils.NetworkType.WIFI != type))
    {
      this.mOfflineDialogFragment = dialogs.createRemoveDialog();
      return;
    }

    if (!validDateTime()) {
      return;
    }

    startLicenseCheckLoader();
    this.mOfflineDialogFragment = dialogs.createErrorDialog();
  }

  private void setupUI()
  {
    if (getSupportActionBar() != null)
    {
      ActionBar supportActionBar = getSupportActionBar();
      supportActionBar.setHomeButtonEnabled(true);
      supportActionBar.setDisplayHomeAsUpEnabled(true);
      supportActionBar.setTitle(StringIds.detailTitle);
    }
    // Tapping the default image starts playback of the current mDataSet.
    findViewById(ViewIds.defaultImageView).setOnClickListener((view) -> onClickImageView(view));
	}

  private void startLicenseCheckLoader()
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt(argId, this.mId);
    // initLoader with id 1 reuses an existing loader with that id rather than starting a second
    // task.
    LoaderManager.getInstance(this).initLoader(1, localBundle, this.mOfflineLicenseCheckLoaderCallbacks);
  }

  /**
   * WSDCF sources, and Widevine sources that need no license, fall through to registerMetadata. An
   * unknown type shows a toast and stops. A licensed Widevine source opens the browse intent and
   * finishes; without an intent it shows a dialog chosen by license availability. An unlicensed
   * source that requires a license goes to playMovieAfterAcquireLicense.
   */
  private void startPlaybackSequence(MediaItem dataSet) {
    if (!validDateTime()) {
      return;
    }

    MediaSource resolvedSource = dataSet.resolveSource(this);

    switch (resolvedSource.getType()) {
    case WSDCF:
      OfflineUtils.logDebug(TAG, "MediaType = WSDCF");
      break;
    case UNKNOWN:
    	String msg = getString(StringIds.unknownMediaType);
    	Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    	return;
    case WIDEVINE:
      boolean hasLicense = resolvedSource.isLicensed();
      if (hasLicense) {
        Intent intent = dataSet.createBrowseIntent(getApplicationContext());
        if (intent != null) {
          startActivity(intent);
          finish();
          return;
        }
        LicenseInfo licenseInfo = resolvedSource.getLicenseInfo();
        if (!licenseInfo.isAvailable()) {
          mOfflineDialogFragment = dialogs.createDialogForId(dataSet.getId());
          return;
        }

        mOfflineDialogFragment = dialogs.createDialogForStatus(dataSet.getId());
        return;
      }
      if (resolvedSource.requiresLicense()) {
        playMovieAfterAcquireLicense();
        return;
      }
      break;
    }

    OfflineContentHelper.registerMetadata(this, dataSet.getId());
  }

  private void updateDataInner()
  {
    myLog_d("updateDataInner()");
    // Runs on the worker. The UI update is posted back to the main thread only when a source was
    // produced.
    Optional.ofNullable(newDataSource()).ifPresent(v -> runOnUiThread( () -> acceptDataSource(v)));
  }

  /**
   * Removing the pending run before posting merges repeated requests into a single reload. Nothing
   * happens if the worker has no handler.
   */
  private void updateFromSourceDataSet() {
    this.mWorker.findHandler().ifPresent(v -> {
      v.removeCallbacks(mInnerRunner);
      v.post(mInnerRunner);
      });
  }

  /**
   * The move service starts only when OfflineState is ready; otherwise the call does nothing and
   * shows no dialog.
   */
  private void moveTo()
  {
    LibraryItem dataSet = mDataSet;

    if (OfflineState.ready)
    {
      MoveContentService.start(getApplicationContext(), dataSet.getId(), dataSet.getAuthor(), dataSet.fileName, dataSet.location, dataSet.path, dataSet.totalSize, dataSet.getFileName());

      this.mOfflineDialogFragment = dialogs.createDialogForProgress(dataSet.getId());
    }
  }

  /**
   * Returns false after showing a dialog when isDownloadEnabled is true. Every caller stops on
   * false.
   */
  private boolean validDateTime() {
    if (OfflineUtils.isDownloadEnabled(this)) {
      mOfflineDialogFragment = dialogs.createDeleteDialog();
      return false;
    }
    return true;
  }

  @Override
  public void onClickCancel(DialogFragment dialog) {
    int i = ((MessageDialogFragment)dialog).callbackId;
    // Cancelling dialog 115 acts only if mId already has a cancel-flag entry. It sets that flag to
    // TRUE and shows the retry dialog.
    if (115 == i)
    {
      if (OfflineState.cancelFlags.get(mId) == null) return;

      OfflineState.cancelFlags.put(mId, Boolean.TRUE);
      mOfflineDialogFragment = dialogs.createRetryDialog();
    }
  }

  @Override
  public void onClickOk(DialogFragment dialog)
  {
    int i = ((MessageDialogFragment)dialog).callbackId;
    // Routes by callbackId. Codes 109 to 111 delete the content and close, 114 starts the move,
    // 106 closes, and 113 opens the system date settings. Any other code is ignored.
    switch (i)
    {
    case 109:
    case 110:
    case 111:
      OfflineContentDeleter.deleteContent(getApplicationContext(), mId);
      finish();
      return;
    case 114:
      moveTo();
      return;
    case 106:
      finish();
      return;
    case 113:
      Intent localIntent = new Intent("android.settings.DATE_SETTINGS");
      // 268435456 is 0x10000000, which is Intent.FLAG_ACTIVITY_NEW_TASK.
      localIntent.setFlags(268435456);
      startActivity(localIntent);
      return;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getTheme().applyStyle(AppResourceIds.Styles.appTheme, false);
    super.onCreate(savedInstanceState);
    setContentView(AppResourceIds.Layouts.detail);
    Intent localIntent = getIntent();
    // Without the extra, mId stays -1 and no item can load.
    if (localIntent.hasExtra(EXTRA_ITEM_ID)) {
      this.mId = localIntent.getIntExtra(EXTRA_ITEM_ID, -1);
    }
    this.mHasSdCard = OfflineUtils.hasExternalStorage(this);
    this.mHas2GBLimit = OfflineUtils.isStorageLimited(this);
    if (localIntent.hasExtra(EXTRA_IS_LIBRARY_FRAGMENT)) {
      this.mIsLibraryFragment = localIntent.getBooleanExtra(EXTRA_IS_LIBRARY_FRAGMENT, false);
    }
    // The controller must exist before events or clicks arrive, because every dialog path goes
    // through it.
    dialogs = new DialogController(this, getSupportFragmentManager(), null);

    // Hub events reach the license guard, which dispatches only those that match the current
    // item's request key.
    EventHub.getInstance().observe(this, v -> mOneshot.handleEvent(v));

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(IntegerIds.detail, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The worker is stopped only at destruction, because onStop only unregisters the receiver.
    this.mWorker.shutdown();
  }

  @Override
  @SuppressLint({"UsableSpace"})
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    int i = menuItem.getItemId();
    LibraryItem contentItem = mDataSet;

    if (android.R.id.home == i)
    {
      finish();
    }
    else if (ViewIds.playItem == i)
    {
      startPlaybackSequence(contentItem);
    }
    else if (ViewIds.deleteItem == i)
    {
      this.mOfflineDialogFragment = this.dialogs.createPauseDialog();
    }
    else if (ViewIds.moveItem == i)
    {
      // A move is refused with the info dialog if the item already exists under the storage root's
      // offline folder or in the video directory.
      String str1 = OfflineContentHelper.getStorageRoot(this, contentItem.getLocationIndex());

      if (new File(str1 + "/offline/" + contentItem.path).exists()) {
        this.mOfflineDialogFragment = this.dialogs.createInfoDialog();
        return super.onOptionsItemSelected(menuItem);
      }
      String str2 = contentItem.getFileName();
      if (str2 != null)
      {
        String str3 = OfflineContentHelper.getVideoDirectory(this, contentItem.getLocationIndex());
        if (new File(str3 + "/" + str2).exists()) {
          this.mOfflineDialogFragment = this.dialogs.createInfoDialog();
          return super.onOptionsItemSelected(menuItem);
        }
      }

      // Free space is the usable space at the storage root minus the remaining size tracked for
      // that location.
      long remainingSize = OfflineContentHelper.getRemainingSizeByLocation(this, contentItem.getLocationIndex());

      long freeSize = new File(str1).getUsableSpace();
      long directorySize = OfflineUtils.getDirectorySize(contentItem.title);

      boolean onExternal;
      int limit;

      // For example, with 5000 usable, 1000 remaining and a directory of 4500, the free space is
      // 4000, which is less than 4500, so the restart dialog is shown and nothing moves.
      if (freeSize - remainingSize < directorySize) {
        this.mOfflineDialogFragment = this.dialogs.createRestartDialog();
      }
      else {
        onExternal = contentItem.isLocal;

        limit = OfflineContentHelper.getFileSizeLimitType(
            contentItem.title, onExternal ? contentItem.fullName : null);

        // The move goes ahead directly when the item is not at location 0, the device has no 2 GB
        // limit, or the limit type is 0. Type 2 shows the loading dialog and any other type shows
        // the alert dialog.
        if ((contentItem.location != 0) || (!mHas2GBLimit) || (limit == 0))
          moveTo();
        else if (2 == limit)
          mOfflineDialogFragment = dialogs.createLoadingDialog();
        else {
          mOfflineDialogFragment = dialogs.createAlertDialog();
        }
      }

    }

    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onPause()
  {
    myLog_d("onPause()");
    super.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    LibraryItem contentItem = mDataSet;

    MenuItem arg = menu.findItem(ViewIds.deleteItem);

    // Delete is offered only when the screen was opened from the library fragment.
    if (null != arg) {
      if (!mIsLibraryFragment) {
        arg.setVisible(false);
      }

    }

    MenuItem moveDataMenu = menu.findItem(ViewIds.moveItem);
    if (null != moveDataMenu) {
      // Move is shown only with an SD card and from the library fragment. Its title follows the
      // current location: 0 gives "to SD card" and anything else gives "to internal".
      if ((mHasSdCard) && (mIsLibraryFragment))
      {
        moveDataMenu.setTitle(0 == contentItem.location ? StringIds.moveToSdCard : StringIds.moveToInternal);
      }
      else {
        moveDataMenu.setVisible(false);
      }

    }

    return true;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // A dialog is restored only if none is set already, and it is handed to the controller so
    // later calls such as dismissDialog act on it.
    if (this.mOfflineDialogFragment == null)
    {
      this.mOfflineDialogFragment = ((MessageDialogFragment)getSupportFragmentManager().getFragment(savedInstanceState, "DETAIL_DIALOG_FRAGMENT"));

      dialogs.setDialog(mOfflineDialogFragment);
    }
    _showMoveDialog();
  }

  @Override
  public void onResume()
  {
    myLog_d("onResume()");
    super.onResume();
    _showMoveDialog();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Only a dialog that is attached is saved, because putFragment needs a fragment that belongs
    // to this FragmentManager.
    if ((this.mOfflineDialogFragment != null) && (this.mOfflineDialogFragment.isAdded()))
      getSupportFragmentManager().putFragment(outState, "DETAIL_DIALOG_FRAGMENT", this.mOfflineDialogFragment);
  }

  @Override
  public void onStart()
  {
    super.onStart();
    _onShown();
    // If a license task is still running, initLoader connects these callbacks to the existing
    // loader with id 1.
    if (LicenseLoadTask.running)
      startLicenseCheckLoader();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    _onHidden();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every setContentView call applies the detail screen's view parameters to the root view.
    new ViewBinder(ViewParams.detailScreen).apply(findViewById(AppResourceIds.Ids.root));
  }

  public OfflineBroadcastReceiver.BroadcastListener setMyCallback()
  {
    // The listener first hides a move dialog when mId has no cancel flag. It then handles only
    // broadcasts aimed at the detail screen whose positive id equals mId.
    return (context, intent) -> {

        if (OfflineState.cancelFlags.get(mId) == null)
        {
          _hideMoveDialog();
        }

        if (intent.hasExtra("message_broadcast")) {
          if (intent.hasExtra("param_broadcast_for_detail")) {
            if (intent.hasExtra("param_broadcast_id")) {
              int i = intent.getIntExtra("param_broadcast_id", -1);
              if ((i > 0) && (mId == i)) {
                LibraryItem item = mDataSet;
                _hideMoveDialog();
                // The queue is cleared only for the three messages in
                // DEFINITELY_RECEIVE_MESSAGE_LIST.
                if (DetailActivity.DEFINITELY_RECEIVE_MESSAGE_LIST.contains(intent.getStringExtra("message_broadcast"))) {
                  MessageBroadcaster.getInstance().clearMessageQueue();
                }
                String str = intent.getStringExtra("message_broadcast");
                switch (str)
                {
                case "message_content_move_canceled":
                  Toast.makeText(DetailActivity.this, String.format(DetailActivity.this.getString(StringIds.moveCanceled), item.getAuthor()), 0).show();
                  break;
                case "message_content_move_done":
                  Toast.makeText(DetailActivity.this, String.format(DetailActivity.this.getString(StringIds.moveDone), item.getAuthor()), 0).show();
                  // After a finished move the data is reloaded so the new location shows.
                  updateData();
                  break;
                case "message_system_error":
                  // The error text is read from OfflineState and then cleared, so it is shown only
                  // once.
                  String strErr = getString(StringIds.systemError) + "\n" + OfflineState.getLastError();
                  OfflineState.clearLastError();
                  dialogs.createDialogForUrl(strErr);
                }


              }

            }
          }
        }

    };
  }

  /**
   * Clearing the cache makes the next background run load the item from storage.
   */
  void updateData()
  {
    mSourceDataSet = null;
    updateFromSourceDataSet();
  }

  static {
    DEFINITELY_RECEIVE_MESSAGE_LIST = new ArrayList<>(Arrays.asList(new String[] {
    		"message_content_move_canceled", "message_content_move_done",
    		"message_system_error" }));
	}

  /**
   * Ties the license guard to this activity: its work runs on the worker's handler, and a finished
   * license check triggers a reload.
   */
  private class DetailTaskHandler extends LicenseGuard {

    @Override
	protected void log(String s) {
      myLog_d(s);
    }

    @Override
	protected Optional<Handler> getHandler() {
      return mWorker.findHandler();
    }

    @Override
	protected void onLicenseCheck() {
      updateFromSourceDataSet();
    }

    void handleEvent(HubEvent event) {
    	// Passes only the current item's request key, so events for other items are ignored.
    	dispatchIfContains(event, Stream.of(mDataSet.getRequestKey()));
    }
  }

}
