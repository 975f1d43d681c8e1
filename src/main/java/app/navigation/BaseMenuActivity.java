/*
 * Menu contract for activities: the host supplies four command callbacks and access to its own
 * superclass menu methods. The nested functions hide a menu item and route a selected item id to
 * the matching callback. The command handler acts as a partial function over int ids, so an id it
 * does not know goes to a fallback or is reported as undefined.
 */
package app.navigation;

import S3.C_2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import app.R;

import j4.j_2;
import j4.o_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public interface BaseMenuActivity {

    /**
     * The constructor argument is ignored; applying the function makes the item invisible and
     * returns whatever setVisible returns.
     */
    public static final class HideMenuItemFunction extends j_2<MenuItem, MenuItem> implements Serializable {
        public HideMenuItemFunction(BaseMenuActivity host) {
        }

        @Override 
        public final MenuItem apply_2(MenuItem menuItem) {
            return menuItem.setVisible(false);
        }
    }

    public static final class MenuCommandHandler extends o_2 implements Serializable {
        private final BaseMenuActivity host;

        public MenuCommandHandler(BaseMenuActivity host) {
            // getClass() on the argument throws a NullPointerException at construction if host is
            // null, rather than failing later on the first command.
            host.getClass();
            this.host = host;
        }

        @Override 
        public final Object applyOrElse(Object obj, C_2 function1) {
            return dispatchCommand(BoxesRunTime.unboxToInt(obj), function1);
        }

        /**
         * Each known id runs its callback and yields BoxedUnit.UNIT; any other id is boxed and
         * passed to fallback, and fallback's result is returned unchanged.
         */
        public final Object dispatchCommand(int command, C_2 fallback) {
            if (command == R.id.menu_settings) {
                host.onMenuCommand_settings();
                return BoxedUnit.UNIT;
            } else if (command == R.id.menu_help) {
                host.onMenuCommand_help();
                return BoxedUnit.UNIT;
            } else if (command == R.id.menu_about) {
                host.onMenuCommand_about();
                return BoxedUnit.UNIT;
            } else if (command == R.id.menu_quit) {
                host.onMenuCommand_quit();
                return BoxedUnit.UNIT;
            } else {
                return fallback.apply_2(BoxesRunTime.boxToInteger(command));
            }
        }

        /**
         * Must accept exactly the ids that dispatchCommand handles, so the settings, help, about
         * and quit checks have to stay in step between the two methods.
         */
        public final boolean isCommand(int command) {
            if (command == R.id.menu_settings) {
                return true;
            } else if (command == R.id.menu_help) {
                return true;
            } else if (command == R.id.menu_about) {
                return true;
            } else {
                return command == R.id.menu_quit;
            }
        }

        @Override 
        public final boolean isDefinedAt(Object obj) {
            return isCommand(BoxesRunTime.unboxToInt(obj));
        }
    }

    void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq(Context context);

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(Menu menu);

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(MenuItem menuItem);

    boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(Menu menu);

    void onMenuCommand_about();

    void onMenuCommand_help();

    void onMenuCommand_quit();

    void onMenuCommand_settings();
}
