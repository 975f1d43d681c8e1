/*
 * Checks under Robolectric, with a bare Application, that int constants from several id holder
 * classes resolve in the app's resource table to the expected type and entry name, then reads two
 * values through them. The check uses the resource table alone, so a holder's class name proves
 * nothing here: LayoutIds.progressStep must be an integer and MenuIds.messageDialog a layout.
 */
package res;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The holders with hard-coded ids read resources by number: each number must resolve to a
 * resource of the type the number gives (pinned in res/values/public.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumericIdsTest {

    @Test
    public void holderNumbersResolveToResourcesOfTheirType() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each row is {id constant, expected type name, expected entry name}. The entry name is
        // the resource's own name and can differ from the constant's name: appName maps to
        // app_name and castMenu to cast_menu.
        Object[][] expected = {
            {jp.co.ixnerex.cencplayerlib.offline.StringIds.statusDownloaded, "string", "statusDownloaded"},
            {jp.co.ixnerex.cencplayerlib.offline.StringIds.cancelLabel, "string", "cancelLabel"},
            {jp.co.ixnerex.cencplayerlib.offline.MenuIds.messageDialog, "layout", "message_dialog"},
            {jp.co.ixnerex.cencplayerlib.offline.IntegerIds.historyActionMenu, "menu", "history_action_menu"},
            {jp.co.ixnerex.cencplayerlib.offline.LayoutIds.progressStep, "integer", "progressStep"},
            {jp.co.ixnerex.cencplayerlib.offline.ViewIds.releaseDateView, "id", "releaseDateView"},
            {jp.co.ixnerex.cencplayerlib.offline.DrawableIds.drawable_saved, "drawable", "drawable_saved"},
            {jp.co.ixnerex.cencplayerlib.player.BoolRes.landscapeOrientationLock, "bool", "landscapeOrientationLock"},
            {jp.co.ixnerex.cencplayerlib.player.DimenRes.buttonMarginPortrait, "dimen", "buttonMarginPortrait"},
            {jp.co.ixnerex.cencplayerlib.player.StringRes.errorDrm, "string", "errorDrm"},
            {app.core2.MenuIds.castMenu, "menu", "cast_menu"},
            {jp.co.ixnerex.cencplayerlib.appupdate.StringResources.appName, "string", "app_name"},
        };
        for (Object[] row : expected) {
            // The int constant was boxed into the Object array, so it unboxes back through
            // Integer; a row holding any other value type fails here with ClassCastException.
            int id = (Integer) row[0];
            // An id missing from the table makes getResourceTypeName throw
            // Resources.NotFoundException rather than fail the assertion. The message carries the
            // row's entry name, so a failure points at its row.
            assertEquals(row[2] + " type", row[1], res.getResourceTypeName(id));
            assertEquals(row[1] + " name", row[2], res.getResourceEntryName(id));
        }
        // The values read through them are the app's own.
        assertEquals("Toaster", res.getString(jp.co.ixnerex.cencplayerlib.appupdate.StringResources.appName));
        // getInteger must give 5, the value defined for progressStep, so changing that value in
        // the resources means changing it here too.
        assertEquals(5, res.getInteger(jp.co.ixnerex.cencplayerlib.offline.LayoutIds.progressStep));
    }
}
