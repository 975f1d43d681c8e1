package bridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import S3.V_2;
import reflection.ReflectiveObject;
import T3.i1_2;
import scala.reflect.ClassTag;
import text.Formats;

/**
 * Reaches the private fields and methods of a bridged object.
 */
public interface ReflectiveBridge extends ReflectiveObject {
    @Override
    <T> BridgeField<T> newField(String name, ClassTag<T> type);

    <A, R> BridgeMethod<A, R> newMethod1(String name, ClassTag<A> argumentType, ClassTag<R> resultType);

    class BridgeField<T> extends ReflectiveObject.FieldRef<T> {
        public BridgeField(Object target, Field field, Class<?> type) {
            super(target, field, type);
        }

        public V_2<T> get() {
            return getOption();
        }

        public V_2<T> toOption() {
            return getOption();
        }
    }

    /** A one-argument method; as a Formatter it takes its argument from the first of args. */
    class BridgeMethod<A, R> implements Formats.Formatter {
        private final Object target;
        private final Method method;

        public BridgeMethod(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        /** Null when there is no such method or it failed. */
        public Object invoke(A argument) {
            if (method == null) {
                return null;
            }
            try {
                return method.invoke(target, argument);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object apply(i1_2<Object> args) {
            return invoke((A) args.apply(0));
        }
    }
}
