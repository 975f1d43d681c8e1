/*
 * Tracker listener for one named tracker: it passes the factory's context to TrackerBase and, when
 * asked for its tracker, requests one from Trackers for that context and name.
 */
package app.browser;

import analytics.Tracker;
import analytics.TrackerBase;
import analytics.Trackers;

public final class ScreenTracker extends TrackerBase {
    private final TrackerFactory factory;
    private final String name;

    public ScreenTracker(TrackerFactory factory, String name) {
        super(factory.context);
        this.factory = factory;
        this.name = name;
    }

    @Override
    public Tracker getTracker() {
        return Trackers.MODULE$.create(factory.context, name);
    }
}
