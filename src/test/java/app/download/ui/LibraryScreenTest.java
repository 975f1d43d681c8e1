/*
 * Inserts library rows and content folders through OfflineContents, opens a LibraryFragment in a
 * ListHost and checks the list it builds, the dialogs its taps raise and the status each answer
 * writes. A status 2 row is left out of the list, while status 3 and 4 rows are listed. Some tests
 * read laid-out views or drawn pixels, which is why they choose a tall screen or native graphics,
 * and the last follows the retake link into the navigation activity. OfflineState.ready is set for
 * each test and cleared after it, along with the tables.
 */
package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import app.browser2.BrowserFragment;
import app.browser2.WebHost;
import app.download.DatabaseHelper;
import app.download.OfflineContents;
import app.download.OfflineState;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.toaster.castplayer.CastApplicationHelper;
import testing.Delivery;
import testing.DialogText;
import testing.ClockCheck;

/**
 * The Library tab: the downloaded items of the library table, sorted, filtered and deleted, what
 * their rows show, and the licence retake page of an item whose licence ended.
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
        // Set before any fragment is opened and reset in tearDown, since the flag is static and
        // would otherwise reach the tests after.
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

    /**
     * Each call replaces the fragment and host; rows inserted before it are in the first load.
     */
    private void open() {
        library = new LibraryFragment();
        host = new ListHost(library);
    }

    /**
     * Items come from the adapter, so positions follow the current sort and search, not the order
     * the rows were inserted.
     */
    private String titleAt(int position) {
        return ((DownloadItem) library.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void listsTheDownloadedItemsSortedAndFiltered() throws Exception {
        // a/Beta gets a folder with a licence expiry and b/Alpha one with no licence URL, while
        // c/Gamma has only a status 2 row, which the list leaves out, giving two items.
        contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        contents.row("a", "Beta", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        contents.folder("b", "Alpha", null);
        contents.row("b", "Alpha", 3, 0, 100, "2024-01-02 10:00:00.000 +0000");
        contents.row("c", "Gamma", 2, 0, 200, "2024-01-03 10:00:00.000 +0000");
        open();

        ListHost.await(() -> library.getAdapter().getCount() == 2);
        assertEquals(2, library.getAdapter().getCount());

        // Sorting by title puts Alpha before Beta; the author comes from the folder's castle
        // metadata, where content_vendor is Vendor followed by the title.
        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortTitle));
        ListHost.await(() -> "Alpha".equals(titleAt(0)));
        assertEquals("Alpha", titleAt(0));
        assertEquals("Vendor Alpha", ((DownloadItem) library.getAdapter().getItem(0)).getAuthor());

        // Sorting by size puts Beta, 300 bytes, before Alpha, 100 bytes, so the larger item comes
        // first.
        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortSize));
        ListHost.await(() -> "Beta".equals(titleAt(0)));
        assertEquals("Beta", titleAt(0));

        // searchQuery is static and is applied on refresh; lph occurs in Alpha only.
        LibraryFragment.searchQuery = "lph";
        library.refresh();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        assertEquals("Alpha", titleAt(0));
    }

    @Test
    public void aSearchWithABackslashMatchesItLiterally() throws Exception {
        // The Java literal holds a single backslash, so the two titles differ only by that
        // character.
        contents.row("a", "AC\\DC Live", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        contents.row("b", "ACDC Live", 3, 0, 100, "2024-01-02 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 2);

        // The query C\D must match the backslash itself: it finds AC\DC Live and not ACDC Live, so
        // the count drops from two to one.
        LibraryFragment.searchQuery = "C\\D";
        library.refresh();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        assertEquals(1, library.getAdapter().getCount());
        assertEquals("AC\\DC Live", titleAt(0));
    }

    @Test
    public void selectedItemsAreDeletedAfterConfirmation() throws Exception {
        final File folder = contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        final int id = contents.row("a", "Beta", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 1);

        // The item is checked and the delete action goes straight to the multi-choice listener
        // with the fragment's action mode.
        library.getListView().setItemChecked(0, true);
        library.createMultiChoiceListener().onActionItemClicked(library.actionMode,
                new RoboMenuItem(ViewIds.actionDelete));
        assertEquals(109, host.dialog().callbackId);
        host.press(ListHost.OK);

        assertFalse("the folder is staged for the delete service", folder.exists());
        // The row stays in the table after the delete; only its status changes, to 5.
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
                .rawQuery("select status from library where _id=" + id, null)) {
            c.moveToFirst();
            assertEquals(5, c.getInt(0));
        }
    }

    @Test
    public void tappingADoneItemAsksAndDeletesItOnlyOnOk() throws Exception {
        // A status 4 row with cause 0 and no folder; tapping it asks whether to delete it.
        final int id = contents.row("b", "Gamma", 4, 0, 300, "2024-01-01 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        ListHost.layout(library.getListView());

        // The row id is passed as the item id, as a real tap on that row would pass it.
        library.getListView().performItemClick(library.getListView().getChildAt(0), 0, id);
        assertEquals(110, host.dialog().callbackId);
        assertEquals("Cannot play\nThis item cannot be played. Delete it?\nOK\nCancel", DialogText.of(host.dialog()));
        // Cancel leaves status 4 in place; the second tap, answered with OK, then writes 5.
        host.press(ListHost.CANCEL);
        assertEquals(4, statusOf(id));

        library.getListView().performItemClick(library.getListView().getChildAt(0), 0, id);
        host.press(ListHost.OK);
        assertEquals(5, statusOf(id));
    }

    /**
     * The causes as the download services record them; a file gone and a licence URL past its end
     * are found by the row itself. A tall screen, so that every row is laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aRowThatStoppedNamesItsCause() throws Exception {
        // Gone has a row but no folder, Expired a folder whose licence URL ended in 2000, and the
        // four status 4 rows carry causes 10 to 13, each expected to show its own label.
        contents.row("gone", "Gone", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        contents.folder("expired", "Expired", "2000-01-01T00:00:00Z");
        contents.row("expired", "Expired", 3, 0, 300, "2024-01-02 10:00:00.000 +0000");
        contents.row("failed", "Failed", 4, 10, 300, "2024-01-03 10:00:00.000 +0000");
        contents.row("full", "Full", 4, 11, 300, "2024-01-04 10:00:00.000 +0000");
        contents.row("over2", "Over2", 4, 12, 300, "2024-01-05 10:00:00.000 +0000");
        contents.row("over4", "Over4", 4, 13, 300, "2024-01-06 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 6);
        ListHost.layout(library.getListView());

        // A TreeMap keys the labels by title, so the expected string does not depend on the list's
        // order.
        final Map<String, String> labels = new TreeMap<>();
        for (int i = 0; i < library.getListView().getChildCount(); i++) {
            labels.put(titleAt(i), ((TextView) library.getListView().getChildAt(i).findViewById(ViewIds.statusValueView)).getText().toString());
        }
        assertEquals("{Expired=Incomplete or expired, Failed=Download failed, Full=Storage full, Gone=File missing, "
                + "Over2=File over 2 GB, Over4=File over 4 GB}", labels.toString());

        // the row stopped at the size limit says why when tapped
        for (int i = 0; i < library.getListView().getChildCount(); i++) {
            if ("Over4".equals(titleAt(i))) {
                // Only the row titled Over4, with cause 13, is tapped; its notice has a single
                // Close button.
                library.getListView().performItemClick(library.getListView().getChildAt(i), i, i);
            }
        }
        assertEquals("Notice\nCannot continue with this item: a file in it is too large for the storage, or it was deleted.\nClose", DialogText.of(host.dialog()));
    }

    /** A row shows every line it binds, and its icon tells a selected item from one that cannot play. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsShowEveryLineAndTellASelectedItemFromOneThatCannotPlay() throws Exception {
        // No licence taken yet: neither can play, and one is selected.
        contents.folder("u", "Unlicensed", "2100-01-01T00:00:00Z");
        contents.row("u", "Unlicensed", 3, 0, 300, "2024-01-01 10:00:00.000 +0000");
        contents.folder("s", "Selected", "2100-01-01T00:00:00Z");
        contents.row("s", "Selected", 3, 0, 100, "2024-01-02 10:00:00.000 +0000");
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 2);
        // The order of the two rows is not assumed; the position to select is found by title.
        final int selected = "Selected".equals(titleAt(0)) ? 0 : 1;
        library.getListView().setItemChecked(selected, true);
        ListHost.layout(library.getListView());
        // Letting 100 ms of main-looper time pass runs work posted during layout before the list
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        final ListView list = library.getListView();
        // Native graphics mode makes draw fill this bitmap with real pixels, so the icon colours
        // can be compared.
        final Bitmap screen = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(screen));
        final int[] icons = new int[2];
        for (int i = 0; i < 2; i++) {
            final ViewGroup row = (ViewGroup) list.getChildAt(i);
            final ViewGroup lines = row.findViewById(ViewIds.text_container);
            // Each row's text container must end above the row's bottom padding, and each visible
            // line must be at least as tall as its text layout and end inside the container's
            // padding, so no line is clipped.
            assertTrue(titleAt(i) + ": the lines run past the row", lines.getBottom() <= row.getHeight() - row.getPaddingBottom());
            for (int l = 0; l < lines.getChildCount(); l++) {
                final TextView line = (TextView) lines.getChildAt(l);
                if (View.VISIBLE == line.getVisibility()) {
                    assertTrue(titleAt(i) + ": " + line.getText() + " shows " + line.getHeight() + " px of " + line.getLayout().getHeight(),
                            line.getHeight() >= line.getLayout().getHeight() && line.getBottom() <= lines.getHeight() - lines.getPaddingBottom());
                }
            }
            final View icon = row.findViewById(ViewIds.defaultImageView);
            // The sample point is the icon's centre in list coordinates: the row's left and top,
            // plus the icon's offset within the row, plus half its size.
            icons[i] = screen.getPixel(row.getLeft() + icon.getLeft() + icon.getWidth() / 2, row.getTop() + icon.getTop() + icon.getHeight() / 2);
        }
        // Far apart: more than half a channel's range, summed over the three.
        assertTrue(Integer.toHexString(icons[0]) + " and " + Integer.toHexString(icons[1]),
                Math.abs(Color.red(icons[0]) - Color.red(icons[1])) + Math.abs(Color.green(icons[0]) - Color.green(icons[1]))
                        + Math.abs(Color.blue(icons[0]) - Color.blue(icons[1])) > 128);
    }

    /**
     * Reads the status column as an int for one row id; the id is concatenated into the SQL
     * because it is a number.
     */
    private static int statusOf(int id) {
        try (Cursor c = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase()
                .rawQuery("select status from library where _id=" + id, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The retake link goes through the link entry to the navigation host, whose browser tab opens it. */
    @Test
    @Config(application = CastApplicationHelper.class)
    public void tappingAnItemWhoseLicenceEndedOpensItsRetakePageInTheBrowserTab() throws Exception {
        // The folder has no licence URL or expiry but names a retake page; the license row below
        // has a licensed date and no keyset id.
        contents.folder("r", "Retake", null, "http://127.0.0.1:18080/retake");
        contents.row("r", "Retake", 3, 0, 100, "2024-01-01 10:00:00.000 +0000");
        // taken, then cancelled: no time left
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase().execSQL(
                "insert into license(universal_name, revision, licensed_date) values(?, '1', ?);",
                new Object[]{"r", "2024-01-01 10:00:00.000 +0000"});
        open();
        ListHost.await(() -> library.getAdapter().getCount() == 1);
        ListHost.layout(library.getListView());
        library.getListView().getChildAt(0).findViewById(ViewIds.defaultImageView).performClick();

        // The icon tap starts an activity; its intent is passed through Delivery to the activity
        // it leads to, which is then started.
        final Intent toHost = Delivery.next(shadowOf(host.activity).getNextStartedActivity());
        final ActivityController<? extends Activity> navigation = Delivery.start(toHost);
        // One second of main-looper time lets the navigation host add its browser pages before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final List<String> pages = new ArrayList<>();
        // Every child fragment of the portal is cast to BrowserFragment, and its web view's URL is
        // collected.
        for (Fragment page : WebHost.portal((FragmentActivity) navigation.get()).getChildFragmentManager().getFragments()) {
            pages.add(((BrowserFragment) page).getRootView().getUrl());
        }
        // The navigation activity is destroyed before the assertion, so it is torn down even when
        // the assertion fails.
        navigation.pause().stop().destroy();
        assertTrue(pages.toString(), pages.contains("http://127.0.0.1:18080/retake"));
    }
}
