// Stand-in for scala.reflect.ClassTag$ (invented name reflect.ClassRouter): forClass, tag and arrayTag are ClassTag.apply; intTag is ClassTag.Int.
package reflect;

import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;

public final class ClassRouter {

    public static final ClassRouter MODULE$ = new ClassRouter();

    private ClassRouter() {
    }

    public <T> ClassTag<T> forClass(Class<T> c) {
        return ClassTag$.MODULE$.apply(c);
    }

    public <T> ClassTag<T> tag(Class<T> c) {
        return ClassTag$.MODULE$.apply(c);
    }

    // the element tag an Array[T] is built with
    public <T> ClassTag<T> arrayTag(Class<T> c) {
        return ClassTag$.MODULE$.apply(c);
    }

    public ClassTag<Object> intTag() {
        return ClassTag$.MODULE$.Int();
    }
}
