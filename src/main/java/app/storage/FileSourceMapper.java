/*
 * Turns a child directory of a storage source into a DirProp entry labelled with the given name.
 * The entry path is built from the file, the sources' root path and VideoStorage's video dir, and
 * the source's read-only flag picks which DirProp factory is used.
 */
package app.storage;

import S3.b0_2;
import S3.g0_2;

import X3.P0_2;

import java.io.File;
import java.io.Serializable;

public final class FileSourceMapper extends j4.j_2<File, DirProp> implements Serializable {
    private final StorageSources.StorageSource source;
    private final String name;

    @Override
    public final DirProp apply_2(File file) {
        // The pieces are joined through P0_2's p3 calls in this order: g0_2.a applied to the file
        // and the root path, then the video dir.
        String path2 = new P0_2().p3(g0_2.MODULE$.a(b0_2.MODULE$.s(file), this.source.getStorageSources().getRootPath())).p3(VideoStorage.MODULE$.getVideoDir()).toString();
        // Read-only sources get a recursive entry, and writable ones get an entry to create.
        if (this.source.isReadOnly()) {
            return DirProp.createRecursive(path2, this.name);
        }
        return DirProp.create(path2, this.name);
    }

    public FileSourceMapper(StorageSources.StorageSource storageSource, String str) {
        this.source = storageSource;
        this.name = str;
    }
}
