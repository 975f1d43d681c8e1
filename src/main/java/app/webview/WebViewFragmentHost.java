/*
 * The fragment-side contract that WebViewFragmentHelper works against: menu hooks, navigation,
 * reload, view state and logging, on top of BackPressedHost.
 */
package app.webview;

import S3.u0_2;

import android.view.Menu;
import android.view.MenuItem;

import logging.NotificationBus;

public interface WebViewFragmentHost extends BackPressedHost {
    void setViewVisible(boolean z);

    void resetState();

    boolean handleMenuItem(MenuItem menuItem);

    boolean goBack();

    void populateMenu(Menu menu);

    NotificationBus getLogger();

    void reload();

    void saveViewState(u0_2 viewStateKey);

    boolean goForward();
}
