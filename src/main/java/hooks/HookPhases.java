package hooks;

import androidx.lifecycle.Lifecycle;

/**
 * The pair of lifecycle events a LifecycleHook enters and exits on.
 */
public enum HookPhases {
    ResumeAndPause(Lifecycle.Event.ON_RESUME, Lifecycle.Event.ON_PAUSE);

    final Lifecycle.Event enter;
    final Lifecycle.Event exit;

    HookPhases(Lifecycle.Event enter, Lifecycle.Event exit) {
        this.enter = enter;
        this.exit = exit;
    }
}
