package lifecycle;

/**
 * The same role as {@link LifecycleOwner}, for activities that name the base-class calls
 * callSuperOnStart and callSuperOnStop.
 */
public interface LifecycleHost extends LifecycleOwner {
    void callSuperOnStart();

    void callSuperOnStop();

    @Override
    default void superOnStart() {
        callSuperOnStart();
    }

    @Override
    default void superOnStop() {
        callSuperOnStop();
    }
}
