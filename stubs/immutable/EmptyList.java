// Stand-in for scala.collection.immutable.Nil$ (invented name immutable.EmptyList): MODULE$ is an empty collection.ItemList.
package immutable;

import collection.ItemList;
import scala.collection.immutable.Nil$;

public final class EmptyList {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final ItemList<Object> MODULE$ = new ItemList<Object>((scala.collection.Seq) Nil$.MODULE$);

    private EmptyList() {
    }
}
