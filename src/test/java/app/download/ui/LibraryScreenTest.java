package app.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.download.OfflineContents;
import app.download.OfflineState;
import app.ui2.StoragePickerFragment;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.ViewIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;

/**
 * The Library tab: the downloaded items of the library table, filtered, sorted and opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryScreenTest {
    private OfflineContents contents;
    private AppCompatActivity activity;
    private LibraryFragment library;

    @Before
    public void setUp() {
        final Application app = RuntimeEnvironment.getApplication();
        contents = new OfflineContents(app);
        OfflineState.ready = true;
        // the clock check has passed
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(StringIds.dateTimeChangedKey), false).commit();
    }

    private void open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final FragmentManager manager = activity.getSupportFragmentManager();
        OfflineLibraryFragment.obtain(manager);
        library = new StoragePickerFragment();
        manager.beginTransaction().add(android.R.id.content, library).commitNow();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String titleAt(int position) {
        return ((DownloadItem) library.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void listsTheDownloadedItemsSortedAndFiltered() throws Exception {
        contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        contents.row("a", "Beta", 3, 0, 300, "2024/01/01 10:00:00");
        contents.folder("b", "Alpha", null);
        contents.row("b", "Alpha", 3, 0, 100, "2024/01/02 10:00:00");
        contents.row("c", "Gamma", 2, 0, 200, "2024/01/03 10:00:00");
        open();

        await(() -> library.getAdapter().getCount() == 2);
        assertEquals(2, library.getAdapter().getCount());

        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortTitle));
        await(() -> "Alpha".equals(titleAt(0)));
        assertEquals("Alpha", titleAt(0));
        assertEquals("Vendor Alpha", ((DownloadItem) library.getAdapter().getItem(0)).getAuthor());

        library.onOptionsItemSelected(new RoboMenuItem(ViewIds.menuSortSize));
        await(() -> "Beta".equals(titleAt(0)));
        assertEquals("Beta", titleAt(0));

        LibraryFragment.searchQuery = "lph";
        library.refresh();
        await(() -> library.getAdapter().getCount() == 1);
        assertEquals("Alpha", titleAt(0));
    }

    @Test
    public void aTapOpensTheItemsDetail() throws Exception {
        contents.folder("a", "Beta", "2100-01-01T00:00:00Z");
        final int id = contents.row("a", "Beta", 3, 0, 300, "2024/01/01 10:00:00");
        open();
        await(() -> library.getAdapter().getCount() == 1);

        final ListView list = library.getListView();
        list.performItemClick(list, 0, 0);

        final Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(detail);
        assertEquals(id, detail.getIntExtra("extra_item_id", -1));
    }
}
