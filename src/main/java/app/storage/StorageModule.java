/*
 * Singleton that loads storage entries. loadEntries runs StorageInit first, then lists roots
 * through StorageSources and has VideoStorage label them. The static initializer sets MODULE$ when
 * the class loads.
 */
package app.storage;

import T3.i1_2;

import android.content.Context;

import app.setup.StorageInit;

public final class StorageModule {
   public void initStorage(Context context) {
      StorageInit.init(context);
   }

   public i1_2<StorageEntry> loadEntries(Context context) {
      this.initStorage(context);
      StorageSources sources = new StorageSources(context);
      i1_2<StorageRoot> roots = sources.getStorageSourceList();
      return VideoStorage.MODULE$.scanEntries(roots, context);
   }

   private StorageModule() {
      MODULE$ = this;
   }

   public static StorageModule MODULE$ = null;

   static {
      new StorageModule();
   }
}
