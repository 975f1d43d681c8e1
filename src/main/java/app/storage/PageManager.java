/*
 * Holds the storage sources that back the app's pages, together with the page state derived from
 * them. The constructor runs StorageInit and then builds the source list eagerly. The scanned page
 * list, the page names and the preferences wrapper are built lazily on first access, using
 * double-checked locking on this. The page path saved in preferences drives findDefaultIndex,
 * which picks the source whose name becomes the page name; setSelectedPage writes a source's path
 * back to that preference.
 */
package app.storage;

import S3.V_2;
import S3.W_2;

import T3.i1_2;

import android.content.Context;
import android.content.SharedPreferences;

import app.R;
import app.setup.StorageInit;

import java.io.Serializable;

public class PageManager {
    public final Context context;
    /**
     * Filled once by initPageList from VideoStorage.scanEntries and read only through getPageList.
     */
    private i1_2<StorageEntry> pageList;
    private V_2<String> pageNames;
    // bit 1: pageList is initialised, bit 2: pageNames is initialised
    private volatile byte initFlags;
    /**
     * Volatile so the unlocked null check in getPrefs sees a fully constructed PagePrefs published
     * by initPrefs.
     */
    private volatile PagePrefs prefs;
    private final i1_2<StorageRoot> sources;

    /**
     * The saved path goes through PageIndexLookup to become an index, and DefaultIndex supplies
     * the value when there is none: 0 when there is exactly one source, -1 otherwise.
     */
    public int findDefaultIndex() {
        return scala.runtime.BoxesRunTime.unboxToInt(W_2.MODULE$.a(getPrefs().getSavedPage()).r(new PageIndexLookup(this)).p(new DefaultIndex()));
    }

    public V_2<String> getPageNames() {
        // Fast path reads the volatile flags without taking the lock; initPageNames checks the
        // flag again under the lock.
        if ((this.initFlags & 2) == 0) {
            return initPageNames();
        }
        return this.pageNames;
    }

    public boolean hasNoSources() {
        return getSources().isEmpty();
    }

    public PagePrefs getPrefs() {
        if (this.prefs == null) {
            return initPrefs();
        }
        return this.prefs;
    }

    public i1_2<StorageRoot> getSources() {
        return this.sources;
    }

    public boolean hasNoPageNames() {
        return getPageNames().isEmpty();
    }

    /**
     * The source is looked up through lift, so an index that is out of range selects nothing;
     * otherwise SelectPage saves that source's path.
     */
    public void setSelectedPage(int i) {
        ((V_2) getSources().lift().apply_2(scala.runtime.BoxesRunTime.boxToInteger(i))).foreach(new SelectPage());
    }

    public i1_2<StorageEntry> getPageList() {
        if ((this.initFlags & 1) == 0) {
            return initPageList();
        }
        return this.pageList;
    }

    /**
     * Inner class that reads the enclosing context in its field initialisers; getPrefs creates it
     * lazily, once per manager.
     */
    public class PagePrefs {
        private final SharedPreferences preferences = ScreenOrientations.getPreferences(context);
        private final String key = context.getString(R.string.pref_key_storage_page);

        public String getKey() {
            return this.key;
        }

        public SharedPreferences getPreferences() {
            return this.preferences;
        }

        public String getSavedPage() {
            return getPreferences().getString(getKey(), null);
        }

        /**
         * Writes only when the value actually changes, using a null-safe comparison, and commit
         * writes synchronously. For example, saving the same path twice writes once.
         */
        public void setSavedPage(String str) {
            String savedPage = getSavedPage();
            if (str == null ? savedPage != null : !str.equals(savedPage)) {
                getPreferences().edit().putString(getKey(), str).commit();
            }
        }
    }

    /**
     * StorageInit.init runs before StorageSources is built, so the source list is computed after
     * that setup.
     */
    public PageManager(Context context2) {
        this.context = context2;
        StorageInit.init(context2);
        this.sources = new StorageSources(context2).getStorageSourceList();
    }

    private V_2 initPageNames() {
        synchronized (this) {
            if ((this.initFlags & 2) == 0) {
                // findDefaultIndex may build prefs through initPrefs, which also locks this; this
                // nesting works because Java monitors are reentrant.
                this.pageNames = ((V_2) getSources().lift().apply_2(scala.runtime.BoxesRunTime.boxToInteger(findDefaultIndex()))).r(new PageNameMapper(this));
                // The bit is set after the field is assigned, so a thread that sees bit 2 in the
                // volatile flags also sees pageNames.
                this.initFlags |= 2;
            }
            scala.runtime.BoxedUnit unitValue = scala.runtime.BoxedUnit.UNIT;
        }
        return this.pageNames;
    }

    private PagePrefs initPrefs() {
        synchronized (this) {
            if (this.prefs == null) {
                this.prefs = new PagePrefs();
            }
            scala.runtime.BoxedUnit unitValue = scala.runtime.BoxedUnit.UNIT;
        }
        return this.prefs;
    }

    private i1_2 initPageList() {
        synchronized (this) {
            if ((this.initFlags & 1) == 0) {
                // Scans once per manager; later calls reuse this list even if storage changes
                // afterwards.
                this.pageList = VideoStorage.MODULE$.scanEntries(getSources(), this.context);
                this.initFlags |= 1;
            }
            scala.runtime.BoxedUnit unitValue = scala.runtime.BoxedUnit.UNIT;
        }
        return this.pageList;
    }

    public class DefaultIndex extends j4.b_2 implements Serializable {
        public final int getDefaultIndex() {
            return apply$mcI$sp();
        }

        @Override
        public final Object apply() {
            return scala.runtime.BoxesRunTime.boxToInteger(getDefaultIndex());
        }

        // with a single source it is selected, otherwise none
        @Override
        public int apply$mcI$sp() {
            return PageManager.this.getSources().size() == 1 ? 0 : -1;
        }

        public DefaultIndex() {
        }
    }

    /**
     * Saves the chosen source's path as the saved page, and this path is what findDefaultIndex
     * later looks up.
     */
    public class SelectPage extends j4.j_2 implements Serializable {
        public SelectPage() {
        }

        @Override
        public final Object apply_2(Object obj) {
            select((StorageRoot) obj);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public final void select(StorageRoot storageRoot) {
            PageManager.this.getPrefs().setSavedPage(storageRoot.getPath());
        }
    }
}
