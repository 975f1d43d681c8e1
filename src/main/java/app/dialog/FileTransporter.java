/*
 * Moves the files of pending storage directories into their target directories and tells the user
 * how many moved. run loads the storage entries and walks them through EntryScanner,
 * EntryMoveHandler and ItemMoveAction, which call moveDirectory and then notifyProgress.
 * moveDirectory counts listed files through DirectoryCounter, whose per-file step calls moveFiles.
 * moveFiles asks planMove for a free name in the target, and renameEntry then renames the file and
 * its data file. The Handler made in the constructor carries every toast.
 */
package app.dialog;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Predef$;
import scala.Predef.ArrowAssoc$;
import scala.Some;
import scala.Tuple2;
import scala.package$;

import scala.collection.Seq;
import scala.collection.Seq$;
import scala.collection.SeqLike;
import scala.collection.SeqView;
import scala.collection.SeqView$;
import scala.collection.TraversableLike;

import scala.collection.immutable.StringOps;

import app.storage.DirProp;
import app.storage.StorageEntry;
import app.storage.StorageModule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import app.R;

import logging.NotificationBus;

import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction0$mcI$sp;
import scala.runtime.AbstractFunction0$mcV$sp;
import scala.runtime.AbstractFunction0$mcZ$sp;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import runnable.Runnables;

import java.io.File;
import java.io.Serializable;

public class FileTransporter
		implements Runnable {

	public FileTransporter(Context context) {
		this.context = context;
		this.log = NotificationBus.create("OldFashionTransporter", this);
		// new Handler() binds to the Looper of the constructing thread, so the constructor must
		// run on a thread that has one, such as the main thread.
		this.handler = new Handler();
	}

	public final Context context;
	private final NotificationBus log;
	private final Handler handler;

	/**
	 * Returns Some of the split entry paired with the first name that is free in target. It
	 * returns None when the registry does not treat source as a data file, or when no candidate is
	 * free. Candidates are the source's own name and then numbered variants for indices 1 through
	 * limit - 1, since Range excludes its end.
	 */
	private final Option planMove(File source, int limit, File target) {
		DataFileRegistry registry = DataFileRegistry.MODULE$;
		if (registry.isDataFile(source)) {
			SplitFileEntry splitFile = registry.openFile(source);
			// With limit 10 and source "clip.mp4", the candidates run "clip.mp4", "clip_1.mp4" …
			// "clip_9.mp4". The lazy view stops building names at the first free one.
			SeqView items = (SeqView) package$.MODULE$.Range().apply(1, limit).view();

			// builds the candidate name "<base>_<index><extension>"
			final class NameMapper extends AbstractFunction1 implements Serializable {
				private final SplitFileEntry entry;

				public NameMapper(FileTransporter transporter, SplitFileEntry entry) {
					this.entry = entry;
				}

				@Override
				public final Object apply(Object index) {
					return nameFor(BoxesRunTime.unboxToInt(index));
				}

				public final String nameFor(int index) {
					return entry.getBaseName() + "_" + BoxesRunTime.boxToInteger(index) + entry.getExtension();
				}
			}
			NameMapper nameMapper = new NameMapper(this, splitFile);
			SeqView$ views = SeqView$.MODULE$;

			// Pairs the split entry with the winning name via ArrowAssoc, so callers get both the
			// source and its new name.
			final class FileMatchMapper extends AbstractFunction1<String, Tuple2<SplitFileEntry, String>>
					implements Serializable {
				private final SplitFileEntry entry;

				public FileMatchMapper(FileTransporter transporter, SplitFileEntry entry) {
					this.entry = entry;
				}

				@Override
				public final Tuple2<SplitFileEntry, String> apply(String name) {
					return ArrowAssoc$.MODULE$.$minus$greater$extension(Predef$.MODULE$.ArrowAssoc(entry), name);
				}
			}

			// A name counts as free when isNameAvailable finds nothing for it in the target
			// directory.
			final class FileNameMatcher extends AbstractFunction1 implements Serializable {
				private final File dir;

				public FileNameMatcher(File dir) {
					this.dir = dir;
				}

				@Override
				public final Object apply(Object name) {
					return BoxesRunTime.boxToBoolean(matches((String) name));
				}

				public final boolean matches(String name) {
					return FileTransporter.this.isNameAvailable(name, dir);
				}
			}

			// the original name first, then the numbered alternatives; the first free one wins
			Option option = ((SeqLike) ((SeqLike) items.map(nameMapper, views.canBuildFrom()))
					.$plus$colon(splitFile.getLegacyFile().getName(), views.canBuildFrom()))
					.find(new FileNameMatcher(target))
					.map(new FileMatchMapper(this, splitFile));

			String fileName = splitFile.getLegacyFile().getName();

			final class NotFoundMessage extends AbstractFunction0<String> implements Serializable {
				private final String name;

				@Override
				public final String apply() {
					return "No entry found: " + name;
				}

				public NotFoundMessage(FileTransporter transporter, String name) {
					this.name = name;
				}
			}

			final class RenameMessage extends AbstractFunction1<Tuple2<SplitFileEntry, String>, String>
					implements Serializable {
				private final String name;

				public RenameMessage(FileTransporter transporter, String name) {
					this.name = name;
				}

				@Override
				public final String apply(Tuple2<SplitFileEntry, String> match) {
					if (match == null) {
						throw new MatchError(match);
					}
					String newName = match._2();
					String oldName = name;
					return ((newName == null ? oldName == null : newName.equals(oldName)) ? "Just moving: "
							: "Renaming to: ") + newName;
				}
			}

			String message = (String) option.map(new RenameMessage(this, fileName))
					.getOrElse(new NotFoundMessage(this, fileName));
			return option;
		} else {
			return None$.MODULE$;
		}
	}

	private Handler getHandler() {
		return handler;
	}

	private NotificationBus getLog() {
		return log;
	}

	/**
	 * Returns false when planMove gives no plan; otherwise it returns the result of renaming to
	 * the chosen name inside target. For example, if "a.txt" is taken but "a_1.txt" is free, the
	 * file becomes "a_1.txt".
	 */
	public final boolean moveFiles(File source, File target) {
		final class FalseSupplier extends AbstractFunction0<Object> implements Serializable {
			public FalseSupplier(FileTransporter transporter) {
			}

			public final boolean value() {
				return apply$mcZ$sp();
			}

			@Override
			public final Object apply() {
				return BoxesRunTime.boxToBoolean(value());
			}

			@Override
			public boolean apply$mcZ$sp() {
				return false;
			}
		}

		final class RenameEntry extends AbstractFunction1 implements Serializable {
			private final File dir;

			public RenameEntry(File dir) {
				this.dir = dir;
			}

			@Override
			public final Object apply(Object match) {
				return BoxesRunTime.boxToBoolean(rename((Tuple2) match));
			}

			/**
			 * A null tuple throws MatchError, the same as a failed pattern match.
			 */
			public final boolean rename(Tuple2<DataStore, String> match) {
				if (match == null) {
					throw new MatchError(match);
				}
				DataStore dataStore = match._1();
				String name = match._2();
				return FileTransporter.this.renameEntry(dataStore, new File(dir, name));
			}
		}

		// The limit of 10 caps the numbered alternatives at suffix _9.
		return BoxesRunTime.unboxToBoolean(
				planMove(source, 10, target)
						.map(new RenameEntry(target))
						.getOrElse(new FalseSupplier(this)));
	}

	/**
	 * A name is available when listing dir through an ExtensionFilter built from it returns
	 * nothing. dir.list returns null when dir is not a readable directory; Option turns that into
	 * None, so exists is false and the name is reported available.
	 */
	public final boolean isNameAvailable(String name, File dir) {
		String[] matches = dir
				.list(new ExtensionFilter(name));

		final class AnyEntryCheck extends AbstractFunction1<String[], Object> implements Serializable {
			public AnyEntryCheck(FileTransporter transporter) {
			}

			@Override
			public final Object apply(String[] entries) {
				return BoxesRunTime.boxToBoolean(hasEntries(entries));
			}

			public final boolean hasEntries(String[] entries) {
				return Predef$.MODULE$.refArrayOps(entries).nonEmpty();
			}
		}

		return !Option$.MODULE$.apply(matches).exists(new AnyEntryCheck(this));
	}

	/**
	 * Does nothing when count is zero or negative. Otherwise it broadcasts an intent, limited to
	 * this app's package, whose action is the temp folder path, then shows a long toast with the
	 * files_moved text built from the name and count.
	 */
	public void notifyProgress(String name, int count) {
		if (count <= 0) {
			return;
		}

		context.sendBroadcast(
				new Intent(TempFolderManager.INSTANCE.getFolderPath())
						.setPackage(context.getPackageName()));

		String text = context.getString(
				R.string.files_moved,
				name,
				BoxesRunTime.boxToInteger(count).toString());

		final class ToastAction extends AbstractFunction0<Object> implements Serializable {
			private final String message;

			public ToastAction(String message) {
				this.message = message;
			}

			public final void show() {
				apply$mcV$sp();
			}

			@Override
			public final Object apply() {
				show();
				return BoxedUnit.UNIT;
			}

			@Override
			public void apply$mcV$sp() {
				Toast.makeText(FileTransporter.this.context, message, Toast.LENGTH_LONG).show();
			}
		}

		// Posting through the handler makes the toast run on the handler's looper thread,
		// whichever thread calls this method.
		getHandler()
				.post(
						Runnables.MODULE$
								.fromFunction(
										new ToastAction(text))
				);
	}

	/**
	 * Renames dataStore's legacy file to requested's legacy file, then renames the data file too
	 * if it exists. Either failed rename returns false; a failure in the second step comes after
	 * the legacy file has already been renamed.
	 */
	public boolean renameEntry(DataStore dataStore, File requested) {
		// The registry opens requested to learn the paths its legacy and data files should take.
		SplitFileEntry file = DataFileRegistry.MODULE$.openFile(requested);
		if (!dataStore.getLegacyFile().renameTo(file.getLegacyFile())) {
			new StringOps(Predef$.MODULE$.augmentString("failed to rename %s -> %s"))
					.format(Predef$.MODULE$.genericWrapArray(new Object[] {
							dataStore.getLegacyFile().getName(),
							file.getLegacyFile().getName() }));
			return false;
		}

		if (dataStore.getDataFile().exists()) {
			if (!dataStore.getDataFile().renameTo(file.getDataFile())) {
				new StringOps(Predef$.MODULE$.augmentString("failed to rename %s -> %s"))
						.format(Predef$.MODULE$.genericWrapArray(new Object[] {
								dataStore.getDataFile().getName(),
								file.getDataFile().getName() }));
				return false;
			}
		}

		return true;
	}

	/**
	 * Moves each entry listed in source into target and returns how many moved. It returns 0 when
	 * source is not a directory, when target is missing and cannot be created, or when listing
	 * fails.
	 */
	public int moveDirectory(DirProp source, DirProp target) {
		final class FileMapper extends AbstractFunction1<DirProp, File> implements Serializable {
			public FileMapper(FileTransporter transporter) {
			}

			@Override
			public final File apply(DirProp prop) {
				return new File(prop.getPath()).getAbsoluteFile();
			}
		}

		Seq$ seqs = Seq$.MODULE$;
		// Both props become absolute files; the two-element sequence always matches the length-2
		// case, so the MatchError branch cannot be reached from here.
		Seq dirFiles = (Seq) ((TraversableLike) seqs.apply(
				Predef$.MODULE$.wrapRefArray(
						new DirProp[] { source, target })))
				.map(
						new FileMapper(this),
						seqs.canBuildFrom());
		Some pair = seqs.unapplySeq(dirFiles);

		if (!pair.isEmpty() && pair.get() != null &&
				((SeqLike) pair.get()).lengthCompare(2) == 0) {
			Tuple2<File, File> dirs = new Tuple2(
					((SeqLike) pair.get()).apply(
							0),
					((SeqLike) pair.get()).apply(
							1));

			File from = (File) dirs._1();
			File to = (File) dirs._2();
			if (from.isDirectory()) {
				// An existing target directory is reused; mkdirs also creates any missing parents.
				if (!to.isDirectory() && !to.mkdirs()) {
					return 0;
				}

				final class ZeroIntSupplier extends AbstractFunction0<Object> implements Serializable {
					public ZeroIntSupplier(FileTransporter transporter) {
					}

					public final int value() {
						return apply$mcI$sp();
					}

					@Override
					public final Object apply() {
						return BoxesRunTime.boxToInteger(value());
					}

					@Override
					public int apply$mcI$sp() {
						return 0;
					}
				}

				// listFiles returns null on an I/O error, and Option maps that to the zero
				// supplier.
				return BoxesRunTime.unboxToInt(
						Option$.MODULE$
								.apply(from
										.listFiles()
								)
								.map(
										new DirectoryCounter(
												this, to)
								)
								.getOrElse(new ZeroIntSupplier(this))
				);
			}

			return 0;
		} else {
			throw new MatchError(dirFiles);
		}
	}

	@Override
	public void run() {
		final class ToFixedMapper extends AbstractFunction1<StorageEntry, StorageEntry> implements Serializable {
			public ToFixedMapper(FileTransporter transporter) {
			}

			@Override
			public final StorageEntry apply(StorageEntry entry) {
				return entry.toFixed();
			}
		}

		// Each loaded entry is converted with toFixed before scanning. The full converted list
		// goes to every EntryScanner so ItemMoveAction can tell a single entry from several.
		Seq xs = (Seq) StorageModule.MODULE$.loadEntries(context)
				.map(
						new ToFixedMapper(this),
						Seq$.MODULE$.canBuildFrom());

		xs.foreach(new EntryScanner(this, xs));
	}
}
