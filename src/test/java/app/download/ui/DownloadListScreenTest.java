/*
 * Fills the app's library table through OfflineContents, opens a DownloadListFragment in a
 * ListHost and checks what the Download tab lists and what its actions write back. The rows, their
 * history flag and progress broadcasts decide what the list shows. Dialogs are checked by callback
 * id and text, answered through the host, and their effect is read straight from the table or from
 * the started services. Setup turns on OfflineState.historyEnabled and passes ClockCheck; teardown
 * closes the host and empties the tables for the tests after.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.download.DatabaseHelper;
import app.download.DownloadHelper;
import app.download.MessageBroadcaster;
import app.download.OfflineContents;
import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;
import testing.DialogText;
import testing.ClockCheck;

/**
 * The Download tab: the download history with live progress, the row actions and the
 * mobile-data menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadListScreenTest {
    private Application app;
    private OfflineContents contents;
    private DownloadListFragment downloads;
    private ListHost host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        contents = new OfflineContents(app);
        // A static flag, so it is set before any fragment is opened.
        OfflineState.historyEnabled = true;
        ClockCheck.pass(app);
    }

    /** The database is the app's, shared by the tests that run after. */
    @After
    public void tearDown() {
        if (null != host) {
            host.close();
        }
        contents.clear();
    }

    /**
     * A new fragment and host on each call; the tests insert their rows first, so the first load
     * already sees them.
     */
    private void open() throws InterruptedException {
        downloads = new DownloadListFragment();
        host = new ListHost(downloads);
    }

    /**
     * Reads one column of one library row as a string, so numbers are compared as text such as 0
     * and 4. The column name is spliced into the SQL, so only the fixed names used in this class
     * are passed.
     */
    private String column(int id, String name) {
        try (Cursor c = DatabaseHelper.getInstance(app).getDatabase()
                .rawQuery("select " + name + " from library where _id=?;", new String[]{String.valueOf(id)})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void theHistoryShowsNewestFirstWithLiveProgress() throws Exception {
        // The arguments are name, title, status, cause, size and date; the rows' dates are a day
        // apart, so date alone orders them.
        contents.row("done", "Done", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        final int running = contents.row("running", "Running", 2, 0, 1024, "2024-01-02 10:00:00.000 +0000");
        final int hidden = contents.row("hidden", "Hidden", 3, 0, 100, "2024-01-03 10:00:00.000 +0000");
        // history=0 keeps the row in the table but out of the list, so only two of the three rows
        // are expected.
        DatabaseHelper.getInstance(app).getDatabase().execSQL("update library set history=0 where _id=" + hidden);
        open();
        ListHost.await(() -> downloads.getAdapter().getCount() == 2);
        ListHost.settle();
        // Newest first: Running, dated 2024-01-02, comes before Done, dated 2024-01-01.
        assertEquals("Running", downloads.getAdapter().getItem(0).getTitle());
        assertEquals("Done", downloads.getAdapter().getItem(1).getTitle());

        ListHost.layout(downloads.getListView());
        // 512 of 1024 bytes is one half, shown as 50.0% in the row's rate view; rate and status
        // views are found by tags that end in the row id.
        MessageBroadcaster.getInstance().sendDownloadProgress(app, running, 512, 1024);
        ListHost.settle();
        final TextView rate = downloads.getListView().findViewWithTag("tag_item_rate" + running);
        assertEquals("50.0%", rate.getText().toString());
        final TextView status = downloads.getListView().findViewWithTag("tag_item_status" + running);
        assertEquals(app.getString(StringIds.statusDownloading), status.getText().toString());
    }

    @Test
    public void aPausedDownloadIsResumedOrCancelledFromItsButton() throws Exception {
        // Status 4 with cause 10, the same pair the Library tests expect to be labelled as a
        // failed download.
        final int paused = contents.row("paused", "Paused", 4, 10, 1024, "2024-01-01 10:00:00.000 +0000");
        open();
        ListHost.await(() -> downloads.getAdapter().getCount() == 1);
        ListHost.layout(downloads.getListView());

        downloads.getListView().getChildAt(0).findViewById(ViewIds.defaultImageView).performClick();
        // Tapping the icon opens a confirmation with callback id 103; the expected text lists the
        // title, the message and both buttons, one per line.
        assertEquals(103, host.dialog().callbackId);
        assertEquals("Caution\nContinue downloading this item?\nOK\nCancel", DialogText.of(host.dialog()));
        host.press(ListHost.OK);
        // OK clears the cause to 0 and starts PrepareDownloadService for this row's id; services
        // started earlier for other reasons are skipped in the loop.
        assertEquals("0", column(paused, "cause"));
        Intent started = shadowOf(app).getNextStartedService();
        while (!PrepareDownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertEquals(paused, started.getIntExtra("extra_content_id", -1));

        downloads.getListView().getChildAt(0).findViewById(ViewIds.defaultImageView).performClick();
        host.press(ListHost.CANCEL);
        assertEquals("4", column(paused, "status"));
        // Cancel leaves the status at 4; by this point the path is no longer the name that row()
        // stored but a 36-character string of hex digits and dashes.
        assertTrue(column(paused, "path").matches("[0-9a-f-]{36}"));
    }

    @Test
    public void aDownloadedItemWhoseLicenceWasRefusedIsOfferedForDeletion() throws Exception {
        // The folder's licence URL runs to 2100, so the license row inserted below is what this
        // item differs by.
        contents.folder("refused", "Refused", "2100-01-01T00:00:00Z");
        final int refused = contents.row("refused", "Refused", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        DatabaseHelper.getInstance(app).getDatabase().execSQL(
                "insert into license(universal_name, revision, keyset_id, licensed_date) values('refused', '1', '', '');");
        open();
        ListHost.await(() -> downloads.getAdapter().getCount() == 1);
        ListHost.layout(downloads.getListView());

        downloads.getListView().getChildAt(0).findViewById(ViewIds.defaultImageView).performClick();
        assertEquals(111, host.dialog().callbackId);
        assertEquals("No valid licence\nThis item has no valid licence and cannot be played. Delete it?\nOK\nCancel",
                DialogText.of(host.dialog()));
        host.press(ListHost.OK);
        // OK writes status 5, the same value the Library tab's confirmed delete writes.
        assertEquals("5", column(refused, "status"));
    }

    @Test
    public void selectedItemsAreHiddenFromTheHistory() throws Exception {
        final int first = contents.row("a", "A", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        contents.row("b", "B", 3, 0, 100, "2024-01-02 10:00:00.000 +0000");
        open();
        ListHost.await(() -> downloads.getAdapter().getCount() == 2);

        // The list is newest first, so position 1 is the older row A; after the removal A's
        // history flag must be 0 and B alone must remain listed.
        downloads.getListView().setItemChecked(1, true);
        // The action item goes straight to the multi-choice listener with the fragment's action
        // mode instead of through a real action bar.
        downloads.createMultiChoiceListener().onActionItemClicked(downloads.actionMode,
                new RoboMenuItem(ViewIds.menu_cps_history_clear_selected));
        assertEquals(108, host.dialog().callbackId);
        assertEquals("Remove\nRemove the selected items from the download list?\nOK\nCancel", DialogText.of(host.dialog()));
        host.press(ListHost.OK);

        assertEquals("0", column(first, "history"));
        // Only the history flag changes, so the row stays in the table while the list reloads to
        // the one row left.
        ListHost.await(() -> downloads.getAdapter().getCount() == 1);
        assertEquals("B", downloads.getAdapter().getItem(0).getTitle());
    }

    @Test
    public void theMenuSwitchesMobileDataDownloads() {
        // No rows are needed; each menu item writes the setting that DownloadHelper reads back,
        // first allowing mobile data and then restricting downloads to Wi-Fi.
        downloads = new DownloadListFragment();
        host = new ListHost(downloads);
        downloads.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuAllowMobileDownload));
        assertTrue(DownloadHelper.isMobileDownloadAllowed(app));
        downloads.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuWifiOnlyDownload));
        assertEquals(false, DownloadHelper.isMobileDownloadAllowed(app));
    }
}
