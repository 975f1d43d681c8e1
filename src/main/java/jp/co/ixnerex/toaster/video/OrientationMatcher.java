/*
 * Predicate used with find over the orientation values. It accepts the value whose id equals the
 * code given at construction and boxes the boolean answer for Scala's generic call.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class OrientationMatcher extends AbstractFunction1 implements Serializable {
    private final int orientationCode;

    public OrientationMatcher(int orientationCode)
    {
        this.orientationCode = orientationCode; }

    public Object apply(Object v) {
        return BoxesRunTime.boxToBoolean(matches((Enumeration.Value)v));
    }

    public boolean matches(Enumeration.Value v) {
        return v.id() == this.orientationCode;
    }
}
