package ui;

import android.view.View;

/**
 * Finds a view by id, e.g. an activity's findViewById.
 */
@FunctionalInterface
public interface ViewHost {
    View find(int id);
}
