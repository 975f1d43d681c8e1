/*
 * Function applied to an optional flip decision: true turns the stored orientation into its
 * reverse through OrientationValues.reverseOf, and false returns it unchanged.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class OrientationFlipper extends AbstractFunction1 implements Serializable
{
    private final Enumeration.Value original;

    public OrientationFlipper(RotationMapper rotationMapper, Enumeration.Value original)
    {
        this.original = original; }

    public Object apply(Object v) {
        // The argument arrives boxed from Option.map, so it is unboxed before the decision.
        return flipIfNeeded(BoxesRunTime.unboxToBoolean(v));
    }

    public Enumeration.Value flipIfNeeded(boolean flip) {
        return flip ?
            OrientationHost.OrientationValues.MODULE$.reverseOf(this.original) :
            this.original;
    }
}
