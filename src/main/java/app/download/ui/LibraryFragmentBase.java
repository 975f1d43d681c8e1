/*
 * Base list fragment that wires up the list view, swipe-to-refresh, dialog controller, database
 * and a download broadcast receiver. It leaves the adapter, click handling, multi-choice handling
 * and refresh to subclasses. The receiver is registered on attach and when the page becomes
 * visible, and unregistered when it is hidden and on detach; each path checks for null, so at most
 * one registration is held. onViewCreated sets up the view pieces in order and fetches the
 * database last, and the handler source in logger lasts until onDestroy shuts it down.
 */
package app.download.ui;

import app.download.LibraryHost;
import app.download.DatabaseHelper;

import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Optional;

import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineBroadcastReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public abstract class LibraryFragmentBase extends ListFragment implements MessageDialogFragment.Callback {
    /**
     * Null until a subclass's action mode is prepared, and null again after that mode ends.
     */
    protected List<Integer> checkedPositions;
    protected ListView listView = null;
    protected SQLiteDatabase database = null;
    /**
     * Source of the update handler: getUpdateHandler asks findHandler for an optional one, while
     * getHandler calls getHandler directly. It is shut down in onDestroy.
     */
    private final BackgroundHandler logger = new BackgroundHandler("LibraryFragmentBase");
    protected ActionMode actionMode = null;
    private SwipeRefreshLayout swipeLayout = null;
    protected LibraryHost parentListener;
    /**
     * Created in onViewCreated; canProceed and the subclass's dialogs rely on it.
     */
    DialogController actionHelper;
    protected OfflineBroadcastReceiver receiver;
    /**
     * Both flags are set in onViewCreated from OfflineUtils storage checks.
     */
    protected boolean isCompact = false;
    protected boolean isWide = false;

    abstract ListAdapter getAdapter();

    abstract AdapterView.OnItemClickListener createItemClickListener();

    abstract AbsListView.MultiChoiceModeListener createMultiChoiceListener();

    public abstract void refresh();

    /**
     * Returns false without a context. When OfflineUtils.isDownloadEnabled is true, it shows the
     * dialog from createDeleteDialog and returns false. Otherwise it returns true.
     */
    protected boolean canProceed() {
        Context context = getContext();
        if (null == context) return false;

        if (OfflineUtils.isDownloadEnabled(context)) {
            actionHelper.createDeleteDialog();
            return false;
        }
        return true;
    }

    protected Optional<Handler> getUpdateHandler() {
        return logger.findHandler();
    }

    protected void openLicense(int itemId) {
        if (null != parentListener) {
            parentListener.openLicense(itemId);
        }
    }

    /**
     * The host is the fragment in the parent fragment manager tagged with OfflineLibraryFragment's
     * simple name. If that lookup throws, the context is used instead when it implements
     * LibraryHost. If the lookup succeeds but the fragment is not a LibraryHost, parentListener
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            Fragment fragment = getParentFragmentManager().findFragmentByTag(OfflineLibraryFragment.class.getSimpleName());
            if (fragment instanceof LibraryHost) {
                parentListener = (LibraryHost) fragment;
            }
        } catch (Exception e) {
            if (context instanceof LibraryHost) {
                parentListener = (LibraryHost) context;
            }
        }
        if (null == receiver) {
            receiver = OfflineBroadcastReceiver.register(context, createDownloadReceiver());
        }
    }

    @Override
    public void onClickCancel(DialogFragment dialog) {
        dialog.toString();
    }

    @Override
    public void onClickOk(DialogFragment dialog) {
        dialog.toString();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        refresh();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for the options menu callbacks, such as onPrepareOptionsMenu, to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.shutdown();
    }

    /**
     * Drops the host and unregisters the receiver, so a later onAttach registers a fresh one.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        parentListener = null;
        if (null != receiver) {
            receiver.unregister();
        }
        receiver = null;
    }

    /**
     * Listeners and the adapter are installed before the database is fetched. The database stays
     * null without a context, and the queries in LibraryFragment read it.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        isCompact = OfflineUtils.hasExternalStorage(getContext());
        isWide = OfflineUtils.isStorageLimited(getContext());
        actionHelper = new DialogController(getContext(), getFragmentManager(), this);

        listView = getListView();
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(createItemClickListener());
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        // Modal multiple choice lets a long press start the action mode driven by
        // createMultiChoiceListener.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(createMultiChoiceListener());
        final var layout = (SwipeRefreshLayout) view.findViewById(ViewIds.swipeRefresh);
        layout.setOnRefreshListener(() -> onRefresh(layout));
        setListAdapter(getAdapter());
        Context context = getContext();
        if (null != context)
            database = DatabaseHelper.getInstance(context).getDatabase();
    }

    private void onRefresh(SwipeRefreshLayout layout) {
        setupSwipeRefresh(layout);
    }

    /**
     * Becoming visible refreshes, tells the host, and registers a receiver if none is held.
     * Becoming hidden unregisters it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
            if (null != parentListener) {
                parentListener.onVisible();
            }
            Context context = getContext();
            if (null != context) {
                if (null == receiver) {
                    receiver = OfflineBroadcastReceiver.register(context, createDownloadReceiver());
                }
            }
        } else {
            if (null != receiver) {
                receiver.unregister();
            }
            receiver = null;
        }
    }

    /**
     * The first swipe stores the layout, refreshes and calls the host's onSetup, leaving the
     * spinner running. While swipeLayout is held, further swipes only stop the spinner.
     * stopRefreshing clears swipeLayout, so the next swipe refreshes again.
     */
    public void setupSwipeRefresh(View view) {
        if (null != swipeLayout) {
            final var layout = (SwipeRefreshLayout) view;
            if (layout.isRefreshing()) {
                layout.setRefreshing(false);
            }
            return;
        }
        swipeLayout = (SwipeRefreshLayout) view;
        refresh();
        if (null != parentListener) {
            parentListener.onSetup();
        }
    }

    protected Handler getHandler() {
        return logger.getHandler();
    }

    /**
     * The default listener ignores every broadcast; subclasses override it.
     */
    public OfflineBroadcastReceiver.BroadcastListener createDownloadReceiver() {
        return (context, intent) -> {
        };
    }

    public void stopRefreshing() {
        if (null != swipeLayout) {
            if (swipeLayout.isRefreshing())
                swipeLayout.setRefreshing(false);
            swipeLayout = null;
        }
    }
}
