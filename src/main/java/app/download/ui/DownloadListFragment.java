/*
 * Shows the download history list and reacts to the download service. loadAndShow reads the IDs of
 * library rows with history=1, newest created first, and builds a LibraryItem for each. It posts
 * the list to the UI thread, where showItems swaps it in only while the fragment is resumed and no
 * action mode is open. refresh debounces these loads through the update handler; broadcasts,
 * license events, dialog callbacks and the end of action mode call it. Dialog results, keyed by
 * numeric dialog IDs, hide, retry, cancel or delete rows by updating the library table and
 * OfflineState.
 */
package app.download.ui;

import app.download.DownloadHelper;
import app.download.OfflineState;
import app.notify.NotifyConfig;
import app.download.source.MediaSource;
import license.EventHub;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Stream;

import jp.co.ixnerex.cencplayerlib.offline.IntegerIds;
import jp.co.ixnerex.cencplayerlib.offline.MenuIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineBroadcastReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;

public class DownloadListFragment extends LibraryFragmentBase {

    /**
     * Created lazily by getAdapter; use that method instead of reading this field, which starts
     * null.
     */
    private ItemAdapter<LibraryItem> adapter;
    /**
     * Both flags only drive menu item visibility through updateMenuItems. hasWifi holds the value
     * onDownloadMessage reads from DownloadHelper.isMobileDownloadAllowed, or true when no context
     * is available.
     */
    private boolean hasDownloads = false;
    private boolean hasWifi = false;

    /**
     * Bridges BaseMediaItem license checks to this list: it posts on the update handler, streams
     * the current adapter items, and answers a license check with refresh.
     */
    private final BaseMediaItem.BaseMediaItemList statusListener;
    /**
     * Kept as one instance so postRefresh can remove a pending copy before posting it again.
     */
    private final Runnable refreshTask = ()-> {
        // コンテンツ一覧更新
        loadAndShow();
    };

    public DownloadListFragment() {
        statusListener = new BaseMediaItem.BaseMediaItemList() {
            @Override
            protected void log(String str) {
            }
            @Override
            protected Optional<Handler> getHandler() {
                return getUpdateHandler();
            }
            @Override
            protected void onLicenseCheck() {
                refresh();
            }
            @Override
            Stream<? extends BaseMediaItem> streamItems() {
                return getAdapter().stream();
            }
        };
    }

    /**
     * The update clears the history flag unless the row has status 0 and cause 12; the branch
     * below runs either way.
     */
    private void hideFromLibrary(int contentID, boolean isDownloading) {
        database.execSQL("update library set history=0 where not (status=0 and cause=12) and _id=?;", new String[] {String.valueOf(contentID)});
        // Downloading items only lose their notification. All other items are also added to
        // OfflineState.excludedIds.
        if(isDownloading) {
            if(getContext() != null) {
                OfflineUtils.cancelNotification(getContext(), contentID);
            }
        } else {
            OfflineState.excludedIds.add(contentID);
        }
    }

    /**
     * Checks run in a fixed order. Suspended, resumable and finished rows each return early with a
     * dialog. Not-started rows stop on low storage or when playback is not allowed. In-progress
     * rows, and not-started rows allowed playback, reach the failed and paused check and then open
     * the player.
     */
    private void openItem(AdapterView adapterView, View view, int index, long l) {
        LibraryItem li = (LibraryItem) listView.getItemAtPosition(index);
        if (li.isSuspended()) {
            // 保留中のコンテンツ
            actionHelper.createInfoDialog();
            return;
        } else if (li.isResumable()) {
            // 継続待ちのコンテンツ
            actionHelper.createCancelTaskDialog();
            return;
        } else if (li.isFinished()) {
            // ダウンロード済みのコンテンツ
            actionHelper.createDialogForId(li.getId());
            return;
        } else if (!li.isInProgress()) {
            if(OfflineState.storageLow) {
                actionHelper.createStorageDialog();
                return;
            }
            // 開始前のコンテンツ
            if(!DownloadHelper.queryDownloadStatus(getActivity(), li.getId()).allowPlayback) {
                // ダウンロードが終了していないアイテムはダウンロードリストで再生させない
                return;
            }
        }
        if(li.isFailed() || li.isPaused()) {
            // 失敗中のコンテンツ
            // 継続待ちのコンテンツ
            return;
        }
        Context context = view.getContext();
        // When no activity class is configured, null is passed to the Intent. Any exception from
        // building or starting it is printed and swallowed, and the result returns to the activity
        // under request code 2000.
        final Class<?> activityClass =  NotifyConfig.CREATOR.forContext(context).getActivityClass().orElse(null);
        try {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("extra_item_id", li.getId());
            intent.putExtra("extra_is_library_fragment", false);
            requireActivity().startActivityForResult(intent, 2000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onDownloadMessage(final Context context, final Intent intent) {
        // ダウンロードサービスからのメッセージ受信
        final HashMap<String, String> dic = new HashMap<>();
        if (isAdded()) {
            dic.put("message_download_pending", getString(StringIds.messagePending));
            dic.put("message_download_retry_waiting", getString(StringIds.messageRetryWaiting));
            dic.put("message_download_no_network", getString(StringIds.messageNoNetwork));
            dic.put("message_download_no_wifi", getString(StringIds.messageNoWifi));
            dic.put("message_download_checking_license", getString(StringIds.messageCheckingLicense));
        }

        final String serviceMessage = intent.getStringExtra("message_broadcast");
        // This check stands apart from the chain below, so an initialization message can both
        // refresh and be handled by one of those branches.
        if("message_service_initialized".equals(serviceMessage)) {
            stopRefreshing();
            refresh();
        }
        // Only the first matching extra in this chain is handled; for example, an intent carrying
        // both a count and a progress extra updates only the menu state.
        if (intent.hasExtra("message_download_count")) {
            // ダウンロード数の変化
            boolean downloadRestricted = true;
            // Without a context the flag stays true.
            if(context != null) {
                downloadRestricted = DownloadHelper.isMobileDownloadAllowed(context.getApplicationContext());
            }
            updateMenuState(intent.getIntExtra("message_download_count", 0) != 0, downloadRestricted);
        }
        else if (intent.hasExtra("message_download_progress")) {
            // ダウンロードの進捗更新
            int id = intent.getIntExtra("message_download_progress", -1);
            // Missing extras read as -1; the progress is applied only when a context is present.
            long current = intent.getLongExtra("param_download_progress_current", -1);
            long total = intent.getLongExtra("param_download_progress_total", -1);
            if(context != null) {
                updateProgress(context, id, current, total);
            }
        }
        else if (intent.hasExtra("message_download_pending")
                 || intent.hasExtra("message_download_allow_playback")
                 || intent.hasExtra("message_download_done")) {
            // ステータス変更
            refresh();
        }
        else if (intent.hasExtra("message_download_canceled")) {
            int id = intent.getIntExtra("message_download_canceled", -1);
            // コンテントの削除（履歴は残さない）
            OfflineContentDeleter.deleteContent(context, id);
            refresh();
        }
        else if(!dic.isEmpty()){
            // それ以外の、ライブラリ画面で利用するステータス.
            for(String key: dic.keySet()) {
                if(intent.hasExtra(key)) {
                    updateStatus(intent.getIntExtra(key, -1), dic.get(key));
                }
            }
        }
    }

    /**
     * Removing any queued refreshTask first collapses several refresh calls made before the
     * handler runs into a single load.
     */
    private void postRefresh(Handler h) {
        h.removeCallbacks(refreshTask);
        h.post(refreshTask);
    }

    private void postListUpdate(final ArrayList<LibraryItem> list) {
        // Does nothing once detached; otherwise updateList runs on the UI thread, so the adapter
        // is changed there whatever thread built the list.
        Optional.ofNullable(getActivity())
                .ifPresent(a -> {
                    a.runOnUiThread(()->{
                        updateList(list);
                    });
                });
    }

    private void showItems(final ArrayList<LibraryItem> list) {
        // 画面が表示中でない or アクションモード中は更新しない
        // ※アクションモードはアイテム選択中の削除等のタイミングなので、余計な更新はしない
        if( getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && actionMode == null) {
            getAdapter().replaceAll(list);
            // refreshSources runs only when the swap actually happened.
            statusListener.refreshSources();
        }
    }

    private void onItemButtonClick(View view, int position) {
        LibraryItem li = getAdapter().getItem(position);
        if(li == null) {
            return;
        }
        if(OfflineState.deletingIds.get(li.getId())!=null) {
            actionHelper.createProgressDialog();
            return;
        }
        if(actionMode != null) {
            // During action mode a tap on the action icon toggles the row's checked state instead
            // of acting on it.
            listView.setItemChecked(position, !listView.isItemChecked(position));
        } else if(!li.isNotStarted() && canProceed()) {
            // コンテンツが開始済
            if (li.isInProgress()) {
                if(li.isFailed()) {
                    // 失敗したコンテンツは再試行ダイアログの表示
                    actionHelper.createLoadingDialog();
                } else {
                    if(li.isPaused()) {
                        actionHelper.createDialogByCode(li.getId());
                    } else {
                        // 再生ボタン押下
                        startPlayback(li);
                    }
                }
            }
            else {
                // キャンセル＆エラーコンテントのリトライ処理
                startItem(li);
            }
        }
    }

    private void updateMenuState(boolean hasDownloads, boolean hasWifi) {
        // The menu is rebuilt only when either flag changes, so repeated broadcasts with the same
        // count and setting cost nothing.
        boolean updated = this.hasDownloads != hasDownloads || this.hasWifi != hasWifi;
        this.hasDownloads = hasDownloads;
        this.hasWifi = hasWifi;
        if(updated) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null) {
                activity.supportInvalidateOptionsMenu();
            }
        }
    }

    private void updateList(final ArrayList<LibraryItem> list) {
        showItems(list);
    }

    private void loadAndShow() {
        // loadHistory returns null when history is disabled or the fragment is detached; nothing
        // is posted then.
        Optional.ofNullable(loadHistory()).ifPresent(l -> postListUpdate(l));
    }

    private void updateMenuItems(MenuItem wifi, MenuItem mobile) {
        // With the arguments from onPrepareOptionsMenu, the allow-mobile item shows when there are
        // downloads and hasWifi is false, and the wifi-only item when both are true. With no
        // downloads, both are hidden.
        setMenuItemEnabled(wifi, hasDownloads && !hasWifi);
        setMenuItemEnabled(mobile, hasDownloads && hasWifi);
    }

    private ArrayList<LibraryItem> loadHistory() {
        if(!OfflineState.historyEnabled) {
            return null;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // Newest created rows come first; each ID is turned into a LibraryItem with the same
        // context.
        final String sql = "select _id from library where history=1 order by create_date desc;";
        final Cursor c = database.rawQuery(sql, new String[0]);
        final ArrayList<LibraryItem> list = new ArrayList<>();
        while (c.moveToNext()) {
            int id = c.getInt(0);
            final LibraryItem item = new LibraryItem(context, id);
            list.add(item);
        }
        c.close();
        return list;
    }

    private static void setMenuItemEnabled(MenuItem mi, boolean enabled) {
        if(mi != null) {
            // MenuItem.setVisible returns the item, so visibility and enabled state both follow
            // the one flag.
            mi.setVisible(enabled).setEnabled(enabled);
        }
    }

    /**
     * Licensed WIDEVINE sources start a browse intent if one exists. Otherwise an invalid license
     * opens the status dialog and a valid one the code dialog, and requireNonNull throws if
     * license info is missing. Unlicensed sources that need a license open the license screen.
     * UNKNOWN shows a toast, and every other case falls through to metadata registration.
     */
    private void startPlayback(MediaItem li) {
        MediaSource source = li.resolveSource(requireContext());
        switch (source.getType()) {
            case WIDEVINE:
                if (source.isLicensed()) {
                    Intent it = li.createBrowseIntent(requireContext());
                    if (it != null) {
                        startActivity(it);
                        return;
                    }
                    if (!Objects.requireNonNull(source.getLicenseInfo()).isValid()) {
                        actionHelper.createDialogForStatus(li.getId());
                        return;
                    }
                    actionHelper.createDialogByCode(li.getId());
                    return;
                } else if (source.requiresLicense()) {
                    openLicense(li.getId());
                    return;
                }
                break;
            case WSDCF:
                OfflineUtils.logDebug("DownloadFragment","MediaType = WSDCF");
                break;
            case UNKNOWN:
                Toast.makeText(getActivity(), getString(StringIds.unsupportedMediaType), Toast.LENGTH_LONG).show();
                return;
            default:
                break;
        }
        // 進捗を表示しつつメタデータ取得に入る
        OfflineContentHelper.registerMetadata(getActivity(), li.getId());
    }


    /**
     * Finished rows, rows not allowed playback and rows with a running flag return at once. Unlike
     * startPlayback, a WIDEVINE source that needs or already holds a license always goes to
     * openLicense.
     */
    private void startItem(LibraryItem li) {
        MediaSource source;

        int contentId = li.getId();
        if(li.isFinished()) {
            return;
        }
        if(!DownloadHelper.queryDownloadStatus(getActivity(), contentId).allowPlayback) {
            return;
        }
        if(OfflineState.runningFlags.get(contentId)!=null) {
            return;
        }
        source = li.resolveSource(requireContext());
        switch (source.getType()) {
            case WIDEVINE:
                if (source.requiresLicense()
                    || source.isLicensed()) {
                    openLicense(contentId);
                    return;
                }
                break;
            case WSDCF:
                OfflineUtils.logDebug("DownloadFragment","MediaType = WSDCF");
                break;
            case UNKNOWN:
                Toast.makeText(getActivity(), getString(StringIds.unsupportedMediaType), Toast.LENGTH_LONG).show();
                return;
            default:
                break;
        }
        // 進捗を表示しつつメタデータ取得に入る
        OfflineContentHelper.registerMetadata(getActivity(), li.getId());
    }

    @Override
    public void refresh() {
        // Without an update handler the refresh is skipped.
        getUpdateHandler().ifPresent(h -> {
            postRefresh(h);
        });
    }

    @Override
    public void onClickOk(DialogFragment dialog) {
        MessageDialogFragment df = (MessageDialogFragment) dialog;
        int dialogId = df.callbackId;
        int contentId = df.selectedIndex;

        // 108 hides every checked row; finishing the action mode then triggers
        // onDestroyActionMode, which refreshes the list.
        if(108 == dialogId) {

            // checkedPositions holds list positions recorded by the multi-choice listener, so each
            // is resolved back to its item here.
            int cnt = checkedPositions.size();
            for(int i=0;i<cnt;i++) {
                // 選択されているアイテムは全て非表示リストに格納する
                int pos = checkedPositions.get(i);
                LibraryItem li = (LibraryItem) listView.getItemAtPosition(pos);
                hideFromLibrary(li.getId(), li.isInProgress());
            }
            actionMode.finish();
        }
        else if(107 == dialogId) {
            // ダウンロード結果アイテムの削除
            hideFromLibrary(contentId, true);
            refresh();
        }
        else if(105 == dialogId){
            try {
                ((OfflineLibraryFragment)parentListener).openSettings2();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        else if(103 == dialogId) {
            // With -1 nothing is retried; otherwise the cause is cleared before the prepare
            // service restarts the content and the parent is notified.
            if(-1 != contentId) {
                // エラー／キャンセル理由をクリアする。
                database.execSQL("update library set cause=0 where _id=?;", new String[]{String.valueOf(contentId)});
                PrepareDownloadService.startWithContentId(getContext(), contentId);
                try {
                    ((OfflineLibraryFragment)parentListener).notifyUpdate();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        else if(110 == dialogId
                || 111 == dialogId) {
            Context context = getContext();
            if(context != null) {
                OfflineContentDeleter.deleteContent(context.getApplicationContext(), contentId);
            }
            refresh();
        }
    }

    @Override
    public void onClickCancel(DialogFragment dialog) {
        MessageDialogFragment df = (MessageDialogFragment) dialog;
        int dialogId = df.callbackId;
        int selectedIndex = df.selectedIndex;
        if (103 == dialogId
                && -1 != selectedIndex) {
            // ライセンス、キャンセル＆エラーコンテントのキャンセル処理
            database.execSQL("update library set path=?, status=4, downloaded_date=create_date where _id=?;", new String[]{UUID.randomUUID().toString(), String.valueOf(selectedIndex)});
            OfflineState.pendingIds.remove(Integer.valueOf(selectedIndex));
            try {
                ((OfflineLibraryFragment)parentListener).notifyUpdate();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    ItemAdapter<LibraryItem> getAdapter() {
        if(adapter == null) {
            // The button callback passes view and position straight to onItemButtonClick.
            adapter = new LibraryAdapter(getContext(), this::onItemButtonClick);
        }
        return adapter;
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener() {
        return (a,v,i,l) -> {
            openItem(a, v, i, l);
        };
    }

    @Override
    AbsListView.MultiChoiceModeListener createMultiChoiceListener() {
        return new AbsListView.MultiChoiceModeListener() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Each prepare starts an empty selection and tells the parent through
                // onToggled(false); returning false reports the menu as unchanged.
                checkedPositions = new ArrayList<>();
                actionMode = mode;
                parentListener.onToggled(false);
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                final int itemId = item.getItemId();
                if(ViewIds.menu_cps_history_clear_selected == itemId) {
                    actionHelper.createResumeDialog();
                    return true;
                } else if(ViewIds.menu_cps_select_all == itemId) {
                    // Select all clears the recorded positions, then marks every item selected and
                    // checks its row.
                    int count = listView.getAdapter().getCount();
                    checkedPositions.clear();
                    for(int i = 0; i < count;i++) {
                        LibraryItem li = (LibraryItem) listView.getItemAtPosition(i);
                        li.setSelected(true);
                        listView.setItemChecked(i, true);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode,
                                                  int position, long id, boolean checked) {
                LibraryItem li = (LibraryItem) listView.getItemAtPosition(position);
                li.setSelected(checked);
                // invalidateViews redraws the visible rows so their icons pick up the new
                // selection state.
                listView.invalidateViews();

                if(checked) {
                    checkedPositions.add(position);
                } else {
                    // Boxing makes remove drop the stored position value, not the element at that
                    // index.
                    checkedPositions.remove(Integer.valueOf(position));
                }
                mode.setTitle(checkedPositions.size() + " " + getString(StringIds.selectedCountLabel));
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(IntegerIds.historyActionMenu, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // List updates are skipped while actionMode is set, so clearing it and refreshing
                // catches up on anything missed during selection.
                parentListener.onToggled(true);
                actionMode = null;
                checkedPositions = null;
                refresh();
            }
        };
    }

    /**
     * Views are found by per-ID tags, so rows that are not on screen are simply skipped. For
     * example, a rate of 37.25 sets the bar to 37 and the label to 37.2%, because the cast and the
     * DOWN rounding both truncate.
     */
    public void updateProgress(Context context, int id, long current, long total) {
        TextView statusText = listView.findViewWithTag("tag_item_status"+id);
        TextView sizeText = listView.findViewWithTag("tag_item_size"+id);
        if(statusText != null && sizeText != null) {
            statusText.setText(context.getString(StringIds.statusDownloading));
            sizeText.setText(OfflineUtils.formatFileSize(current, 2) + " / " + OfflineUtils.formatFileSize(total, 2));
        }
        ProgressBar progressBar = listView.findViewWithTag("tag_item_progress" +id);
        TextView rateText = listView.findViewWithTag("tag_item_rate" +id);
        if(progressBar != null && rateText != null) {
            final double rate = OfflineUtils.calculatePercent(current, total);
            progressBar.setProgress((int)rate);
            rateText.setText(
                    new BigDecimal(String.valueOf(rate))
                            .setScale(1, RoundingMode.DOWN)
                            .toPlainString() + "%"
            );
        }
    }

    public void updateStatus(int id, String message) {
        TextView t = listView.findViewWithTag("tag_item_status"+id);
        if(t != null) {
            t.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observation is bound to this fragment's lifecycle, and each event is handed to
        // statusListener.addRequests.
        EventHub.getInstance().observe(this, statusListener::addRequests);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MenuIds.fragmentDownloadList, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The allow-mobile item fills the wifi parameter and the wifi-only item the mobile one;
        // see updateMenuItems.
        updateMenuItems(
                menu.findItem(ViewIds.menuAllowMobileDownload),
                menu.findItem(ViewIds.menuWifiOnlyDownload)
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == ViewIds.menuAllowMobileDownload) {
            DownloadHelper.setMobileDownloadAllowed(getContext(), true);
        } else if(itemId == ViewIds.menuWifiOnlyDownload) {
            DownloadHelper.setMobileDownloadAllowed(getContext(), false);
        }
        // The setting changes, but false is returned either way, so the selection still goes on to
        // other handlers.
        return false;
    }

    @Override
    public OfflineBroadcastReceiver.BroadcastListener createDownloadReceiver() {
        return this::onDownloadMessage;
    }

    @Override
    public void onResume() {
        super.onResume();
        getHandler();
        // showItems ignores updates until the fragment is resumed, so a refresh here loads the
        // list that was skipped while paused.
        refresh();
    }
}
