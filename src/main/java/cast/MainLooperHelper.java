package cast;

/**
 * Hands out the {@link CastRule} that the typed lookups take beside their class tag. The callers
 * ask for it under several names; each gives the same shared rule.
 */
public final class MainLooperHelper {
    public static final MainLooperHelper MODULE$ = new MainLooperHelper();
    public static final MainLooperHelper INSTANCE = MODULE$;

    private MainLooperHelper() {
    }

    @SuppressWarnings("unchecked")
    public <T> CastRule<T> get() {
        return (CastRule<T>) CastRule.ANY;
    }

    public <T> CastRule<T> a() {
        return get();
    }

    public <T> CastRule<T> create() {
        return get();
    }

    public <T> CastRule<T> current() {
        return get();
    }

    public <T> CastRule<T> defaultRule() {
        return get();
    }

    public <T> CastRule<T> instance() {
        return get();
    }

    public <T> CastRule<T> mainHandler() {
        return get();
    }

    public <T> CastRule<T> mainLooper() {
        return get();
    }

    public <T> CastRule<T> mainThread() {
        return get();
    }

    public <T> CastRule<T> mainScheduler() {
        return get();
    }
}
