/*
 * Turns a saved page id into a fresh Section through the traits' newCreator; restoreRegistryImpl
 * maps each saved id through it.
 */
package app.webpages;

import app.pager.Section;

import java.io.Serializable;

public final class CreatorResolver extends j4.j_2 implements Serializable {
  private final WebMaster master;

  public CreatorResolver(final WebMaster master) {
    this.master = master;
  }

  @Override
  public final Object apply_2(Object id) {
    return this.resolve(scala.runtime.BoxesRunTime.unboxToInt(id));
  }

  public final Section resolve(int id) {
    return this.master.traits().newCreator(id);
  }
}
