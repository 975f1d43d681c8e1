/*
 * Static helpers that act for an OfflineServiceHelperListener host passed in as thiz. They cast
 * the host to Context, ComponentActivity or FragmentActivity, so the host must be all three. They
 * start the storage-selection and settings screens for results, forward storage-selection results
 * to the offline library fragment, refresh library lists, and open the library or download tab
 * through IntentLauncher.
 */
package app.ui2;

import app.browser.StorageSelectIntentFactory;

import app.storage.PageManager;

import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.download.ui.LibraryFragmentBase;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;

import app.deeplink.IntentLauncher;

import app.intent.DownloadActivityIntents;

import app.browser.SettingsModule;

public abstract class ActivityHelper {
    public static void onDestroy(final OfflineServiceHelperListener thiz) {
    }

    public static void onStart(final OfflineServiceHelperListener thiz) {
    }

    public static void onStop(final OfflineServiceHelperListener thiz) {
    }

    public static int settingsRequestCode(final OfflineServiceHelperListener thiz) {
        // Returns the constant 1000 for any host; storageRequestCode likewise returns 2000.
        return 1000;
    }

    public static int storageRequestCode(final OfflineServiceHelperListener thiz) {
        return 2000;
    }

    // Returns false when the storage selection screen had to be started.
    public static boolean startStorageSelect(final OfflineServiceHelperListener thiz) {
        final Context context = (Context) thiz;
        // Selection starts only when PageManager has no page names. The caller must then wait for
        // the result under REQUEST_CODE_STORAGE_SELECT.
        if (new PageManager(context).hasNoPageNames()) {
            ((ComponentActivity) thiz).startActivityForResult(
                    StorageSelectIntentFactory.MODULE$.createStorageSelectIntent(context),
                    thiz.REQUEST_CODE_STORAGE_SELECT());
            return false;
        } else {
            return true;
        }
    }

    public static void openDownloadItem(final OfflineServiceHelperListener thiz) {
        // RouteHandler switches to the DOWNLOAD tab from the tag, and the id -1 travels under the
        // download id key.
        new IntentLauncher((Context) thiz).openDownloadItem(-1L);
    }

    public static void openLibrary(final OfflineServiceHelperListener thiz) {
        // The empty path switches to the library tab, and RouteHandler schedules no playback for
        // it.
        new IntentLauncher((Context) thiz).openLibraryItem("");
    }

    public static void handleActivityResult(
            final OfflineServiceHelperListener thiz,
            final int requestCode,
            final int resultCode,
            final Intent data) {
        // The host's superclass handling runs first, for every request code.
        thiz.jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult(requestCode, resultCode, data);
        // For storage-selection results, a fragment tagged with OfflineLibraryFragment's simple
        // name must be present, because the result is forwarded to it.
        if (requestCode == thiz.REQUEST_CODE_STORAGE_SELECT()) {
            ((FragmentActivity) thiz).getSupportFragmentManager()
                    .findFragmentByTag(OfflineLibraryFragment.class.getSimpleName())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The library and download lists the host shows read their contents again.
     */
    public static void updateFragment(final OfflineServiceHelperListener thiz) {
        // Only top-level fragments of the support fragment manager that extend LibraryFragmentBase
        // are refreshed; child fragments are not visited.
        for (Fragment fragment : ((FragmentActivity) thiz).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LibraryFragmentBase) {
                ((LibraryFragmentBase) fragment).refresh();
            }
        }
    }

    /**
     * The SettingsModule launcher is converted to an Intent by DownloadActivityIntents and started
     * for a result under REQUEST_CODE_SETTINGS.
     */
    public static void openSettings(final OfflineServiceHelperListener thiz) {
        ((ComponentActivity) thiz).startActivityForResult(
                DownloadActivityIntents.MODULE$.toIntent(
                        SettingsModule.INSTANCE.getLauncher((Context) thiz)),
                thiz.REQUEST_CODE_SETTINGS());
    }
}
