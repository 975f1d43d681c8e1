/*
 * Derives a page name for a storage root from its app dirs combined with VideoStorage's video dir
 * through g0_2.a; PageManager maps the default source through it.
 */
package app.storage;

import S3.b0_2;
import S3.g0_2;

import java.io.Serializable;

public final class PageNameMapper extends j4.j_2<StorageRoot, String> implements Serializable {
    public PageNameMapper(PageManager pageManager) {
    }

    @Override
    public final String apply_2(StorageRoot storageRoot) {
        return g0_2.MODULE$.a(b0_2.MODULE$.s(storageRoot.getAppDirs().o()), VideoStorage.MODULE$.getVideoDir());
    }
}
