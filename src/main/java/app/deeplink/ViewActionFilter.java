/*
 * Predicate over intents that yields true only for ACTION_VIEW, boxed as a Boolean to fit the
 * generic function type.
 */
package app.deeplink;

import android.content.Intent;

import java.io.Serializable;

import j4.j_2;

public final class ViewActionFilter
        extends j_2
        implements Serializable {

    public ViewActionFilter(final LinkResolver<Object> resolver) {
    }

    @Override
    public final Object apply_2(final Object any) {
        // An argument that is not an Intent throws ClassCastException.
        final Intent intent = (Intent) any;
        return scala.runtime.BoxesRunTime.boxToBoolean(isViewAction(intent));
    }

    public final boolean isViewAction(final Intent intent) {
        final String action = intent.getAction();
        // A null action gives false instead of throwing.
        return (null != action) && action.equals(Intent.ACTION_VIEW);
    }
}
