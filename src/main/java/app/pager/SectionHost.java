/*
 * Anything that exposes the section name SectionPagerHelper uses to query SectionRegistry.
 */
package app.pager;

import S3.z0_2;

public interface SectionHost {
    z0_2 sectionName();
}
