/*
 * Mapping function that parses a decimal string into an int and returns it boxed;
 * SupportScreenDensity uses it on the dp bounds read from resources. A non-numeric string makes
 * toInt throw NumberFormatException.
 */
package app.browser;

import base.RangeOps;

import scala.collection.immutable.StringOps;

import runtime.AbstractMapFunction;
import runtime.ActivityStarter;

import java.io.Serializable;

public final class DimenParser extends AbstractMapFunction implements Serializable {
    @Override
    public final Object apply_2(Object arg) {
        String dimenStr = (String) arg;
        int value = parseInt(dimenStr);
        return ActivityStarter.boxInt(value);
    }

    public final int parseInt(String s) {
        return new StringOps(RangeOps.MODULE$.stringOps(s)).toInt();
    }
}
