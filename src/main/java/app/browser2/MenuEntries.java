package app.browser2;

import S3.D0_2;
import S3.E0_2;
import scala.MatchError;
import S3.V_2;
import S3.b0_2;
import S3.f0_2;

import T3.g1_2;
import T3.i1_2;

import W3.D_2;

import j4.j_2;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Menu entries for the browser options menu.
 */
public class MenuEntries {

  /**
   * All entries associating a menu item identifier with a title and URI
   * for the entry identified.
   */
  private final i1_2<E0_2<Object, String, String>> entries;

  /**
   * Creates a new instance with given entries argument.
   * @param entries entries to store in the new instance
   */
  public MenuEntries(i1_2<E0_2<Object, String, String>> entries) {
    this.entries = entries;
  }

  /**
   * Returns the URI of the first menu entry.
   * @return URI of first menu entry or nothing if no entries exist
   */
  public V_2<String> getFirstUri() {
    // Only the first entry is used; with no entries the result is empty.
    V_2<E0_2<Object, String, String>> optionBase = entries.headOption();
    return optionBase.r(new j_2<E0_2<Object,String,String>,String>() {
      @Override
      public String apply_2(E0_2<Object, String, String> entry) {
	return entry.v();
      }
    });
  }

  /**
   * Gets entry id and entry URI association.
   * @return map associating a menu entry identifier with the URI of
   *         that entry
   */
  public D_2<Object, String> getEntryPairs() {
    // Built anew on each call, mapping each entry's id to its third element, the URI.
    return (D_2) b0_2.MODULE$.p().a(entries.map(
      new j_2<E0_2<Object,String,String>,D0_2<Object,String>>() {
        @Override
        public D0_2<Object, String> apply_2(E0_2<Object, String, String> entry) {
          return f0_2.MODULE$.a(b0_2.MODULE$.n(entry.c()),
	                                    entry.v());
        }
      }, g1_2.MODULE$.g()));
  }

  /**
   * Adds menu item titles from this entry to given menu.
   * @param menu Menu to add items to
   */
  public void addItems(final Menu menu) {
    // Entries that are null are filtered out, so the null check below never sees one from this
    // path.
    entries.withFilter(new j_2<E0_2<Object,String,String>,Object>() {
      @Override
      public Object apply_2(E0_2<Object, String, String> value) {
	return scala.runtime.BoxesRunTime.boxToBoolean(value != null);
      }
    }).foreach(new j_2<E0_2<Object,String,String>,MenuItem>() {
      @Override
      public MenuItem apply_2(E0_2<Object, String, String> entry) {
	if(entry == null) {
	  throw new MatchError(entry);
	}
	// The item id is the resource id, and selectMenuItem looks it up again to find the URI.
	int id = scala.runtime.BoxesRunTime.unboxToInt(entry.c());
	String title = entry.e();
	// Group 0 and order 0 for every item, so the menu keeps the order in which entries were added.
	return menu.add(0, id, 0, title);
      }
    });
  }
}
