// Stand-in for scala.Array$ (invented name base.ArrayFactory): builder is Array.canBuildFrom for the tag's element type.
package base;

import scala.Array$;
import scala.collection.generic.CanBuildFrom;
import scala.reflect.ClassTag;

public final class ArrayFactory {

    public static final ArrayFactory MODULE$ = new ArrayFactory();

    private ArrayFactory() {
    }

    public <T> CanBuildFrom<Object, T, Object> builder(ClassTag<T> tag) {
        return Array$.MODULE$.canBuildFrom(tag);
    }
}
