package app.copy;

import java.io.File;

/**
 * One copy job: the file to copy, where it goes, and whether the source is removed afterwards.
 */
public class FileCopyParameter {
	private final File source;
	private final File destination;
	private final boolean move;

	public FileCopyParameter(File source, File destination, boolean move) {
		this.source = source;
		this.destination = destination;
		this.move = move;
	}

	/**
	 * Takes the values of another job, for classes that work on a job they are handed.
	 */
	public FileCopyParameter(FileCopyParameter other) {
		this(other.source, other.destination, other.move);
	}

	public File getSource() {
		return this.source;
	}

	public File getDestination() {
		return this.destination;
	}

	public boolean isMove() {
		return this.move;
	}
}
