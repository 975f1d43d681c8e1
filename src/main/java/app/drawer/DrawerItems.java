/*
 * Assembles the ordered drawer rows from the storage configuration: the browser, then the library
 * part, then download, then help, each skipped when its flag says so. buildItems appends rows with
 * f_5 and r2 into the g_2 value made from f_2.MODULE$ and returns toIndexedSeq of it. emptyTop and
 * emptyBottom both return T_2.MODULE$, the value that separators and model rows put in their
 * unused slots.
 */
package app.drawer;

import app.storage.StorageConfigs;
import app.storage.StorageModule;
import app.storage.Tab;

import S3.T_2;
import S3.V_2;

import T3.Q2_2;
import T3.U_2;
import T3.g1_2;
import T3.i1_2;

import W3.L_2;

import X3.f_2;
import X3.g_2;

import android.content.Context;

import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class DrawerItems implements Serializable {

    public static DrawerItems MODULE$ = null;

    private DrawerItems() {
        MODULE$ = this;
    }

    static { new DrawerItems();}

    /**
     * The Tab is passed as the Section, so the row's primary holds the tab itself and its
     * secondary holds the tab's icon id.
     */
    private DrawerListElement.ResourceElement buildItem(Tab tab, Context context) {
        return DrawerListElement.ResourceElementFactory.MODULE$.create(tab, tab.getTitleResId(), tab.getIconRes(), context);
    }
    public V_2<Object> emptyTop() {
        return (V_2<Object>) (V_2) T_2.MODULE$;
    }

    public V_2<Object> emptyBottom() {
        return (V_2<Object>) (V_2) T_2.MODULE$;
    }


    public U_2<DrawerListElement> buildItems(Context context) {
        g_2 items =
                (g_2) f_2.MODULE$.a(L_2.MODULE$);

        StorageConfigs.AppConfig config = StorageConfigs.getInstance();
        DrawerListElement.Destinations destinations = DrawerListElement.Destinations.MODULE$;

        // The BoxedUnit branches do nothing; only the else branches add rows.
        if (config.isEmptyFlag()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            items.f_5(buildItem(destinations.getBrowser(), context));
        }

        if (config.isLocalTabsHidden()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            i1_2 entries = StorageModule.MODULE$.loadEntries(context);
            // With zero or one stored entries the library is a single row; with more it becomes a
            // labelled group. For example, three entries give a titled separator, the library
            // model row, three entry rows and a blank separator, so with every flag off the drawer
            // has nine rows.
            if (entries.size() <= 1) {
                items.f_5(buildItem(destinations.getLibrary(), context));
            } else{
                DrawerListElement.SeparatorFactory separators = DrawerListElement.SeparatorFactory.MODULE$;
                items.f_5(separators.withLabel(destinations.getLibrary().getTitleResId(), context));
                items.f_5(
                        DrawerListElement.ModelElementFactory.MODULE$.create(
                                destinations.getLibrary(), destinations.getLibrary().getLabelRes(), context));
                items.r2(
                        (Q2_2) entries.map(
                                new ElementMapper(),
                                g1_2.MODULE$.g()));
                items.f_5(separators.empty());
            }

            // Download is added whenever local tabs are shown, after either form of the library.
            items.f_5(buildItem(destinations.getDownload(), context));
        }
        if (config.hasNoExtraDirs()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            items.f_5(buildItem(destinations.getHelp(), context));
        }
        return items.toIndexedSeq();
    }
}
