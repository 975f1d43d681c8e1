/*
 * Predicate that EntryScanner uses to choose the move target: it accepts a directory prop only
 * when isCreate is false; the scanner argument is ignored.
 */
package app.dialog;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import app.storage.DirProp;

import java.io.Serializable;

public final class EntryNotDoneFilter
		extends AbstractFunction1
		implements Serializable {
	public EntryNotDoneFilter(EntryScanner $outer) {
	}

	@Override
	public final Object apply(Object ent) {
		return BoxesRunTime.boxToBoolean(this.accepts((DirProp) ent));
	}

	public final boolean accepts(DirProp ent) {
		return !ent.isCreate();
	}
}
