/*
 * Singleton holding the base id 0, which SectionCounter falls back to when no section is found.
 */
package app.pager;

public final class BaseIndex {
    public static BaseIndex MODULE$;
    private final int baseIndex = 0;

    static {
        MODULE$ = new BaseIndex();
    }

    private BaseIndex() {
    }

    public int getBaseIndex() {
        return this.baseIndex;
    }
}
