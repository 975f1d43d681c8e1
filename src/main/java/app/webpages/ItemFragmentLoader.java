/*
 * apply_2 unboxes the Integer it receives and calls the adapter's loadItem. restoreEntry applies
 * this to the value saved for a position. The result is what loadItem returns.
 */
package app.webpages;

import S3.V_2;

import java.io.Serializable;

/**
 * Adds a page for each restored title resource ID.
 */
public final class ItemFragmentLoader
    extends j4.j_2
    implements	Serializable
{
    public ItemFragmentLoader(final PagerHost.PagerAdapterBase adapter)
    {
        super();
        this.adapter = adapter;
    }
    private final PagerHost.PagerAdapterBase adapter;
    public final V_2<Object> load(final int position)
    {
        return adapter.loadItem(position);
    }
    @Override
    public final Object apply_2(final Object position)
    {
        return load(scala.runtime.BoxesRunTime.unboxToInt(position));
    }
}
