/*
 * Turns an app dir of a storage source into a DirProp labelled with the given name; its path comes
 * from g0_2.a on the dir and VideoStorage's video dir. StorageSourceUtil.listEntries maps app dirs
 * through it.
 */
package app.storage;

import S3.b0_2;
import S3.g0_2;

import java.io.File;
import java.io.Serializable;

public final class SourceFileMapper extends j4.j_2<File, DirProp> implements Serializable {
    private final String name;

    @Override
    public final DirProp apply_2(File file) {
        return new DirProp(g0_2.MODULE$.a(b0_2.MODULE$.s(file), VideoStorage.MODULE$.getVideoDir()), this.name);
    }

    public SourceFileMapper(StorageSources.StorageSource storageSource, String str) {
        this.name = str;
    }
}
