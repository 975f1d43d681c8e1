package app.download2;

import android.content.Context;

import M2.FeatureKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

    /**
     * Always throws UnsupportedOperationException; no caller receives a value.
     */
    public static <T> T requireFeature(Context context, FeatureKey<T> key) {
        throw new UnsupportedOperationException();
    }

    public static Iterable<File> listStorageDirs(Context ctx) {
        List<File> files = new ArrayList<>();

        requireFeature(ctx, new FeatureKey<Boolean>() { });
        return files;
    }
}
