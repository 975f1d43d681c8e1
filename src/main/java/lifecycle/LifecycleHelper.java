package lifecycle;

/**
 * Runs the start and stop of a {@link LifecycleOwner}: the owner's onStart and onStop call in here,
 * and the helper reaches the base class through the owner's superOnStart and superOnStop.
 */
public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    /** Called from the owner's constructor. The owner holds no state of the helper's. */
    public static void init(LifecycleOwner owner) {
    }

    public static void onStart(LifecycleOwner owner) {
        owner.superOnStart();
    }

    public static void onStop(LifecycleOwner owner) {
        owner.superOnStop();
    }

    public static void attach(LifecycleOwner owner) {
        init(owner);
    }

    public static void start(LifecycleOwner owner) {
        onStart(owner);
    }

    public static void stop(LifecycleOwner owner) {
        onStop(owner);
    }
}
