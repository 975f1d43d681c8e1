/*
 * Counts how many files from one directory listing get moved into the fixed target directory
 * `dir`. Each file goes to a FileMoveAction, and the number of true results is the count.
 */
package app.dialog;

import scala.Predef$;

import scala.runtime.AbstractFunction1;

import java.io.File;
import java.io.Serializable;

public final class DirectoryCounter
		extends AbstractFunction1<File[], Object> implements Serializable {
	private final FileTransporter owner;
	public final File dir;

	public DirectoryCounter(FileTransporter owner, File dir) {
		this.owner = owner;
		this.dir = dir;
	}

	@Override
	public final Integer apply(File[] files) {
		return countMatches(files);
	}

	/**
	 * For example, with three files of which only one rename succeeds, the result is 1; an empty
	 * array gives 0.
	 */
	public final int countMatches(File[] files) {
		return Predef$.MODULE$
				.refArrayOps(files)
				.count(new FileMoveAction(this));
	}

	public FileTransporter getOwner() {
		return owner;
	}
}
