/*
 * Menu-item callback that either shows and enables an item or hides and disables it, according to
 * the flag given at construction.
 */
package jp.co.ixnerex.toaster.video;

import android.view.MenuItem;

import scala.runtime.AbstractFunction1;

import java.io.Serializable;

public final class MenuItemEnabler extends AbstractFunction1<MenuItem, MenuItem> implements Serializable
{
    private final boolean enabled;

    public MenuItemEnabler(OrientationHost orientationHost, boolean state)
    {
        this.enabled = state;
    }

    public MenuItem apply(MenuItem item)
    {
        // The item itself is returned, because setEnabled and setVisible are chained on it.
        return item.setEnabled(this.enabled).setVisible(this.enabled);
    }
}
