/*
 * Singleton, stored in MODULE$ by its static initializer; its isSonyDevice reports whether the
 * running build matches one of two listed manufacturers and one of four listed models. The lists
 * are rebuilt on each call.
 */
package app.drm.video;

import S3.b0_2;

import T3.g1_2;
import T3.j0_2;

import V3.t_2;

import W3.x0_2;

import android.os.Build;

public final class SonyDeviceCheck {
    public static SonyDeviceCheck MODULE$ = null;

    public boolean isSonyDevice() {
        final var manufacturerValues = new String[]{
                "Sony",
                "Sony Ericsson",
        };
        final var modelValues = new String[]{
                "SO-01E",
                "SonySO-01E",
                "SOL21",
                "SonySOL21",
        };
        // The formatted device description is built but not used.
        new x0_2(b0_2.MODULE$.w("MANUFACTURER=%s, MODEL=%s")).format(
                b0_2.MODULE$.d(new Object[]{
                        Build.MANUFACTURER, Build.MODEL
                })
        );
        final t_2 listFactory = g1_2.MODULE$;
        final var manufacturers =
                (j0_2) listFactory.a(b0_2.MODULE$.j(manufacturerValues));
        final var models =
                (j0_2) listFactory.a(b0_2.MODULE$.j(modelValues));
        // The two lists are checked independently, with no pairing of a model to its manufacturer;
        // && skips the model test when no manufacturer matches.
        return
                manufacturers.exists(new ManufacturerMatcher()) &&
                        models.exists(new ModelMatcher());
    }

    private SonyDeviceCheck() {
        MODULE$ = this;
    }

    static {
        new SonyDeviceCheck();
    }
}
