package lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * Told when its owner becomes active (started) and when it stops being active.
 */
public interface ActiveStateObserver {
    void onActive(LifecycleOwner owner);

    void onInactive(LifecycleOwner owner);
}
