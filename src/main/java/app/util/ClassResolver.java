package app.util;

/**
 * Resolves a class named by a resource. An empty name, or a name that no class has, gives the
 * built-in class passed as the fallback.
 */
public final class ClassResolver {
    private ClassResolver() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T> resolve(String className, Class<? extends T> fallback) {
        if (className == null || className.isEmpty()) {
            return fallback;
        }
        try {
            return (Class<? extends T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return fallback;
        }
    }
}
