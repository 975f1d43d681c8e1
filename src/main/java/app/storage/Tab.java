/*
 * A navigation section that also supplies the resource ids for its title and icon.
 */
package app.storage;

import app.pager.Section;

public interface Tab extends Section {
    int getTitleResId();

    int getIconRes();
}
