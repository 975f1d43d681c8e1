/*
 * Static helpers for a host that must also be a Fragment, because onCreateSupport,
 * onCreateOptionsMenu and hasOverlay cast it.
 */
package ui.drawer;

import S3.b0_2;

import T3.i1_2;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

public abstract class OptionsMenuSupport {
    
    public static void onCreateSupport(final OptionsMenuActivity host, final Bundle savedInstanceState) {

        host.superOnCreate(savedInstanceState);
        ((androidx.fragment.app.Fragment) host).setHasOptionsMenu(host.menuItems().nonEmpty());
    }

    public static void onCreateOptionsMenu(final OptionsMenuActivity host, final Menu menu, final MenuInflater menuInflater) {

        host.superOnCreateOptionsMenu(menu, menuInflater);
        boolean whatever = host.handledBySuper(b0_2.MODULE$.d(new Object[]{((androidx.fragment.app.Fragment)host).getActivity()}));
        
        // Items are inflated only when handledBySuper returns false for a one-element collection
        // that b0_2.MODULE$.d builds from the fragment's activity.
        if (!whatever) {
            host.menuItems().foreach(new MenuInflateFunction(host, menu, menuInflater));
        }
    }

    public static boolean hasOverlay(final OptionsMenuActivity host, i1_2 items) {
        return OverlayFilter.MODULE$.hasOverlay((androidx.fragment.app.Fragment) host, items);
    }

    public static void init(final OptionsMenuActivity host) {
    }
    
}
