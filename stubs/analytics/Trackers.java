// Stand-in for the analytics SDK's entry point: makes named trackers and keeps, in order, the
// events they send, in place of sending them to the analytics service.
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Trackers {
    public static final Trackers MODULE$ = new Trackers();

    private final List<String> sent = new ArrayList<String>();

    private Trackers() {
    }

    public Tracker create(Context context, String name) {
        return new Tracker(name);
    }

    synchronized void record(String event) {
        this.sent.add(event);
    }

    /** The events sent so far, oldest first. */
    public synchronized List<String> sent() {
        return Collections.unmodifiableList(new ArrayList<String>(this.sent));
    }
}
