/*
 * Per-file step of DirectoryCounter: it moves one file into the counter's directory through
 * FileTransporter.moveFiles and returns success as a boxed boolean for the count.
 */
package app.dialog;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import java.io.File;
import java.io.Serializable;

public final class FileMoveAction extends AbstractFunction1 implements Serializable {
	private final DirectoryCounter owner;

	public FileMoveAction(DirectoryCounter counter) {
		this.owner = counter;
	}

	@Override
	public final Object apply(Object file) {
		return BoxesRunTime.boxToBoolean(this.tryMove((File) file));
	}

	public final boolean tryMove(File file) {
		return this.owner.getOwner().moveFiles(file, this.owner.dir);
	}
}
