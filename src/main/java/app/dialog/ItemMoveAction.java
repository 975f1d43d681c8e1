/*
 * Moves an entry's pending directory into its target directory, reports how many files moved, and
 * records the entry's path in TempFolderManager.
 */
package app.dialog;

import scala.collection.Seq;
import scala.collection.Seq$;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import app.R;

import app.storage.DirProp;

import java.io.Serializable;

public final class ItemMoveAction
		extends AbstractFunction1
		implements Serializable {
	private final EntryMoveHandler owner;
	private final DirProp target;

	public ItemMoveAction(EntryMoveHandler $outer, DirProp target) {
		this.owner = $outer;
		this.target = target;
	}

	@Override
	public final Object apply(Object item) {
		this.announceMove((DirProp) item);
		return BoxedUnit.UNIT;
	}

	public final void announceMove(DirProp updateDir) {
		String name = this.owner.entry.getPath();
		TempFolderManager set = TempFolderManager.INSTANCE;
		// The path is prepended to the folder list before moving, so a later call for a path
		// already listed does nothing.
		if (!set.getFolders().contains(name)) {
			set.setFolders((T3.i1_2) set.getFolders().$plus$colon(name, T3.g1_2.MODULE$.g()));
			String message;
			// With two or more loaded entries, the toast names this entry's label; with one, it
			// uses the default entry name resource.
			if (1 < this.owner.getOwner().entries.size()) {
				message = this.owner.entry.getLabel();
			} else {
				message = this.owner.getOwner().getTransporter().context.getString(R.string.default_entry_name);
			}

			this.owner.getOwner().getTransporter().notifyProgress(message,
				this.owner.getOwner().getTransporter().moveDirectory(updateDir, this.target));
		}
	}
}
