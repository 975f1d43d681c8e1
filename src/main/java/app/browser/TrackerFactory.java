/*
 * Mapping function that turns each tracker name into a ScreenTracker bound to this factory's
 * context; AnalyticsSetup maps the configured tracker names through it.
 */
package app.browser;

import analytics.TrackerBase;

import android.content.Context;

import runtime.AbstractMapFunction;

import java.io.Serializable;

public final class TrackerFactory extends AbstractMapFunction<String, TrackerBase> implements Serializable {
    /**
     * Public so each ScreenTracker can read the context for its superclass and for creating its
     * tracker.
     */
    public final Context context;

    public TrackerFactory(Context context) {
        this.context = context;
    }

    @Override
    public final TrackerBase apply_2(String name) {
        return new ScreenTracker(this, name);
    }
}
