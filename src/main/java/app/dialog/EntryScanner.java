/*
 * Runs once for each fixed storage entry from FileTransporter.run. It keeps the whole entry list
 * so that later steps can check how many entries were loaded. For each entry, it passes the first
 * non-create prop, as the target, to EntryMoveHandler.
 */
package app.dialog;

import scala.collection.Seq;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import app.storage.StorageEntry;

import java.io.Serializable;

public final class EntryScanner extends AbstractFunction1 implements Serializable {
	private final FileTransporter transporter;
	public final Seq entries;

	public EntryScanner(FileTransporter transporter, Seq entries) {
		this.transporter = transporter;
		this.entries = entries;
	}

	@Override
	public final Object apply(Object entry) {
		this.handleEntry((StorageEntry) entry);
		return BoxedUnit.UNIT;
	}

	/**
	 * An entry with no non-create prop is skipped entirely.
	 */
	public final void handleEntry(StorageEntry entry) {
		entry.getFiles()
				.find(new EntryNotDoneFilter(this))
				.foreach(new EntryMoveHandler(this, entry));
	}

	public FileTransporter getTransporter() {
		return transporter;
	}
}
