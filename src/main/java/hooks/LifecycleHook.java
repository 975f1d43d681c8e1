/*
 * Declares work tied to a pair of lifecycle events and turns it into an observer that calls
 * onEnter or onExit when the owner reaches them.
 */
package hooks;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Work that runs while an owner is between two lifecycle events.
 */
public interface LifecycleHook {
    void onEnter(LifecycleOwner owner);

    void onExit(LifecycleOwner owner);

    default LifecycleObserver toObserver(HookPhases phases) {
        return (LifecycleEventObserver) (owner, event) -> {
            // Any other event is ignored.
            if (event == phases.enter) {
                onEnter(owner);
            } else if (event == phases.exit) {
                onExit(owner);
            }
        };
    }
}
