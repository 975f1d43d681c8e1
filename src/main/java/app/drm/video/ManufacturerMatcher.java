/*
 * Tests whether a candidate equals Build.MANUFACTURER exactly, case included. A null build value
 * matches only a null candidate, and a non-String candidate never matches because String.equals
 * needs a String.
 */
package app.drm.video;

import android.os.Build;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class ManufacturerMatcher extends j_2<Object, Object> implements Serializable {
    public final boolean matches(final Object manufacturer) {
        final String buildManufacturer = Build.MANUFACTURER;
        return buildManufacturer == null ? manufacturer == null : buildManufacturer.equals(manufacturer);
    }

    @Override
    public final Object apply_2(final Object v1) {
        return BoxesRunTime.boxToBoolean(matches(v1));
    }
}
