package util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tracks the screens that take over when a Cast session ends (the expanded Cast controller). While
 * one of them is started, isEnabled is true and the session end is left to it.
 */
public final class LifecycleObserverFactory {
    public static final LifecycleObserverFactory instance = new LifecycleObserverFactory();

    private int startedCount;

    private LifecycleObserverFactory() {
    }

    public boolean isEnabled() {
        return startedCount > 0;
    }

    /** An observer for one screen: counted from its start to its stop. */
    public LifecycleObserver create() {
        return new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                startedCount++;
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                startedCount--;
            }
        };
    }
}
