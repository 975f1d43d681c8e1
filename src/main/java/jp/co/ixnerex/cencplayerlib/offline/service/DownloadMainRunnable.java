/*
 * Supervises downloads in a loop that repeats roughly every 500 ms while
 * OfflineState.threadRunning is set. Each pass hands pending items to DownloadService, broadcasts
 * the active count, checks pause and network conditions, and then flips waiting running flags to
 * true. All coordination with the download workers goes through OfflineState's static fields.
 * Connectivity broadcasts and preference changes set paused and restartPending. The next pass then
 * goes through handlePending and waitForIdle, which waits until no row has status 2 and restores
 * paused from the stored STOP setting.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import app.download2.DownloadSettings;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.Map;

import app.download.CallbackReceiver;
import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineState;

import jp.co.ixnerex.cencplayerlib.offline.LayoutIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

/**
 * メインスレッド.
 */
public class DownloadMainRunnable implements Runnable, SharedPreferences.OnSharedPreferenceChangeListener, CallbackReceiver.Listener {
  private static final String TAG = "DownloadMainRunnable";
  private final DownloadService service;
  private final Context context;
  private final boolean verbose;
  /**
   * Read from an integer resource and used as the step scale when computing stored percentages.
   */
  private final int maxDownloads;
  private final SQLiteDatabase database;
  private CallbackReceiver connectivityReceiver = null;

  public DownloadMainRunnable(DownloadService service) {
    this.service = service;
    this.context = service.getApplicationContext();
    this.verbose = OfflineUtils.isFeatureSupported(context);
    this.maxDownloads = context.getResources().getInteger(LayoutIds.progressScale);
    this.database = DatabaseHelper.getInstance(context).getDatabase();
  }

  /**
   * The checks run in order: not ready, paused (which runs handlePending), no network, then mobile
   * data disallowed while off Wi-Fi. waitingForWifi is cleared only when every check passes.
   */
  private boolean shouldPause() {
    if(!OfflineState.ready) {
      return true;
    }
    if(OfflineState.paused) {
      handlePending();
      return true;
    }
    OfflineUtils.NetworkType netStatus = OfflineUtils.getNetworkType(context);
    if(OfflineUtils.NetworkType.OFF == netStatus) {
      notifyNoNetwork();
      return true;
    } else if(!DownloadHelper.isMobileDownloadAllowed(context)
        && OfflineUtils.NetworkType.WIFI != netStatus) {
      notifyNoWifi();
      return true;
    } else {
      OfflineState.waitingForWifi = false;
    }
    return false;
  }

  /*
   * Pending状態にある項目をダウンロードスレッドに引き渡す。
   */
  private void startPendingDownloads() {
    // An item is enqueued only if it has no running-flag entry yet. After a successful enqueue,
    // the loop polls every 100 ms until that entry appears, so items are handed over one at a
    // time.
    for(DownloadRunnable.CursorData in: DownloadRunnable.queryAllPending(context)) {
      if(null == OfflineState.runningFlags.get(in.contentId)) {
        if(DownloadService.enqueueDownload(context, in)) {
          // ダウンロードが許可されるまで待つ
          do {
            OfflineUtils.sleepQuietly(100);
          } while(null == OfflineState.runningFlags.get(in.contentId));
        }
      }
    }
  }

  private void runLoop() {
    while(OfflineState.threadRunning) {
      // この時点で終了リクエストが出ている場合は即座にループを抜ける
      try {
        if(OfflineState.ready) {
          startPendingDownloads();
          updateActiveCount();
          // Continuing skips the 500 ms sleep below. The no-network, no-Wi-Fi and paused branches
          // sleep on their own.
          if(shouldPause()) {
            continue;
          }
          allowDownloads();
        }

        OfflineUtils.sleepQuietly(500);
      } catch(Exception e) {
        e.printStackTrace();
        String err = ((verbose) ? (TAG + "#run:2\n") : "") + e.getLocalizedMessage();
        OfflineState.errorLog.add(err);
        // Every other exception is logged and the loop goes on. Only waitForIdle's timeout is
        // rethrown, which ends the loop; run's finally then unregisters the listeners.
        if((e instanceof IllegalStateException) && ("error_out_of_control".equals(e.getMessage()))) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  private void notifyNoNetwork() {
    OfflineState.waitingForWifi = false;
    // One update is sent per tracked item, 100 ms apart, followed by 500 ms. Three items take
    // about 800 ms in all.
    for(Map.Entry<Integer, String> item : OfflineState.statusTexts.entrySet()) {
      int libraryId = item.getKey();
      // NO NETWORK OFFLINE
      service.updateStatusMessage(libraryId, "message_download_no_network");
      // 次の項目への通知を発行する前に少し待つ
      OfflineUtils.sleepQuietly(100);
    }

    OfflineUtils.sleepQuietly(500);
  }

  private void notifyNoWifi() {
    OfflineState.waitingForWifi = true;
    for(Map.Entry<Integer, String> item : OfflineState.statusTexts.entrySet()) {
      int libraryId = item.getKey();
      // NO WIFI
      service.updateStatusMessage(libraryId, "message_download_no_wifi");
      // 次の項目への通知を発行する前に少し待つ
      OfflineUtils.sleepQuietly(100);
    }

    OfflineUtils.sleepQuietly(500);
  }

  private void updateActiveCount() {
    // Counts rows with status 1 or 2 and broadcasts that number.
    Cursor cursor = database.rawQuery("select _id from library where status in(1,2);", new String[0]);
    final int count = cursor.getCount();
    cursor.close();
    MessageBroadcaster.getInstance()
        .sendDownloadCount(context, count);
  }

  private void handlePending() {
    OfflineState.waitingForWifi = false;
    for(Map.Entry<Integer, String> entry : OfflineState.statusTexts.entrySet()) {
      final int libraryId = entry.getKey();

      // PENDING（一時停止）
      service.updateStatusMessage(libraryId, "message_download_pending");
      OfflineUtils.sleepQuietly(100);
      DownloadHelper.DownloadStatus status = DownloadHelper.queryDownloadStatus(context, libraryId);
      OfflineState.playbackAllowed.put(libraryId, status.allowPlayback);
      // A zero total is skipped, so no percentage or progress pair is computed from it.
      if(0 != status.totalSize) {
        int percent = OfflineUtils.calculateStepPercent(status.downloadedSize,
            status.totalSize,
            maxDownloads);
        OfflineState.percentages.put(libraryId, percent);
        OfflineState.progressPairs.put(libraryId, Pair.create(status.downloadedSize, status.totalSize));
      }
    }

    waitForIdle();
    OfflineUtils.sleepQuietly(500);
  }

  private void unregisterListeners() {
    // 後始末
    context.getSharedPreferences(DownloadSettings.getPrefsName(), Context.MODE_PRIVATE)
        .unregisterOnSharedPreferenceChangeListener(this);
    // connectivityReceiver is the instance created in registerListeners, so this must run only
    // after registration.
    context.unregisterReceiver(connectivityReceiver);
  }

  private void registerListeners() {
    context.getSharedPreferences(DownloadSettings.getPrefsName(), Context.MODE_PRIVATE)
        .registerOnSharedPreferenceChangeListener(this);

    // 接続チェック用ブロードキャストレシーバー登録
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    connectivityReceiver = new CallbackReceiver(this);
    context.registerReceiver(connectivityReceiver, intentFilter);
  }

  private void allowDownloads() {
    // Up to maxThreads permits are granted per pass.
    int maxThreads = DownloadHelper.getDownloadThreadCount(context);
    int index = 0;
    // The index counts every entry visited, including ones already true, and the loop stops after
    // maxThreads entries. With maxThreads 2 and flags {a:true, b:false, c:false}, only b is
    // flipped.
    for(Map.Entry<Integer, Boolean> entry : OfflineState.runningFlags.entrySet()) {
      if(!entry.getValue()) {
        OfflineState.runningFlags.replace(entry.getKey(), true);
      }
      if(maxThreads == ++index) {
        break;
      }
    }
  }

  private void waitForIdle() {
    // Only a restart request triggers the wait. A plain pause returns straight away.
    if(!OfflineState.restartPending) {
      return;
    }

    long t0 = System.nanoTime() / 1000000;
    while(true) {
      OfflineUtils.sleepQuietly(100);
      Cursor cursor = database.rawQuery("select _id from library where status=2;", new String[0]);
      int count = cursor.getCount();
      cursor.close();
      long delta = (System.nanoTime() / 1000000) - t0;
      // Polling stops with an exception once more than 120000 ms (two minutes) have passed without
      // the status-2 count reaching zero.
      if(120000 < delta) {
        // Prevent infinity loop.
        throw new IllegalStateException("error_out_of_control");
      }
      OfflineUtils.logDebug(TAG, "waitForNotDownloading: remaining count:" + count + " delta: " + delta);
      if(0 == count) {
        break;
      }
    }

    // 整定時間
    OfflineUtils.sleepQuietly(500);

    // The pause set by a restart request is temporary. The stored STOP setting decides whether
    // downloads stay paused.
    OfflineState.paused = DownloadSettings.readSettings(context).isStopped();
    OfflineState.restartPending = false;
  }

  @Override
  public void onTrigger() {
    // Called for connectivity changes. Setting both flags makes the next pass wait for active
    // downloads to drain before resuming.
    OfflineState.restartPending = true;
    OfflineState.paused = true;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    // The STOP setting changes only the pause flag. Changes to simultaneous downloads or
    // mobile-network use force the same drain-and-restart as a connectivity change.
    if(key.equals(DownloadSettings.Setting.STOP.key())) {
      OfflineState.paused = DownloadSettings.readSettings(context).isStopped();
    } else if(key.equals(DownloadSettings.Setting.SIMUL_DL.key())) {
      OfflineState.restartPending = true;
      OfflineState.paused = true;
    } else if(key.equals(DownloadSettings.Setting.NET_3G.key())) {
      OfflineState.restartPending = true;
      OfflineState.paused = true;
    }
  }

  @Override
  public void run() {
    OfflineUtils.logDebug(TAG, "THREAD_START: " + Thread.currentThread().getId());
    // Listeners are registered before the loop and removed after it ends, even by an exception.
    registerListeners();
    try {
      runLoop();
    } finally {
      unregisterListeners();
    }
    OfflineUtils.logDebug(TAG, "THREAD_END: " + Thread.currentThread().getId());
  }
}
