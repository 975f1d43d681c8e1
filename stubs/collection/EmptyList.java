// Stand-in for scala.collection.immutable.Nil$ (invented name collection.EmptyList): MODULE$ is the empty PersistentList, over an empty List.
package collection;

import scala.collection.immutable.List$;

public final class EmptyList {

    public static final PersistentList<Object> MODULE$ = new PersistentList<Object>(List$.MODULE$.<Object>empty());

    private EmptyList() {
    }
}
