/*
 * Adds a page for a WebMaster. apply_2 casts its argument and calls addNewPage with the stored
 * position. PagerAdapterBase uses that value as a title string resource ID.
 */
package app.webpages;

import java.io.Serializable;

public final class ItemAdder
extends j4.j_2
implements	Serializable
{
    public ItemAdder(final PagerHost.PagerAdapterBase adapter, final int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }
    private final PagerHost.PagerAdapterBase adapter;
    private final int position;
    public final void add(final WebMaster webWins)
    {
        adapter.addNewPage(position, webWins);
    }
    @Override
    public final Object apply_2(final Object host)
    {
        add((WebMaster) host);
        return scala.runtime.BoxedUnit.UNIT;
    }
}
