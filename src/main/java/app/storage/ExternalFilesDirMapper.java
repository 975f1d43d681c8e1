/*
 * Maps a storage File to the location of the app's external files directory relative to that File.
 * It passes getExternalFilesDir(null) through W_2.MODULE$.a and maps it with a RelativePathMapper
 * rooted at the given File.
 */
package app.storage;

import S3.V_2;
import S3.W_2;

import j4.j_2;

import java.io.File;
import java.io.Serializable;

public final class ExternalFilesDirMapper
        extends j_2<File, V_2<V_2<String>>>
        implements Serializable {
    private final StorageContext context;

    public ExternalFilesDirMapper(final StorageContext $this) {
        super();
        this.context = $this;
    }

    @Override
    public final V_2<V_2<String>> apply_2(final File file) {
        return W_2.MODULE$.a(context.getContext()
                .getExternalFilesDir(null))
                .r(new RelativePathMapper(this, file));
    }
}
