/*
 * Turns one stored entry into a Library-kind model row, with its section resolved by
 * SectionRegistry and its label taken from the entry; DrawerItems.buildItems maps every loaded
 * entry through it.
 */
package app.drawer;

import app.storage.StorageEntry;

import app.dialog.SectionRegistry;

import j4.j_2;

import java.io.Serializable;

public final class ElementMapper extends j_2<StorageEntry, DrawerListElement.ModelElement>
        implements Serializable {
    @Override
    public final DrawerListElement.ModelElement apply_2(StorageEntry entry) {
        return new DrawerListElement.ModelElement(
              SectionRegistry.INSTANCE.resolveSection(entry),
              entry.getLabel());
    }
}
