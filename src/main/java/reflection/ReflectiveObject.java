package reflection;

import java.lang.reflect.Field;

import S3.V_2;
import S3.W_2;
import scala.reflect.ClassTag;

/**
 * Reaches the fields of an object that its class keeps to itself.
 */
public interface ReflectiveObject {
    <T> FieldRef<T> newField(String name, ClassTag<T> type);

    /**
     * One field of one object. A field that is not there, or holds no value of the type, reads as
     * empty; writing it then does nothing.
     */
    class FieldRef<T> {
        protected final Object target;
        protected final Field field;
        protected final Class<?> type;

        public FieldRef(Object target, Field field, Class<?> type) {
            this.target = target;
            this.field = field;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        public V_2<T> getOption() {
            Object value = null;
            if (field != null) {
                try {
                    value = field.get(target);
                } catch (IllegalAccessException e) {
                    value = null;
                }
            }
            return W_2.MODULE$.a(type.isInstance(value) ? (T) value : null);
        }

        public void set(T value) {
            if (field != null) {
                try {
                    field.set(target, value);
                } catch (IllegalAccessException ignored) {
                    // the field stays as it was
                }
            }
        }

        /** The field of that name declared by the class or one of its superclasses, or null. */
        public static Field find(Class<?> owner, String name) {
            for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException | RuntimeException e) {
                    // look further up
                }
            }
            return null;
        }
    }
}
