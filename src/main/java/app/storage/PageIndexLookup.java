/*
 * Maps a saved page path to the index of the matching storage source, using PageNameMatcher as the
 * test; PageManager.findDefaultIndex calls it on the stored preference.
 */
package app.storage;

import java.io.Serializable;

public final class PageIndexLookup extends j4.j_2 implements Serializable {
    private final PageManager manager;

    @Override
    public final Object apply_2(Object obj) {
        return scala.runtime.BoxesRunTime.boxToInteger(indexOfName((String) obj));
    }

    public final int indexOfName(String str) {
        return this.manager.getSources().indexWhere(new PageNameMatcher(this, str));
    }

    public PageIndexLookup(PageManager pageManager) {
        this.manager = pageManager;
    }
}
