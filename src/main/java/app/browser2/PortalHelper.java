/*
 * Static method bodies shared by PortalScreen implementations; PortalFragment forwards its scope
 * setup, menu, view, state and menu-selection hooks here. Each method takes the screen as its
 * first argument, and several cast it to Fragment, so the screen must also be a Fragment.
 */
package app.browser2;

import scala.Option;
import core.RangeOps;
import collection.ItemList;
import collection.ListFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;
import logging.NotificationBus;
import reflect.ClassRouter;
import res.Ids;
import res.Layouts;
import res.Menus;
import cast.MainLooperHelper;
import views.ViewDecorator;
import cast.TypeCast;
import app.webpages.WebMaster2;

public abstract class PortalHelper {
    public static void initScope(PortalScreen object) {
        object.setScope(NotificationBus.of(object));
    }

    public static ItemList loadSettings(PortalScreen object) {
        // The settings list always holds the single reloadSetting menu id.
        int[] menuItems = new int[]{Menus.reloadSetting};
        return (ItemList) ListFactory.MODULE$.build(RangeOps.MODULE$.ofInts(menuItems));
    }

    public static Option<SwipelessViewPager> findViewPager(PortalScreen object) {
        return TypeCast.MODULE$
                .wrap((SwipelessViewPager) ((Fragment) object).getView().findViewById(Ids.pager))
                .orElse(ClassRouter.MODULE$.tag(SwipelessViewPager.class), MainLooperHelper.MODULE$.get());
    }

    public static void onCreateState(PortalScreen object, Bundle bundle) {
        // State is restored first. A null bundle means a fresh creation rather than a restore, and
        // only then is ClickForwarder applied to the activity's WebMaster.
        object.restoreState(bundle);
        if (bundle == null) {
            WebMaster2.MODULE$
                .findWebMaster(((Fragment) object).getActivity())
                .foreach(new ClickForwarder(object));
        }
    }

    public static View inflateView(PortalScreen object, LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching it to the container, because the Fragment
        // framework attaches the returned view itself; PagerSetup then decorates it.
        View view = inflater.inflate(Layouts.portal, viewGroup, false);
        return ViewDecorator.MODULE$.decorate(view, new PagerSetup(object));
    }

    public static boolean handleMenuSelection(PortalScreen object, MenuItem menuItem) {
        // The controller gets the item first, and the screen's superclass handling runs only when
        // the controller returns false.
        return object.getAdapter().handleMenuItem(menuItem.getItemId()) || object.selectMenuItem(menuItem);
    }
}
