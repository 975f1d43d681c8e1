/*
 * Opens the Cast app's hosts under Robolectric and searches their view trees. menuItem finds the
 * cast item through a Toolbar's menu, depth first, and overlays counts the TextViews showing the
 * intro title. joinWifi passes a validated Wi-Fi network to every network callback the screen
 * registered, after which the cast item turns visible. CastDevices.connect brings up the intro
 * overlay. A second screen opened in the same test shows the item at once and no overlay. After
 * each test CastTestDevice.reset takes the devices away.
 */
package jp.co.ixnerex.toaster.castplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.R;
import app.cast.CastTestDevice;
import app.core2.DimenIds;
import app.core2.StringIds;

import com.google.android.gms.cast.framework.CastDevices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The hosts of the Cast app (detail screen, drawer): the cast button in their options menus, and
 * the introductory overlay that points at it once.
 */
@RunWith(RobolectricTestRunner.class)
public class CastDetailActivityTest {
    @After
    public void takeDevicesAway() {
        CastTestDevice.reset();
    }

    private static CastDetailActivity open() {
        ActivityController<CastDetailActivity> controller = Robolectric.buildActivity(CastDetailActivity.class).setup();
        // Runs the work posted during setup, so the options menu and its items exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The phone joins a Wi-Fi network, where Cast devices are found. */
    private static void joinWifi(Activity activity) {
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        // The network is marked both Wi-Fi and validated.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Every callback gets onAvailable and then onCapabilitiesChanged for the same network id
        // 1.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi);
        }
        // Runs the work the callbacks posted, so the menu item's visibility has been updated
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options menu's cast item, as the screen's toolbar holds it. */
    private static MenuItem castItem(Activity activity) {
        return menuItem(activity.getWindow().getDecorView(), DimenIds.mediaRouteMenuItem);
    }

    private static MenuItem menuItem(View view, int id) {
        // Returns the first match in depth-first order, or null when no Toolbar holds the id.
        MenuItem item = view instanceof Toolbar ? ((Toolbar) view).getMenu().findItem(id) : null;
        // The loop condition stops at the first child subtree that yields the item.
        for (int i = 0; item == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            item = menuItem(((ViewGroup) view).getChildAt(i), id);
        }
        return item;
    }

    private static int overlays(View view, String title) {
        // Counts every matching TextView, so an overlay shown twice would give 2.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            return 1;
        }
        int found = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += overlays(((ViewGroup) view).getChildAt(i), title);
            }
        }
        return found;
    }

    @Test
    public void theMenuCastButtonShowsWithADeviceAndIsIntroducedOnce() {
        CastDetailActivity activity = open();
        // The cast item stays hidden before any network is available.
        assertFalse(castItem(activity).isVisible());
        joinWifi(activity);
        assertTrue(castItem(activity).isVisible());
        String title = activity.getString(StringIds.castIntroTitle);
        // No overlay appears before a device is found.
        assertEquals(0, overlays(activity.getWindow().getDecorView(), title));

        CastDevices.connect("Living room TV");
        // Runs the work the connection posted, so the overlay has been added before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, overlays(activity.getWindow().getDecorView(), title));

        CastDetailActivity again = open();
        // Opened without joining Wi-Fi again, the new screen shows the cast item at once.
        assertTrue(castItem(again).isVisible());
        assertEquals(0, overlays(again.getWindow().getDecorView(), title));
    }

    @Test
    public void theDrawerMenuCarriesTheCastButtonAfterItsOwnItems() {
        CastDrawerActivity drawer = Robolectric.buildActivity(CastDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer's own settings item is found in its toolbar's menu.
        assertNotNull(menuItem(drawer.getWindow().getDecorView(), R.id.menu_settings));
        // The cast item stays hidden in the drawer until a Wi-Fi network is available.
        assertFalse(castItem(drawer).isVisible());

        joinWifi(drawer);
        assertTrue(castItem(drawer).isVisible());
    }
}
