/*
 * Singleton that picks a storage entry and shows a dialog about it on an activity. showFirst loads
 * the storage entries and passes them through expandEntries, which keeps an entry once for each of
 * its recursive directories that lists at least one file. The first surviving entry goes to
 * showForEntry, which builds the dialog through DialogLauncher with one or two label ids.
 * showDialog then shows that dialog under the DialogKey name.
 */
package app.dialog;

import scala.None$;
import scala.Option;
import core.OptionUtils;
import scala.Some;
import scala.Function0;
import core.RangeOps;

import sequence.ItemList;
import sequence.ItemListFactory;

import android.app.Activity;
import android.app.DialogFragment;

import runtime.AbstractMapFunction;
import runtime.ActivityStarter;
import runtime.UnitValue;
import scala.runtime.AbstractFunction0;

import res.StringRes;

import java.io.File;

import app.util.Tapping;
import app.pager.DialogKey;
import app.storage.DirProp;
import app.storage.StorageEntry;
import app.storage.StorageModule;

public final class DialogHelper {
  public static DialogHelper MODULE$;

  static {
    new DialogHelper();
  }

  private DialogHelper() {
    DialogHelper.MODULE$ = this;
  }

  /**
   * The creator runs only when isEnabled is true; the fragment is shown through tap and returned
   * in Some. Otherwise None is returned and no fragment is built.
   */
  private Option<DialogFragment> showDialog(final Function0<DialogFragment> creator, final Activity activity) {
    return this.isEnabled()
        ? new Some<>(Tapping.MODULE$.tap(creator.apply(), new AbstractMapFunction() {
          public final void showFragment(final DialogFragment fragment) {
            fragment.show(activity.getFragmentManager(), DialogKey.MODULE$.getDialogName());
          }

          @Override
          public final Object apply(Object obj) {
            showFragment((DialogFragment) obj);
            return UnitValue.INSTANCE;
          }
        }))
        : (Option<DialogFragment>) (Option) None$.MODULE$;
  }

  // Keeps one copy of an entry for each of its recursive directories that contains files.
  public ItemList<StorageEntry> expandEntries(final ItemList<StorageEntry> entries) {
    return entries.flatMap(new AbstractMapFunction<StorageEntry, ItemList<StorageEntry>>() {

      public final boolean isAvailable(final DirProp path) {
        return path.isRecursive();
      }

      public final boolean hasFilesIn(final DirProp path) {
        // File.listFiles returns null when the path is not a directory or cannot be read. The
        // listing is wrapped in an Option before the non-empty array test.
        Option listing = OptionUtils.MODULE$.of(new File(path.getPath()).listFiles());
        AbstractMapFunction<File[], Object> nonEmptyCheck = new AbstractMapFunction<File[], Object>() {
          @Override
          public final Object apply(final File[] dirFiles) {
            return ActivityStarter.boxBoolean(this.hasFiles(dirFiles));
          }

          public final boolean hasFiles(final File[] dirFiles) {
            return RangeOps.MODULE$.arrayOps(dirFiles).nonEmpty();
          }
        };
        return listing.exists(nonEmptyCheck);
      }

      @Override
      public final ItemList<StorageEntry> apply(final StorageEntry entry) {
        // Example: an entry with three directories, two of them recursive and one of those empty,
        // yields a list holding the entry once. An entry with no matching directory yields an
        // empty list and is dropped.
        return (ItemList<StorageEntry>) entry.getFiles().withFilter(new AbstractMapFunction() {
          @Override
          public final Object apply(Object obj) {
            return ActivityStarter.boxBoolean(isAvailable((DirProp) obj));
          }
        }).withFilter(new AbstractMapFunction() {
          @Override
          public final Object apply(Object obj) {
            return ActivityStarter.boxBoolean(hasFilesIn((DirProp) obj));
          }
        }).map(
            new AbstractMapFunction<DirProp, StorageEntry>() {
              @Override
              public final StorageEntry apply(final DirProp path) {
                return entry;
              }
            },
            ItemListFactory.MODULE$.builder());
      }

    }, ItemListFactory.MODULE$.builder());
  }

  public boolean isEnabled() {
    return true;
  }

  public Option<DialogFragment> showForEntry(final boolean multiple, final StorageEntry entry, final Activity activity) {
    return this.showDialog(new AbstractFunction0<DialogFragment>() {
      @Override
      public final DialogFragment apply() {
        // collectIds gives the first label id alone, or both label ids when multiple is true; the
        // title and message come from fixed string resources.
        return DialogLauncher.INSTANCE.createDialog(entry, StringRes.dialog_title, StringRes.dialog_message,
                T3.WrappedSeq.of(PacketDialog.LabelIds.MODULE$.collectIds(multiple)));
      }
    }, activity);
  }

  public Option<DialogFragment> showFirst(final boolean isMultiselect, final Activity activity) {
    // Only the head of the expanded list is used, so with no qualifying entry the result is None
    // and no dialog is built.
    Option<StorageEntry> firstEntry = this.expandEntries(new ItemList<>(StorageModule.MODULE$.loadEntries(activity).seq())).headOption();
    AbstractMapFunction<StorageEntry, Option<DialogFragment>> showEntry = new AbstractMapFunction<StorageEntry, Option<DialogFragment>>() {
      @Override
      public final Option<DialogFragment> apply(final StorageEntry entry) {
        return showForEntry(isMultiselect, entry, activity);
      }
    };
    return firstEntry.flatMap(showEntry);
  }

}
