/*
 * Works on one storage entry and one of its non-create props, which serves as the target. It picks
 * the entry's first prop that is a create prop and not recursive, and hands it to ItemMoveAction,
 * which moves that directory into the target.
 */
package app.dialog;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import app.storage.DirProp;
import app.storage.StorageEntry;

import java.io.Serializable;

public final class EntryMoveHandler extends AbstractFunction1
		implements Serializable {
	private final EntryScanner $outer;
	public final StorageEntry entry;

	public EntryMoveHandler(EntryScanner scanner, StorageEntry entry) {
		this.$outer = scanner;
		this.entry = entry;
	}

	@Override
	public final Object apply(Object item) {
		this.handleTarget((DirProp) item);
		return BoxedUnit.UNIT;
	}

	/**
	 * When no prop matches, find yields None and nothing is moved.
	 */
	public final void handleTarget(DirProp target) {
		this.entry.getFiles()
				.find(new PendingItemFilter(this))
				.foreach(new ItemMoveAction(this, target));
	}

	public EntryScanner getOwner() {
		return $outer;
	}
}
