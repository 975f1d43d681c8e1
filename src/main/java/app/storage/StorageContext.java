/*
 * Gives StorageDirs and its mapping functions the storage root and the Android Context.
 */
package app.storage;

import S3.V_2;

import android.content.Context;

public interface StorageContext {
    V_2<String> getStorageRoot();

    Context getContext();

}
