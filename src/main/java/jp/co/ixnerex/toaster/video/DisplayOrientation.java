/*
 * Works out the activity's current fixed orientation from the configuration and the default
 * display's rotation. It returns Portrait, Landscape or one of their reverses, or None when the
 * configuration reports neither. A single instance is created in the static block and reached
 * through MODULE$.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;
import scala.None$;
import scala.Option;
import scala.Some;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Display;

public final class DisplayOrientation
{
    private Option<Enumeration.Value> resolveOrientation(Configuration configuration, Display defaultDisplay)
    {
        // Configuration.orientation 1 is portrait and 2 is landscape; any other value, such as
        // undefined, yields None, so no lock follows.
        Option orientation =
            ((configuration.orientation == 1) ?
            new Some<>(OrientationHost.OrientationValues.MODULE$.Portrait()) :
            (configuration.orientation == 2) ?
            new Some<>(OrientationHost.OrientationValues.MODULE$.Landscape()) :
            None$.MODULE$);

        return orientation.flatMap(new RotationMapper(defaultDisplay));
    }

    public Option<Enumeration.Value> currentOrientation(Activity activity)
    {
        return resolveOrientation(
            activity.getResources().getConfiguration(),
            activity.getWindowManager().getDefaultDisplay());
    }

    static public DisplayOrientation MODULE$ = null;

    static {
        new DisplayOrientation();
    }

    private DisplayOrientation()
    {
        MODULE$ = this;
    }
}
