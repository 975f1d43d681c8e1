/*
 * Helpers that give an AutoSection the singleton's shared name and its 1-based position, which is
 * 0 when the section is absent.
 */
package app.pager;

public abstract class AutoSectionHelper {
    public static void initSection(AutoSection $this) {
        $this.setSectionName(AutoSectionImpl.MODULE$.getSectionName());
    }

    public static final int indexOf(AutoSection $this) {
        return AutoSectionImpl.MODULE$.indexOf2($this);
    }
}
