// Stand-in for scala.reflect.ClassTag$ (invented name reflect.ClassRefs): classTag is ClassTag.apply.
package reflect;

import scala.reflect.ClassTag;
import scala.reflect.ClassTag$;

public final class ClassRefs {

    public static final ClassRefs MODULE$ = new ClassRefs();

    private ClassRefs() {
    }

    public <T> ClassTag<T> classTag(Class<T> c) {
        return ClassTag$.MODULE$.apply(c);
    }
}
