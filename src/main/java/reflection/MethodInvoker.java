package reflection;

import java.lang.reflect.Method;

/**
 * Calls a one-argument method of an object by name, when the object has it.
 */
public final class MethodInvoker<A> {
    private final Object target;
    private final String name;
    private final Class<A> parameterType;

    public MethodInvoker(Object target, String name, Class<A> parameterType) {
        this.target = target;
        this.name = name;
        this.parameterType = parameterType;
    }

    /** The method's result; null when there is no such method or it failed. */
    public Object invoke(A argument) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterType);
                method.setAccessible(true);
                return method.invoke(target, argument);
            } catch (NoSuchMethodException e) {
                // look further up
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
