package lifecycle;

/**
 * An activity whose onStart and onStop go through {@link LifecycleHelper}. It exposes the base
 * class's onStart and onStop, which the helper calls.
 */
public interface LifecycleOwner {
    void superOnStart();

    void superOnStop();
}
