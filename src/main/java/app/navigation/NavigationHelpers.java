/*
 * Static implementations of the navigation activity's behaviour. Each takes the host as an
 * interface and casts it to Context, Activity, ComponentActivity or FragmentActivity, so the host
 * must be an activity of those types. initBridges installs the media bridge and the web window
 * manager. The lifecycle handlers wrap the superclass calls with extra steps. Settings launches
 * and their results are matched through the shared request code.
 */
package app.navigation;

import app.browser.ActivityTarget;
import app.browser.SettingsModule;
import app.browser.SupportScreenDensity;
import app.deeplink.TabDialogHub;
import dialog.DialogHub;
import app.intent.DownloadActivityIntents;
import app.pagecache.CmdMsgTarget;
import app.pagecache.CmdMsgTargetFactory;
import app.storage.StorageModule;
import app.storage.TabPreferences;
import app.util.Tapping;

import offline.FragmentFactory;
import offline.OfflineFragment;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import scala.runtime.BoxedUnit;

public abstract class NavigationHelpers {
    public static void initBridges(NavigationActivity host) {
        // The media bridge is built around a TabIndexHandler, so launch signals sent through it
        // reach the offline library fragment.
        host.jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge_$eq(CmdMsgTargetFactory.INSTANCE.create(new NavigationActivity.TabIndexHandler(host)));
        host.jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(new NavigationActivity.WebWinManager(host));
    }

    public static TabDialogHub createDialogHub(NavigationActivity host) {
        return Tapping.MODULE$.tap(new TabDialogHub((Context) host), new NavigationActivity.PluginRegistrar(host));
    }

    public static CmdMsgTarget.Broadcaster createBridge(NavigationActivity host) {
        return new CmdMsgBroadcaster(host);
    }

    public static DialogHub getDialogHub(NavigationActivity host) {
        return host.dialogHub();
    }

    public static OfflineLibraryFragment getOfflineManager(NavigationActivity host) {
        // Each call looks the fragment up again through the support fragment manager; nothing is
        // cached here.
        return OfflineLibraryFragment.obtain(((FragmentActivity) host).getSupportFragmentManager());
    }

    public static OfflineFragment getVideoManager(NavigationActivity host) {
        return FragmentFactory.MODULE$.obtainFragment(((FragmentActivity) host).getSupportFragmentManager());
    }

    public static void handleActivityResult(NavigationActivity host, int requestCode, int resultCode, Intent data) {
        host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(requestCode, resultCode, data);
        // The superclass runs first; only a requestCode equal to the settings code (100) triggers
        // onSettingActivityResult, and any other code is left to the superclass alone.
        if (SettingRequestCodes.MODULE$.getSettingRequestCode() == requestCode) {
            host.onSettingActivityResult();
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            BoxedUnit unit2 = BoxedUnit.UNIT;
        }
    }

    public static void handleCreate(NavigationActivity host, Bundle savedInstanceState) {
        // Storage is initialised before super.onCreate. Both fragments are then obtained, with
        // their results discarded, so the lookups happen during creation; then a screen outside
        // the supported dp range shows its dialog.
        StorageModule.MODULE$.initStorage((Context) host);
        host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(savedInstanceState);
        getVideoManager(host);
        getOfflineManager(host);
        SupportScreenDensity.MODULE$.checkScreenOrShowDialog((Activity) host);
    }

    /**
     * Uses the same request code that handleActivityResult checks, so the settings screen's result
     * reaches onSettingActivityResult.
     */
    public static void launchSettings(NavigationActivity host) {
        ((ComponentActivity) host).startActivityForResult(DownloadActivityIntents.MODULE$.toIntent(SettingsModule.INSTANCE.getLauncher((Context) host)), SettingRequestCodes.MODULE$.getSettingRequestCode());
    }

    public static void handlePause(NavigationActivity host) {
        host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause();
        // Runs after the superclass pause, so any action mode is ended on every pause.
        host.finishActionMode();
    }

    public static void checkSettingsInstance(NavigationActivity host) {
        Context context = (Context) host;
        ActivityTarget tabModel = new TabPreferences(context).getTabModel();
        // If the configured tab model names a different activity class, that activity is launched
        // and this one finishes; when the host is already an instance of that class, nothing
        // happens.
        if (!tabModel.getActivityClass().isInstance(host)) {
            tabModel.launch(context);
            ((Activity) host).finish();
        }
    }
}
