package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.download.DatabaseHelper;
import app.download.OfflineContents;
import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import testing.ClockCheck;

/**
 * The Library tab: the downloaded items of the library table, sorted, filtered and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryScreenTest {
    private OfflineContents contents;
    private ListHost host;
    private LibraryFragment library;

    @Before
    public void setUp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        contents = new OfflineContents(app);
        OfflineState.ready = true;
        ClockCheck.pass(app);
    }

    /** The offline state and the database are the app's, shared by the tests that run after. */
    @After
    public void tearDown() {
        if (null != host) {
            host.close();
        }
        OfflineState.ready = false;
        contents.clear();
    }

    private void open() {
        library = new LibraryFragment();
        host = new ListHost(library);
    }

    private String titleAt(int position) {
        return ((DownloadItem) library.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void listsTheDownloadedItemsSortedAndFiltered() throws Exception {
        contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        contents.row("a", "Beta", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        contents.folder("b", "Alpha", null);
        contents.row("b", "Alpha", 3, 0, 100, "2024-01-02 10:00:00.000 +0000");
        contents.row("c", "Gamma", 2, 0, 200, "2024-01-03 10:00:00.000 +0000");
        open();

        ListHost.await(() -> library.getAdapter().getCount() == 2);
        assertEquals(2, library.getAdapter().getCount());

        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortTitle));
        ListHost.await(() -> "Alpha".equals(titleAt(0)));
        assertEquals("Alpha", titleAt(0));
        assertEquals("Vendor Alpha", ((DownloadItem) library.getAdapter().getItem(0)).getAuthor());

        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortSize));
        ListHost.await(() -> "Beta".equals(titleAt(0)));
        assertEquals("Beta", titleAt(0));

        LibraryFragment.searchQuery = "lph";
        library.refresh();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        assertEquals("Alpha", titleAt(0));
    }

    @Test
    public void selectedItemsAreDeletedAfterConfirmation() throws Exception {
        final File folder = contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        final int id = contents.row("a", "Beta", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 1);

        library.getListView().setItemChecked(0, true);
        library.createMultiChoiceListener().onActionItemClicked(library.actionMode,
                new RoboMenuItem(ViewIds.actionDelete));
        assertEquals(109, host.dialog().callbackId);
        host.press(ListHost.OK);

        assertFalse("the folder is staged for the delete service", folder.exists());
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
                .rawQuery("select status from library where _id=" + id, null)) {
            c.moveToFirst();
            assertEquals(5, c.getInt(0));
        }
    }

    @Test
    public void tappingADoneItemAsksAndDeletesItOnlyOnOk() throws Exception {
        final int id = contents.row("b", "Gamma", 4, 0, 300, "2024-01-01 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        ListHost.layout(library.getListView());

        library.getListView().performItemClick(library.getListView().getChildAt(0), 0, id);
        assertEquals(110, host.dialog().callbackId);
        host.press(ListHost.CANCEL);
        assertEquals(4, statusOf(id));

        library.getListView().performItemClick(library.getListView().getChildAt(0), 0, id);
        host.press(ListHost.OK);
        assertEquals(5, statusOf(id));
    }

    private static int statusOf(int id) {
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
                .rawQuery("select status from library where _id=" + id, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
