/*
 * Gives reflective access to one bridged object. Fields come from ReflectiveObject.FieldRef.find,
 * and one-argument methods come from a walk up the class chain; each result is bound to the
 * instance.
 */
package bridge;

import java.lang.reflect.Method;

import cast.CastRule;
import reflection.ReflectiveObject;
import scala.reflect.ClassTag;

/**
 * Bridges one object, reflected as the tag's class (members of its superclasses included).
 */
public abstract class BridgeBase<T> implements ReflectiveBridge {
    protected final T instance;
    /**
     * The tag's runtime class, where every lookup starts; the cast rule is not kept.
     */
    protected final Class<?> owner;

    protected BridgeBase(T instance, ClassTag<T> owner, CastRule<?> rule) {
        this.instance = instance;
        this.owner = owner.runtimeClass();
    }

    @Override
    public <F> BridgeField<F> newField(String name, ClassTag<F> type) {
        // The field type is boxed so that an int, boolean or long field is checked against its
        // wrapper class.
        return new BridgeField<>(instance, ReflectiveObject.FieldRef.find(owner, name), boxed(type.runtimeClass()));
    }

    @Override
    public <A, R> BridgeMethod<A, R> newMethod1(String name, ClassTag<A> argumentType, ClassTag<R> resultType) {
        Method found = null;
        // Stops at the first class that declares the name with exactly this parameter type. With
        // no match, found stays null, and the BridgeMethod's invoke then returns null.
        for (Class<?> c = owner; c != null && found == null; c = c.getSuperclass()) {
            try {
                found = c.getDeclaredMethod(name, argumentType.runtimeClass());
                found.setAccessible(true);
            } catch (NoSuchMethodException | RuntimeException e) {
                // A failure here, including a RuntimeException from setAccessible, moves the
                // search on to the superclass.
                found = null;
            }
        }
        return new BridgeMethod<>(instance, found);
    }

    private static Class<?> boxed(Class<?> type) {
        if (type == Integer.TYPE) return Integer.class;
        if (type == Boolean.TYPE) return Boolean.class;
        if (type == Long.TYPE) return Long.class;
        return type;
    }
}
