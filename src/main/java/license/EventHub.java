/*
 * A single shared relay: observe registers a consumer that joins the shared list on its owner's
 * ON_START and leaves it on ON_STOP, and notifyLicenseChanged builds one HubEvent and posts its
 * delivery to the main looper.
 */
package license;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.download.license.HubEvent;

/**
 * Tells the screens that the licence of a content changed. Observers hear of it on the main thread
 * while their owner is started.
 */
public final class EventHub {

    private static final EventHub instance = new EventHub();

    /**
     * Copy-on-write, so the delivery loop works on a snapshot and an observer added or removed
     * during delivery does not disturb it.
     */
    private final List<Consumer<HubEvent>> observers = new CopyOnWriteArrayList<>();

    private EventHub() {
    }

    public static EventHub getInstance() {
        return instance;
    }

    public void observe(LifecycleOwner owner, Consumer<HubEvent> observer) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (Lifecycle.Event.ON_START == event) {
                // Calling observe twice with the same consumer lists it twice, so it hears each
                // event twice.
                observers.add(observer);
            } else if (Lifecycle.Event.ON_STOP == event) {
                observers.remove(observer);
            }
        });
    }

    public static void notifyLicenseChanged(String universalName, String revision) {
        final HubEvent event = new HubEvent(universalName, revision);
        // The list is read when the post runs, not when notify is called, so an owner stopped in
        // between misses the event.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Consumer<HubEvent> observer : instance.observers) {
                observer.accept(event);
            }
        });
    }
}
