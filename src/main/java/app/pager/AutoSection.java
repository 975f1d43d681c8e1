package app.pager;

import app.pagecache.PageBuffer;

import S3.z0_2;

/** @see AutoSectionImpl */
public interface AutoSection extends Section, PageBuffer.Owner {
    /**
     * Set by AutoSectionHelper.initSection to the shared section name.
     */
    void setSectionName(z0_2 sectionName);

    /**
     * The page resource of the entry.
     */
    int pages();
}
