/*
 * Wraps a file and splits its name at the last dot into a base name and an extension, which
 * getBaseName and getExtension return. The split is computed once, on first use.
 */
package app.dialog;

import scala.Predef$;
import scala.Tuple2;

import scala.collection.immutable.StringOps;

import scala.runtime.BoxedUnit;

import java.io.File;

public class SplitFileEntry extends DataStore {
	public SplitFileEntry(File file) {
		this.file = file;
	}

	private final File file;
	private volatile boolean partsReady = false;
	private Tuple2<String, String> parts;

	private Tuple2<String, String> getParts() {
		// The volatile flag lets readers skip the lock once parts is set, and splitName rechecks
		// the flag inside the lock so only one thread computes the split.
		return this.partsReady ? this.parts : this.splitName();
	}

	private Tuple2 splitName() {
		synchronized (this) {
			if (!this.partsReady) {
				String name = this.file.getName();
				int idx = name.lastIndexOf('.');
				// "clip.mp4" splits into "clip" and ".mp4". A name with no dot, or whose only dot
				// is at index 0 such as ".nomedia", keeps the whole name as base with an empty
				// extension.
				this.parts = idx <= 0 ? new Tuple2(name, "")
						: new StringOps(Predef$.MODULE$.augmentString(name)).splitAt(idx);
				this.partsReady = true;
			}

			BoxedUnit unit = BoxedUnit.UNIT;
			return this.parts;
		}
	}

	@Override
	public String getBaseName() {
		return (String) this.getParts()._1();
	}

	@Override
	public File getLegacyFile() {
		return this.file;
	}

	@Override
	public File getDirectory() {
		return this.file.getParentFile();
	}

	public String getExtension() {
		return (String) this.getParts()._2();
	}
}
