/*
 * Static orientation and menu logic for OrientationHost activities, which must also be Activities
 * because hosts are cast to Activity and Context. Lock and unlock selections go through the host's
 * OrientationController. refreshOrientation then invalidates the menu when the host's
 * isOrientationLocked is true and shows a toast only if the requested orientation changed. When
 * both items are in the menu, prepareMenu shows just one of lock and unlock, matching the
 * controller's state.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;
import scala.Option;
import scala.Option$;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import res.MenuItemIds;
import res.MenuRes;

import app.browser.AboutPrefSettings;

import gesture.GestureView;

public abstract class VideoPlayerHelper {
    public static void attachOrientation(OrientationHost orientationHost) {
        // Must run before handleCreate, which reads the controller installed here.
        orientationHost.setOrientationController(new OrientationHost.OrientationController((Activity)orientationHost));
    }

    private static void notifyOrientation(OrientationHost orientationHost, Option<Enumeration.Value> orientation) {
        // foreach runs the toast only for Some, that is, when applyOrientation actually changed
        // the request.
        orientation.foreach(new OrientationToastAction(orientationHost));
    }

    private static void refreshOrientation(OrientationHost orientationHost, Option<Enumeration.Value> orientation) {
        // The options menu is invalidated only when the host has an action bar, which its
        // isOrientationLocked reports.
        boolean bool = orientationHost.isOrientationLocked();
        if (bool)
            ((Activity)orientationHost).invalidateOptionsMenu();
        notifyOrientation(orientationHost, orientation);
    }

    private static final void setMenuItemEnabled(OrientationHost orientationHost, int itemId, boolean enabled, Menu menu) {
        // Option.apply(null) is None, so an id that is missing from this menu is skipped rather
        // than failing.
        Option$.MODULE$.apply(menu.findItem(itemId)).foreach(new MenuItemEnabler(orientationHost, enabled));
    }

    public static int incrementOrientationLock(OrientationHost orientationHost) {
        // Mode 0 is private storage. The counter reads as 0 when absent, so the first call returns
        // 1, and commit writes synchronously before the value is returned.
        SharedPreferences sharedPreferences = ((ContextWrapper)orientationHost).getSharedPreferences("VideoPlayer", 0);
        int count = sharedPreferences.getInt("Orientation.lock.count", 0) + 1;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("Orientation.lock.count", count);
        edit.commit();
        return count;
    }

    public static void handleCreate(OrientationHost orientationHost, Bundle bundle) {
        // Orientation is applied or restored before initPlayback runs.
        orientationHost.getOrientationController().initState(bundle);
        orientationHost.initPlayback(bundle);
    }

    public static boolean inflateMenu(OrientationHost orientationHost, Menu menu) {
        ((Activity)orientationHost).getMenuInflater().inflate(MenuRes.video_player, menu);
        ((GestureView)((VideoPlayerActivity)orientationHost).getVideoPlayer()).setupMenu(menu);
        return true;
    }

    public static boolean handleMenuItem(OrientationHost orientationHost, MenuItem item) {
        int id = item.getItemId();
        if(id == MenuItemIds.lock_orientation) {
            // Locks to the screen's current fixed orientation. If that orientation is already
            // requested, the result is None and no toast appears.
            refreshOrientation(orientationHost, orientationHost.getOrientationController().lockToDisplayRotation());
            return true;
        } else if(id == MenuItemIds.unlock_orientation) {
            refreshOrientation(orientationHost, orientationHost.getOrientationController().unlockOrientation());
            return true;
        } else if(id == MenuItemIds.settings) {
            ((Activity)orientationHost).startActivity(new Intent((Context)orientationHost, SettingsActivity.class));
            return true;
        } else if(id == MenuItemIds.about) {
            AboutPrefSettings.MODULE$.launch((Context)orientationHost);
            return true;
        }
        // Ids not handled here fall through to the host's playback menu handling.
        return orientationHost.handlePlaybackMenuItem(item);
    }

    public static boolean prepareMenu(OrientationHost orientationHost, Menu menu) {
        // Locked means any value other than Sensor; when locked only unlock is shown, otherwise
        // only lock.
        boolean locked = orientationHost.getOrientationController().isOrientationLocked();
        setMenuItemEnabled(orientationHost, MenuItemIds.lock_orientation, !locked, menu);
        setMenuItemEnabled(orientationHost, MenuItemIds.unlock_orientation, locked, menu);
        return orientationHost.callSuperOnPrepareOptionsMenu(menu);
    }
    public static void handleRestore(OrientationHost orientationHost, Bundle bundle) {
        // Superclass state is restored first, and then the saved orientation id is looked up and
        // locked again.
        orientationHost.restoreBaseState(bundle);
        orientationHost.getOrientationController().restoreState(bundle);
    }

    public static void handleSave(OrientationHost orientationHost, Bundle bundle) {
        // The orientation id is written before the superclass saves the bundle.
        orientationHost.getOrientationController().saveState(bundle);
        orientationHost.saveBaseState(bundle);
    }
}
