package app.browser2;

import S3.Q_2;
import S3.b0_2;

import T3.g1_2;
import T3.h2_2;
import T3.i1_2;
import T3.j0_2;

import res.array;
import res.id;

import android.content.res.Resources;

/**
 * Factory for building MenuEntries instances.
 */
public final class MenuEntriesFactory {
  /**
   * Singleton instance.
   */
  public static MenuEntriesFactory INSTANCE =
    new MenuEntriesFactory();

  /**
   * Default constructor.
   */
  private MenuEntriesFactory() {
    // Runs once, from the static initializer, so INSTANCE ends up holding this same object.
    MenuEntriesFactory.INSTANCE = this;
  }

  /**
   * Creates a MenuEntries with resources from supplied Resources instance.
   * @param resources resources to use in building instance
   * @return menu entries instance with supplied resources
   */
  public MenuEntries create(Resources resources) {
    // Pairs the i-th of the ten ids with the i-th title and the i-th URL. For example,
    // id.menu_entry_2 goes with menu_titles[1] and menu_urls[1], so both arrays must follow the id
    // order.
    Q_2 factory = b0_2.MODULE$;
    g1_2 containers = g1_2.MODULE$;
    /* Associates each menu entry id with its title and URI */
    return new MenuEntries(
      (i1_2) ((h2_2) ((j0_2) ((j0_2) containers.a(
        factory.h(
          new int[] {id.menu_entry_1, id.menu_entry_2, id.menu_entry_3, id.menu_entry_4, id.menu_entry_5,
                     id.menu_entry_6, id.menu_entry_7, id.menu_entry_8, id.menu_entry_9, id.menu_entry_10})))
        .zip(/* title */
          factory.j(
            resources.getStringArray(array.menu_titles)),
            containers.g()))
        .zip(/* uri */
          factory.j(
            resources.getStringArray(array.menu_urls)),
            containers.g()))
        .map(new EntryMapper(), containers.g()));
  }
}
