package app.pager;

import app.pagecache.PageBuffer;

import scala.Symbol;

/** @see AutoSectionImpl */
public interface AutoSection extends Section, PageBuffer.Owner {
    /**
     * Set by AutoSectionHelper.initSection to the shared section name.
     */
    void setSectionName(Symbol sectionName);
}
