/*
 * Static menu behaviour for BaseMenuActivity hosts. It inflates the options menu and hides the
 * help item when storage has no extra directories. It maps selected items to the host's command
 * callbacks, and each step ends with the matching superclass method.
 */
package app.navigation;

import S3.V_2;
import S3.W_2;
import S3.Z_2;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.R;
import app.browser.AboutPrefSettings;
import app.storage.StorageConfigs;

import scala.runtime.BoxesRunTime;

public abstract class NavigationMenus {
    public static void bindContext(BaseMenuActivity host) {
        host.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq((Context) host);
    }

    private static void updateOptionsMenu(BaseMenuActivity host, Menu menu) {
        // Checked on every prepare, so the help item is hidden whenever the storage config reports
        // no extra directories at that moment.
        if (StorageConfigs.getInstance().hasNoExtraDirs()) {
            W_2.MODULE$.a(menu.findItem(R.id.menu_help)).foreach(new BaseMenuActivity.HideMenuItemFunction(host));
        }
    }

    public static boolean inflateOptionsMenu(BaseMenuActivity host, Menu menu) {
        ((AppCompatActivity) host).getMenuInflater().inflate(R.menu.options, menu);
        return host.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(menu);
    }

    private static Z_2 createMenuCommands(BaseMenuActivity host) {
        return new BaseMenuActivity.MenuCommandHandler(host);
    }

    public static void showDialog(BaseMenuActivity host) {
        AboutPrefSettings.MODULE$.launch((Context) host);
    }

    public static void closeActivity(BaseMenuActivity host) {
        ((Activity) host).finish();
    }

    public static boolean handleOptionsItem(BaseMenuActivity host, MenuItem item) {
        // The command handler is asked first with the item id; when that check is false, the
        // superclass onOptionsItemSelected decides, so ids outside the four commands still reach
        // it.
        return ((V_2) createMenuCommands(host).lift().apply_2(BoxesRunTime.boxToInteger(item.getItemId()))).q() || host.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(item);
    }

    public static boolean prepareOptionsMenu(BaseMenuActivity host, Menu menu) {
        // Help visibility is updated before the superclass prepare method, whose return value is
        // passed back to Android to decide whether the menu is shown.
        updateOptionsMenu(host, menu);
        return host.jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(menu);
    }
}
