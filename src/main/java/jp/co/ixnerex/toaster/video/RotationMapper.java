/*
 * Turns a portrait or landscape reading into the exact fixed orientation. It reads the display's
 * rotation, decides whether to reverse the value and leaves the reversal to OrientationFlipper.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;
import scala.None$;
import scala.Option;
import scala.Some;

import android.view.Display;
import android.view.Surface;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class RotationMapper extends AbstractFunction1<Enumeration.Value, Option<Enumeration.Value>> implements Serializable
{
    private final Display display;

    public RotationMapper(Display display)
    {
        this.display = display;
    }

    public Option<Enumeration.Value> apply(Enumeration.Value orientation)
    {
        int rotation = this.display.getRotation();
        // Rotation 0 never reverses and 180 always does, while 90 reverses only portrait and 270
        // only landscape. E.g. landscape at 270 gives ReverseLandscape, and portrait at 90 gives
        // ReversePortait. An unknown rotation gives None, so no lock follows.
        Option option =
            ((Surface.ROTATION_0 == rotation) ?
            new Some<>(BoxesRunTime.boxToBoolean(false)) :
            ((Surface.ROTATION_90 == rotation) ?
            new Some<>(BoxesRunTime.boxToBoolean(OrientationHost.OrientationValues.MODULE$.Portrait().equals(orientation))) :
            ((Surface.ROTATION_180 == rotation) ?
            new Some<>(BoxesRunTime.boxToBoolean(true)) :
            ((Surface.ROTATION_270 == rotation) ?
            new Some<>(BoxesRunTime.boxToBoolean(OrientationHost.OrientationValues.MODULE$.Landscape().equals(orientation))) :
            None$.MODULE$))));

        return option.
            map(new OrientationFlipper(this, orientation));
    }
}
