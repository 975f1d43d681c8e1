/*
 * Download list fragment that adds an options menu and a UI handler through OptionsMenuSupport and
 * UiHandlerSupport. Its lifecycle overrides hand control to those helpers, and none of them calls
 * super directly. DownloadListFragment's own onAttach, onCreate and onCreateOptionsMenu are
 * reached only through the bind and superOn callbacks the helpers invoke.
 */
package app.ui2;

import app.download.ui.DownloadListFragment;

import S3.V_2;
import S3.b0_2;

import T3.g1_2;
import T3.i1_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;

import app.res.IdRes;

import ui.drawer.OptionsMenuActivity;
import ui.drawer.OptionsMenuSupport;

import app.bundle.codec.UiHandlerHost;
import app.bundle.codec.UiHandlerSupport;

public class ListFragment
        extends DownloadListFragment
        implements OptionsMenuActivity, UiHandlerHost {

    public ListFragment() {
        // Both helpers are set up in the constructor, before any lifecycle call reaches the
        // fragment.
        OptionsMenuSupport.init(this);
        UiHandlerSupport.register(this);
    }

    @Override
    public boolean handledBySuper(final i1_2<Object> items) {
        // Whether menu items count as handled by the superclass is decided by OptionsMenuSupport
        // for this fragment.
        return OptionsMenuSupport.hasOverlay(this, items);
    }

    @Override
    public void onAttach(final Activity activity) {
        // Both onAttach overloads go to UiHandlerSupport, which can reach the superclass through
        // bindActivity or bindContext.
        UiHandlerSupport.attachActivity(this, activity);
    }

    @Override
    public void onAttach(final Context context) {
        UiHandlerSupport.attachContext(this, context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        OptionsMenuSupport.onCreateSupport(this, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
    }

    @Override
    public i1_2<Object> menuItems() {
        // The options menu is built from the single downloadListOptions resource id.
        return (i1_2) g1_2.MODULE$.a(b0_2.MODULE$.h(new int[]{IdRes.downloadListOptions}));
    }

    @Override
    public void bindContext(final Context context) {
        // Callback target that reaches DownloadListFragment.onAttach, which the onAttach override
        // bypasses.
        super.onAttach(context);
    }

    @Override
    public void bindActivity(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void superOnCreate(final Bundle savedInstanceState) {
        // Lets OptionsMenuSupport run the superclass onCreate from within its own create step.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void superOnCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public V_2<Handler> getUiHandler() {
        return V_2.of(UiHandlerSupport.uiHandler(this));
    }
}
