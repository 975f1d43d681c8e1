/*
 * Wraps an ArrayAdapter so callers can stream its current items and replace the whole list with a
 * single change notification.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.stream.Stream;

class ItemAdapter<E> extends ArrayAdapter<E> {
	private final ArrayList<E> items; 

	protected ItemAdapter(final Context context,final int layoutId) {
		this(context, layoutId, new ArrayList<>());
	}

	protected ItemAdapter(final Context context,final int layoutId, final ArrayList<E> items) {
		super(context, layoutId, items);
		this.items = items;
	}

	public Stream<E> stream() {
		return items.stream();
	}

	public void replaceAll(final Collection<? extends E> items) {
		// Auto-notify is switched off so clear and addAll do not each refresh;
		// notifyDataSetChanged then sends one update and switches auto-notify back on.
		setNotifyOnChange(false);
		clear();
		addAll(items);
		notifyDataSetChanged();
	}

	@FunctionalInterface
	public interface ItemClickListener {
		void onItemClick(final View view, final int position);
	}
}
