/*
 * Predicate that EntryMoveHandler uses to pick the directory to move from: it accepts a prop that
 * is a create prop and not recursive.
 */
package app.dialog;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import app.storage.DirProp;

import java.io.Serializable;

public final class PendingItemFilter
		extends AbstractFunction1
		implements Serializable {
	public PendingItemFilter(EntryMoveHandler $outer) {
	}

	@Override
	public final Object apply(Object x) {
		return BoxesRunTime.boxToBoolean(this.accepts((DirProp) x));
	}

	public final boolean accepts(DirProp x) {
		return x.isCreate() && !x.isRecursive();
	}
}
