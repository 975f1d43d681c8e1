/*
 * Maps a name to a pair made of that name and the absolute path of the File given at construction.
 * PathSuffixFilter and PathPairToFile later test and trim these pairs in StorageDirs.listAppDirs.
 */
package app.storage;

import S3.D0_2;

import j4.j_2;

import java.io.File;
import java.io.Serializable;

public final class PathPairMapper extends j_2<String, D0_2<String, String>>
        implements Serializable {
    private final File absolutePath;

    public PathPairMapper(final StorageContext $this, final File file) {
        super();
        this.absolutePath = file;
    }

    @Override
    public final D0_2<String, String> apply_2(final String base) {
        return new D0_2<String, String>(base, absolutePath.getAbsolutePath());
    }
}
