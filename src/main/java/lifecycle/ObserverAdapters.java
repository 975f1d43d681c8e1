/*
 * Wraps an ActiveStateObserver in an AndroidX DefaultLifecycleObserver, mapping onStart to
 * onActive and onStop to onInactive, with the owner passed through.
 */
package lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Turns an {@link ActiveStateObserver} into a lifecycle observer.
 */
public final class ObserverAdapters {
    /** Active from the owner's start to its stop. */
    public static final ObserverAdapters DEFAULT = new ObserverAdapters();

    private ObserverAdapters() {
    }

    /**
     * Returns a new adapter on each call, so adapting the same observer twice for one lifecycle
     * registers it twice and doubles its callbacks.
     */
    public LifecycleObserver adapt(ActiveStateObserver observer) {
        return new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                observer.onActive(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                observer.onInactive(owner);
            }
        };
    }
}
