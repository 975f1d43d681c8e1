package cast;

import S3.V_2;
import S3.W_2;

import scala.reflect.ClassTag;

/**
 * Safe casts: a value is wrapped, then viewed as the type its class tag names. The result is the
 * value as that type, or None when the value is null or of another type. The callers wrap and
 * cast under several names; each does the same.
 */
public final class TypeCast {
    public static final TypeCast MODULE$ = new TypeCast();
    public static final TypeCast INSTANCE = MODULE$;

    private TypeCast() {
    }

    public Value of(Object value) {
        return new Value(value);
    }

    public Value from(Object value) {
        return of(value);
    }

    public Value wrap(Object value) {
        return of(value);
    }

    public Value apply(Object value) {
        return of(value);
    }

    public Value a(Object value) {
        return of(value);
    }

    public Value forContext(Object context) {
        return of(context);
    }

    /** A wrapped value. */
    public static final class Value {
        private final Object value;

        Value(Object value) {
            this.value = value;
        }

        @SuppressWarnings("unchecked")
        public <T> V_2<T> as(ClassTag<T> tag, CastRule<T> rule) {
            return tag.runtimeClass().isInstance(this.value) ? W_2.MODULE$.a((T) this.value) : W_2.MODULE$.<T>a(null);
        }

        public <T> V_2<T> castTo(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }

        public <T> V_2<T> resolve(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }

        public <T> V_2<T> orElse(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }

        public <T> V_2<T> lookup(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }

        public <T> V_2<T> bind(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }

        public <T> V_2<T> a(ClassTag<T> tag, CastRule<T> rule) {
            return as(tag, rule);
        }
    }
}
