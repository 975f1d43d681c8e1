/*
 * Shows downloaded library entries from the local database as a list that can be filtered and
 * sorted, and handles taps, multi-select deletes and download service broadcasts. Resume, search
 * typing, sort changes, broadcasts, license checks and leaving action mode all call refresh, which
 * posts one updateRunnable on the update handler. updateData queries ids, builds and sorts
 * DownloadItem objects, then hands the list to the UI thread through runOnUiThread, where setItems
 * replaces the adapter contents. Lists are dropped unless the fragment is resumed and no action
 * mode is open, so leaving either state triggers another refresh. The search text lives in a
 * static field shared by every instance.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import app.download.OfflineState;
import license.EventHub;
import app.download.source.MediaSource;
import app.notify.NotifyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineBroadcastReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.offline.ui.MySortActionProvider;
import jp.co.ixnerex.cencplayerlib.offline.MenuIds;
import jp.co.ixnerex.cencplayerlib.offline.IntegerIds;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;

public class LibraryFragment extends LibraryFragmentBase {
    /**
     * Static, so one query is shared by every instance of this fragment. onCreate and clearSearch
     * reset it to null, and each keystroke overwrites it. queryItems copies it to a local first,
     * so one query build sees a single value.
     */
    static String searchQuery;
    private ItemAdapter<DownloadItem> adapter;
    /**
     * Kept as a single instance so the removeCallbacks in scheduleUpdate can find and drop an
     * update that is still pending.
     */
    private final Runnable updateRunnable = () -> updateData(); // for Handler
    /**
     * Links the fragment to the item list helper. Log messages go to logDebug, work runs on the
     * update handler when there is one, a license check ends in refresh, and the items checked are
     * the adapter's current contents. EventHub events come in through addRequests, set up in
     * onCreate, and refreshSources runs after each list swap in setItems.
     */
    private final BaseMediaItem.BaseMediaItemList observerCallbacks = new BaseMediaItem.BaseMediaItemList() {
        @Override
        protected void log(String message) {
            logDebug(message);
        }

        @Override
        protected Optional<Handler> getHandler() {
            return LibraryFragment.this.getUpdateHandler();
        }

        @Override
        protected void onLicenseCheck() {
            refresh();
        }

        @Override
        Stream<? extends BaseMediaItem> streamItems() {
            return LibraryFragment.this.getAdapter().stream();
        }
    };

    /**
     * Chooses which rows queryItems keeps, by the library table's location column.
     */
    public enum StorageLocation {
        All,
        BuiltinStorage,
        ExternalStorage;

        /**
         * Maps the "storage_location" argument: 1 gives BuiltinStorage, 2 gives ExternalStorage,
         * and any other value gives All. A missing argument reads as 0 through Bundle.getInt, so
         * it also gives All.
         */
        static StorageLocation fromCode(int n) {
            if (1 == n) return BuiltinStorage;
            if (2 == n) return ExternalStorage;
            return All;
        }
    }

    protected StorageLocation storageLocation = StorageLocation.All;

    /**
     * Drops the list when the fragment is not resumed or an action mode is open, because replacing
     * rows during multi-select would move the rows behind the positions held in checkedPositions.
     * onResume and onDestroyActionMode both call refresh, so a dropped list is queried again once
     * the state allows it.
     */
    private void setItems(ArrayList<DownloadItem> arrayList) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (null == actionMode) {
                getAdapter().replaceAll(arrayList);
                observerCallbacks.refreshSources();
            }
        }
    }

    /**
     * Returns null when OfflineState is not ready or there is no context, and updateData then
     * leaves the list alone; an empty list, by contrast, clears it. The SQL keeps rows with status
     * 3 or 4, then adds a location filter and an optional title filter. Each id becomes a
     * DownloadItem, and the list is sorted last.
     */
    private ArrayList<DownloadItem> queryItems() {
        if (!OfflineState.ready) return null;
        Context context = getContext();
        if (null == context) return null;

        String sql = "select _id from library where status in(3, 4)";
        switch (storageLocation) {
            case All: {
                sql += " ";
                break;
            }
            case BuiltinStorage: {
                sql += " and location=0 ";
                break;
            }
            case ExternalStorage: {
                sql += " and location=1 ";
                break;
            }
        }
        // Worked example: a query of 50%_a becomes 50\%\_a, then %50\%\_a%, then a quoted SQL
        // literal. The % and _ the user typed match only themselves, while the outer pair of %
        // matches any title text around them.
        String localQuery = searchQuery;
        if (!TextUtils.isEmpty(localQuery)) {
            // Backslashes are doubled first; doing it after the next two replaces would also
            // double the escape characters those replaces add.
            localQuery = localQuery.replace("\\", "\\\\");
            localQuery = localQuery.replace("%", "\\%");
            localQuery = localQuery.replace("_", "\\_");
            localQuery = "%" + localQuery + "%";
            // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so
            // typed text stays inside the literal.
            localQuery = DatabaseUtils.sqlEscapeString(localQuery);
            // The escape clause makes LIKE read backslash as its escape character, which matches
            // the escaping above.
            sql += " and title like " + localQuery + " escape'\\' ";
        }
        Cursor cursor = database.rawQuery(sql, new String[0]);
        final var arrayList = new ArrayList<DownloadItem>();
        while (cursor.moveToNext()) {
            // True only in the All view; every DownloadItem built from this cursor gets the same
            // value.
            final boolean panel = storageLocation == StorageLocation.All;
            arrayList.add(new DownloadItem(context, cursor.getInt(0), panel));
        }
        cursor.close();
        // The sort type is read from OfflineContentHelper on every query. A null comparator keeps
        // the row order the database returned.
        Comparator<DownloadItem> comparator = createComparator(context);
        if (comparator != null) {
            Collections.sort(arrayList, comparator);
        }
        return arrayList;
    }

    /**
     * DATE sorts by description, descending. TITLE sorts by title, ascending, with the key as
     * tie-break. SIZE compares right to left, so larger sizes come first. Any other sort type
     * yields null.
     */
    private Comparator<DownloadItem> createComparator(Context context) {
        switch (OfflineContentHelper.getSortType(context.getApplicationContext())) {
            case DATE: {
                return (LHS, RHS) -> compareByDate(LHS, RHS);
            }
            case TITLE: {
                return (LHS, RHS) -> compareByTitle(LHS, RHS);
            }
            case SIZE: {
                return (LHS, RHS) -> RHS.getSize().compareTo(LHS.getSize());
            }
        }
        return null;
    }

    private void invalidateMenu() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null)
            activity.supportInvalidateOptionsMenu();
    }

    /**
     * String compare that accepts nulls, where null sorts before any string: ("a", null) gives 1,
     * (null, "a") gives -1, and two nulls give 0.
     */
    private int compareNullable(String str1, String str2) {
        if (null != str1 && null != str2) return str1.compareTo(str2);
        if (null != str1) return 1;
        if (null != str2) return -1;
        return 0;
    }

    /**
     * Negating the compare puts larger descriptions first. Because null sorted low, negation also
     * moves items with a null description to the end: null against "x" gives -1, which becomes 1.
     */
    private int compareByDate(DownloadItem a1, DownloadItem a2) {
        return -compareNullable(a1.getDescription(), a2.getDescription());
    }

    /**
     * Equal titles fall back to the key, so items with the same title still get a fixed order.
     */
    private int compareByTitle(DownloadItem a1, DownloadItem a2) {
        int n = compareNullable(a1.getTitle(), a2.getTitle());
        if (0 != n) return n;
        return compareNullable(a1.getKey(), a2.getKey());
    }

    private void logDebug(String str) {
    }

    /**
     * Does nothing when getUpdateHandler is empty, so a call made while no handler exists is lost
     * rather than queued.
     */
    @Override
    public void refresh() {
        getUpdateHandler().ifPresent(handler -> scheduleUpdate(handler));
    }

    private void scheduleUpdate(Handler handler) {
        // Removing before posting collapses a burst of refresh calls, such as one per keystroke,
        // into a single pending update.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    /**
     * Runs on the update handler's thread; only the final setItems is moved to the UI thread.
     */
    private void updateData() {
        logDebug("updateDataInner()");
        ArrayList<DownloadItem> arrayList = queryItems();
        if (arrayList == null) return;
        postItemsToUi(arrayList);
    }

    private void postItemsToUi(ArrayList<DownloadItem> arrayList) {
        // With no activity the fragment is detached, and the result is dropped.
        Optional.ofNullable(getActivity()).ifPresent(activity -> applyItemsOnUi(arrayList, activity));
    }

    private void applyItemsOnUi(ArrayList<DownloadItem> arrayList, FragmentActivity activity) {
        activity.runOnUiThread(() -> applyItems(arrayList));
    }

    private void applyItems(ArrayList<DownloadItem> arrayList) {
        setItems(arrayList);
    }

    /**
     * Checks the three messages independently. The initialized message ends the pull-to-refresh
     * spinner before refreshing. A done message refreshes and returns, so the cancel check is
     * skipped. A canceled message deletes content by the index in the extra and does not refresh
     * here.
     */
    private void onServiceMessage(Context context, Intent intent) {
        if ("message_service_initialized".equals(intent.getStringExtra("message_broadcast"))) {
            stopRefreshing();
            refresh();
        }
        if (intent.hasExtra("message_download_done")) {
            refresh();
            return;
        }
        if (intent.hasExtra("message_download_canceled")) {
            int deleteMaskIndex = intent.getIntExtra("message_download_canceled", -1);
            OfflineContentDeleter.deleteContent(context, deleteMaskIndex);
        }
    }

    /**
     * Returning false lets SearchView go on with its own close handling. The list is filtered
     * again only when the next refresh runs.
     */
    private boolean clearSearch() {
        searchQuery = null;
        invalidateMenu();
        return false;
    }

    /**
     * Called from onPrepareOptionsMenu, so the sort provider and search listeners are set again
     * each time the menu is prepared, including after invalidateMenu.
     */
    private void setupMenu(Menu menu) {
        MenuItem sortItem = menu.findItem(ViewIds.menuSort);
        if (null != sortItem)
            MenuItemCompat.setActionProvider(sortItem, new MySortActionProvider(getContext()));
        MenuItem menuItem = menu.findItem(ViewIds.menuSearch);
        if (null != menuItem) {
            final var searchView = (SearchView) menuItem.getActionView();
            setupSearchView(searchView);
        }
    }

    private void setupSearchView(SearchView searchView) {
        if (null != searchView) {
            searchView.setIconifiedByDefault(false);
            // search action, no fullscreen and no extract UI
            searchView.setImeOptions(301989891);
            // Opening the search field always starts from empty text.
            searchView.setOnSearchClickListener(v -> {
                searchView.setQuery("", false);
                searchView.requestFocus();
            });
            searchView.setOnCloseListener(() -> clearSearch());
            // Gaining focus while the text is empty collapses the view back to its icon.
            searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    if (TextUtils.isEmpty(searchView.getQuery()))
                        searchView.setIconified(true);
            });

            // Only onQueryTextChange changes the filter and refreshes. Submitted text is ignored,
            // so the list filters as the user types.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    searchQuery = query;
                    refresh();
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String arg0) {
                    return false;
                }
            });
        }
    }

    /**
     * Gated by canProceed. An UNKNOWN source shows a toast and stops. In the other case the switch
     * handles, a licensed source opens its browse intent when one exists. Without that intent it
     * shows the status dialog if its license info is invalid, or the id dialog if it is valid;
     * requireNonNull throws when a licensed source has no license info. An unlicensed source that
     * requires a license goes to the host's license screen. Every other path ends in
     * registerMetadata.
     */
    private void openItem(final MediaItem item) {
        if (!canProceed()) return;
        MediaSource source = item.resolveSource(requireContext());
        switch (source.getType()) {
            case UNKNOWN: {
                Toast.makeText(getActivity(), getString(StringIds.defaultThumbnailText), Toast.LENGTH_LONG).show();
                return;
            }
            case WIDEVINE: {
                if (source.isLicensed()) {
                    Intent intent = item.createBrowseIntent(requireContext());
                    if (null != intent) {
                        startActivity(intent);
                        return;
                    }
                    if (!Objects.requireNonNull(source.getLicenseInfo()).isValid()) {
                        actionHelper.createDialogForStatus(item.getId());
                        return;
                    }
                    actionHelper.createDialogForId(item.getId());
                    return;
                }
                if (source.requiresLicense()) {
                    openLicense(item.getId());
                    return;
                }
            }
        }
        OfflineContentHelper.registerMetadata(getActivity(), item.getId());
    }

    /**
     * The order of checks matters. An item with a pending cancel flag only shows the progress
     * dialog, even in action mode, so it can't be toggled into a selection. In action mode a tap
     * toggles the row's check. A finished item opens the id dialog, and anything else goes to
     * openItem.
     */
    private void onItemSelected(View view, int position) {
        DownloadItem item = (DownloadItem) getAdapter().getItem(position);
        if (item == null) return;
        if (OfflineState.cancelFlags.get(item.getId()) != null) {
            actionHelper.createProgressDialog();
            return;
        }
        if (null != actionMode) {
            listView.setItemChecked(position, !listView.isItemChecked(position));
            return;
        }
        if (item.isFinished()) {
            actionHelper.createDialogForId(item.getId());
            return;
        }
        openItem(item);
    }

    /**
     * setRetainInstance keeps this instance, its adapter and storageLocation across configuration
     * changes. searchQuery is cleared here because the static field outlives earlier instances.
     * EventHub events are passed to observerCallbacks.addRequests, with this fragment as the owner
     * of the observation.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
        Bundle arguments = getArguments();
        if (null != arguments)
            storageLocation = StorageLocation.fromCode(arguments.getInt("storage_location"));
        searchQuery = null;
        EventHub.getInstance().observe(this, observerCallbacks::addRequests);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MenuIds.fragmentLibrary, container, false);
        return view;
    }

    /**
     * Each sort choice is stored through OfflineContentHelper and then applied by the new query
     * that refresh runs. The method returns false even for the ids it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIds.menuSortDate) {
            OfflineContentHelper.setSortType(getContext(), OfflineContentHelper.SortType.DATE);
            refresh();
        } else if (itemId == ViewIds.menuSortTitle) {
            OfflineContentHelper.setSortType(getContext(), OfflineContentHelper.SortType.TITLE);
            refresh();
        } else if (itemId == ViewIds.menuSortSize) {
            OfflineContentHelper.setSortType(getContext(), OfflineContentHelper.SortType.SIZE);
            refresh();
        }
        return false;
    }

    @Override
    public void onPause() {
        logDebug("onPause()");
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setupMenu(menu);
    }

    @Override
    public void onResume() {
        // This refresh picks up any list that setItems dropped while the fragment was not resumed.
        super.onResume();
        logDebug("onResume()");
        getHandler();
        refresh();
    }

    /**
     * The action mode is tracked through these callbacks: onPrepareActionMode stores it with a
     * fresh checkedPositions list, and onDestroyActionMode nulls both and refreshes. While it is
     * open, setItems ignores new lists.
     */
    @Override
    AbsListView.MultiChoiceModeListener createMultiChoiceListener() {
        return new AbsListView.MultiChoiceModeListener() {
            @Override
            public boolean onActionItemClicked(ActionMode actionMode2, MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (ViewIds.actionDelete == itemId) {
                    actionHelper.createPauseDialog();
                    return true;
                } else if (ViewIds.actionSelectAll == itemId) {
                    int childCount = listView.getAdapter().getCount();
                    // Positions are cleared first; setItemChecked reports each checked row back
                    // through onItemCheckedStateChanged, which adds it again. Rows with a pending
                    // cancel flag are skipped.
                    checkedPositions.clear();
                    for (int i = 0; i < childCount; i++) {
                        final DownloadItem item = (DownloadItem) listView.getItemAtPosition(i);
                        if (OfflineState.cancelFlags.get(item.getId()) == null) {
                            item.setSelected(true);
                            listView.setItemChecked(i, true);
                        }
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode actionMode2, Menu menu) {
                MenuInflater menuInflater = actionMode2.getMenuInflater();
                menuInflater.inflate(IntegerIds.libraryActionMode, menu);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode2) {
                // Tells the host the action mode ended (true), mirroring the false sent in
                // onPrepareActionMode. The refresh runs now because setItems ignored lists while
                // the mode was open.
                parentListener.onToggled(true);
                actionMode = null;
                checkedPositions = null;
                refresh();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode actionMode2, int i, long j, boolean z) {
                boolean isChecked = z;
                DownloadItem item = (DownloadItem) listView.getItemAtPosition(i);
                item.setSelected(isChecked);
                listView.invalidateViews();
                if (isChecked) {
                    checkedPositions.add(i);
                } else {
                    // Integer.valueOf selects remove(Object), which removes the position value
                    // rather than the element at that index. With list [5, 2], removing 2 this way
                    // leaves [5].
                    checkedPositions.remove(Integer.valueOf(i));
                }
                actionMode2.setTitle(checkedPositions.size() + " " + getString(StringIds.statusWarning));
                if (OfflineState.cancelFlags.get(item.getId()) != null) {
                    if (listView.isItemChecked(i)) {
                        listView.setItemChecked(i, false);
                    } else {
                        actionHelper.createProgressDialog();
                    }
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode2, Menu menu) {
                // Returning false reports the menu as unchanged.
                checkedPositions = new ArrayList<>();
                actionMode = actionMode2;
                parentListener.onToggled(false);
                return false;
            }
        };
    }

    @Override
    ItemAdapter<DownloadItem> getAdapter() {
        // Created once on first use and then kept, so with the retained instance the same adapter
        // survives the view being re-created. Row taps from the adapter go to onItemSelected.
        if (null == adapter) {
            adapter = new DownloadListAdapter(getContext(), (view, position) -> onItemSelected(view, position));
        }
        return adapter;
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener() {
        return (parent, view, position, id) -> onItemClick(parent, view, position, id);
    }

    /**
     * Failed, cancelled and finished items each open their own dialog. Other items launch the
     * activity class configured in NotifyConfig, passing the item id and a library-fragment flag,
     * started from the host activity with request code 2000. Any exception while building or
     * starting the intent is printed and goes no further.
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        DownloadItem item = (DownloadItem) listView.getItemAtPosition(position);
        if (item.isFailed()) {
            actionHelper.createLoadingDialog();
            return;
        }
        if (item.isCancelled()) {
            actionHelper.createInfoDialog();
            return;
        }
        if (item.isFinished()) {
            actionHelper.createDialogForId(item.getId());
            return;
        }
        Context context = view.getContext();
        NotifyConfig notifyConfig = NotifyConfig.CREATOR.from(context);
        Class<?> clazz = (Class<?>) notifyConfig.getActivityClass().orElse(null);
        try {
            Intent intent = new Intent(context, clazz);
            intent.putExtra("extra_item_id", item.getId());
            intent.putExtra("extra_is_library_fragment", true);
            requireActivity().startActivityForResult(intent, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickCancel(DialogFragment dialog) {

    }

    /**
     * Callback ids 110 and 111 delete the content at the dialog's selectedIndex through the
     * application context, then refresh. Id 109 stages each checked item's location and path for
     * deletion, and marks the item as deleting only when staging succeeds. The loop runs before
     * actionMode.finish, because finishing leads to onDestroyActionMode, which nulls
     * checkedPositions and refreshes the list.
     */
    @Override
    public void onClickOk(DialogFragment dialog) {
        MessageDialogFragment fragment = (MessageDialogFragment) dialog;
        final int callbackId = fragment.callbackId;
        final int maskIndex = fragment.selectedIndex;
        if (110 == callbackId || 111 == callbackId) {
            Context context = getContext();
            if (null != context) {
                OfflineContentDeleter.deleteContent(context.getApplicationContext(), maskIndex);
            }
            refresh();
        } else if (109 == callbackId) {
            int size = checkedPositions.size();
            for (int i = 0; i < size; i++) {
                DownloadItem item = (DownloadItem) listView.getItemAtPosition(checkedPositions.get(i));
                boolean result = OfflineContentDeleter.stageForDeletion(item.getLocation(), item.getPath(), getContext());
                if (result) {
                    OfflineContentDeleter.markAsDeleting(getContext(), item.getId());
                }
            }
            actionMode.finish();
        }
    }

    /**
     * Broadcasts from the receiver that the base class registers are handled by onServiceMessage.
     */
    @Override
    public OfflineBroadcastReceiver.BroadcastListener createDownloadReceiver() {
        return (context, intent) -> onServiceMessage(context, intent);
    }
}
