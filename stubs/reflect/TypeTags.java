// Stand-in for scala.reflect.ClassTag$ (invented name reflect.TypeTags): intTag is ClassTag.Int.
package reflect;

import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;

public final class TypeTags {

    public static final TypeTags MODULE$ = new TypeTags();

    private TypeTags() {
    }

    public ClassTag<Object> intTag() {
        return ClassTag$.MODULE$.Int();
    }
}
