/*
 * SdCardShadow gives the application two external app folders: one on the built-in volume and one
 * on a sibling "sdcard1" volume. mountBoth clears the preferences and marks both folders mounted.
 * The first test puts a file in the card's Toaster/video folder and ticks "confirm" through the
 * settings list. It then walks the notice and its Details dialog, down to closing both. The second
 * test leaves the folder out and checks that no confirm preference is offered. Dialogs are found
 * by their fragment tags.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.ixnerex.toaster.misc.SettingsActivity;

/**
 * The storage notice of the settings screen: with an SD card whose read-only video folder holds
 * files, ticking the confirm setting shows the notice for that card, which makes the card's
 * folders and lists them in its details.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageNoticeDialogTest {

    /** The device's storage: the app's folder on the built-in volume and on an SD card. */
    @Implements(className = "android.app.ContextImpl")
    public static class SdCardShadow extends ShadowContextImpl {
        @Implementation
        @Override
        protected File getExternalFilesDir(String type) {
            // The built-in volume's folder uses the Android/data/<package>/files layout under the
            // external storage directory.
            return appFolder(Environment.getExternalStorageDirectory());
        }

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            // Index 0 is the built-in folder and index 1 the card's.
            return new File[]{getExternalFilesDir(type), appFolder(card())};
        }
    }

    private static File card() {
        // The card is a sibling of the built-in external directory, named sdcard1.
        return new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard1");
    }

    private static File appFolder(File volume) {
        return new File(volume, "Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files");
    }

    private static AlertDialog shown(SettingsActivity settings, String tag) {
        // These are framework DialogFragments, so the lookup uses getFragmentManager, not the
        // support manager.
        return (AlertDialog) ((DialogFragment) settings.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void mountBoth() {
        final Application context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        // Goes through the shadowed getExternalFilesDirs, so both app folders are marked mounted.
        for (File dir : context.getExternalFilesDirs(null)) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void confirmShowsTheNoticeOfTheCardWithFiles() throws Exception {
        mountBoth();
        final File videos = new File(card(), "Toaster/video");
        // This file makes the card's read-only video folder hold something.
        assertTrue(videos.mkdirs());
        assertTrue(new File(videos, "movie.wsdcf").createNewFile());
        // The card's app video folder, which the notice is expected to create.
        final File appVideos = new File(appFolder(card()), "video");

        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("[Internal storage, SD card]",
                Arrays.toString(((ListPreference) settings.findPreference("language")).getEntries()));
        final CheckBoxPreference confirm = (CheckBoxPreference) settings.findPreference("confirm");
        final ListAdapter items = settings.getPreferenceScreen().getRootAdapter();
        int position = 0;
        // Finds the confirm preference's position in the screen's adapter, so the click goes
        // through the list as a tap would. The preference must be present, which the second test
        // shows needs the video folder.
        while (items.getItem(position) != confirm) {
            position++;
        }
        // Absent before the tick, so the later isDirectory check shows the notice created it.
        assertFalse(appVideos.exists());
        // The view is null. The position and id are what the preference screen uses to find the
        // tapped preference.
        settings.getListView().performItemClick(null, position, items.getItemId(position));
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.isChecked());

        final AlertDialog notice = shown(settings, "dialog");
        assertTrue(notice.isShowing());
        assertEquals("Notice", shadowOf(notice).getTitle().toString());
        // the card's folders exist once the notice is up; one setting asked for, so no settings button
        assertTrue(appVideos.isDirectory());
        assertEquals(View.GONE, notice.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        final Button details = notice.findViewById(app.R.id.details_button);
        assertEquals("Details", details.getText().toString());
        details.performClick();
        ShadowLooper.idleMainLooper();
        // The details dialog is tagged with ItemDialogFragment's class name.
        final AlertDialog names = shown(settings, ItemDialogFragment.class.getName());
        assertEquals("Names", shadowOf(names).getTitle().toString());
        // The first name is the card's video folder, and the second is the app's video folder on
        // the card.
        assertEquals(videos.getPath(), ((TextView) names.findViewById(app.R.id.firstName)).getText().toString());
        assertEquals(appVideos.getPath(), ((TextView) names.findViewById(app.R.id.secondName)).getText().toString());

        // Neutral buttons close both dialogs, the names dialog first, then the notice.
        names.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(names.isShowing());
        assertFalse(notice.isShowing());
    }

    @Test
    @Config(shadows = SdCardShadow.class)
    public void aCardWithoutItsVideoFolderOffersNoConfirm() {
        mountBoth();
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the language list still offers both storages; the folder that can't be listed has no files
        assertEquals(2, ((ListPreference) settings.findPreference("language")).getEntries().length);
        // Without Toaster/video on the card, the screen has no confirm preference at all.
        assertEquals(null, settings.findPreference("confirm"));
    }
}
