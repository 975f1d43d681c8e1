/*
 * Singleton that turns storage roots into labelled entries. It counts the roots other than the
 * primary external storage, then folds over all roots with NumberingFolder starting at 1. The fold
 * adds one LazyFileEntry per root, in the order the roots arrive.
 */
package app.storage;

import T3.i1_2;

import W3.L_2;

import X3.p0_2;
import X3.q0_2;

import android.content.Context;
import android.os.Environment;

import scala.runtime.BoxesRunTime;

public final class VideoStorage {
   public static VideoStorage MODULE$ = null;

   private final String videoDir;

   public String getVideoDir() {
      return this.videoDir;
   }

   public i1_2<StorageEntry> scanEntries(i1_2<StorageRoot> roots, Context context) {
      String rootPath = Environment.getExternalStorageDirectory().getPath();
      // secondary storages are numbered only when there is more than one of them
      boolean multipleRoots = 1 < roots.count(new PathNotEqual(rootPath));
      p0_2 collector = (p0_2) q0_2.MODULE$.a(L_2.MODULE$);
      // The fold's final counter is discarded; only the entries added to the collector are
      // returned.
      roots.foldLeft(BoxesRunTime.boxToInteger(1), new NumberingFolder(context, rootPath, multipleRoots, collector));
      return collector.toSeq_2();
   }

   private VideoStorage() {
      MODULE$ = this;
      this.videoDir = "/video";
   }

   static {
      new VideoStorage();
   }
}
