/*
 * Predicate that PageIndexLookup uses to find the source matching a saved page path.
 */
package app.storage;

import java.io.Serializable;

public final class PageNameMatcher extends j4.j_2 implements Serializable {
    private final String name;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToBoolean(matchesPage((StorageRoot) obj));
    }

    public final boolean matchesPage(StorageRoot storageRoot) {
        String path2 = storageRoot.getPath();
        String str = this.name;
        // Both conditions must hold: the path equals the name, with null matching null, and
        // getAppDirs().q() is true. A root with the right path that fails q is skipped.
        return (path2 == null ? str == null : path2.equals(str)) && storageRoot.getAppDirs().q();
    }

    public PageNameMatcher(PageIndexLookup pageIndexLookup, String str) {
        this.name = str;
    }
}
