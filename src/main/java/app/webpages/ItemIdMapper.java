/*
 * Given a WebMaster, builds a section titled from the stored string resource ID with newCreator
 * and adds it with addPage. It returns addPage's int boxed as an Integer. loadItem applies it.
 */
package app.webpages;

import java.io.Serializable;

public final class ItemIdMapper
extends j4.j_2
implements	Serializable
{

	@Override
	public final Object apply_2(final Object wins) {
		return scala.runtime.BoxesRunTime.boxToInteger(apply((WebMaster) wins));
	}
	public final int apply(final WebMaster host)
	{
		final PagerHost.PagerAdapterBase adapter = this.adapter;
		return adapter.addPage(adapter.newCreator(position, host));
	}
	public ItemIdMapper(final PagerHost.PagerAdapterBase adapter, final int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}
	private final PagerHost.PagerAdapterBase adapter;
	private final int position;
}
