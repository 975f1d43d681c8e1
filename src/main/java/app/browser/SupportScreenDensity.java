/*
 * Reads a supported-dp range from resources and decides whether the device screen fits it, showing
 * a dialog when it does not. computeDpRange parses the support_screen_maximum_dp array into an
 * optional DpRange, isSupportedScreen checks it against the display metrics, and
 * checkScreenOrShowDialog adds the dialog. A lazily created logger is shared with
 * ScreenSupportChecker through getLogger.
 */
package app.browser;

import base.ArrayFactory;
import scala.None$;
import scala.MatchError;
import scala.Option;
import scala.Some;
import base.RangeOps;

import collections.ElementSeq;

import android.app.Activity;
import android.content.res.Resources;

import app.deeplink.DialogId;

import scala.math.Ordering;

import reflect.ClassRouter;

import logging.NotificationBus;

import runtime.ActivityStarter;
import runtime.UnitValue;

import res.ArrayRes;

public final class SupportScreenDensity {
    public static SupportScreenDensity MODULE$ = null;

    static {
        new SupportScreenDensity();
    }

    private SupportScreenDensity() {
        MODULE$ = this;
        // Holds the dialog id that checkScreenOrShowDialog passes to showDialog.
        this.maxDp = DialogId.SUPPORT_SCREEN_MAXIMUM_DP.toInt();
    }

    /**
     * Volatile so getLogger can skip the lock once another thread has finished creating the
     * logger.
     */
    private volatile boolean initialized;
    private NotificationBus logger;
    private final int maxDp;

    /**
     * Creates the logger at most once; the flag is checked again under the lock because two
     * threads may both have seen it unset.
     */
    private NotificationBus initLogger() {
        synchronized (this) {
            if (!this.initialized) {
                this.logger = NotificationBus.create("SupportScreenMaximumDpStation", SupportScreenDensity.this);
                this.initialized = true;
            }
            UnitValue unused = UnitValue.UNIT;
        }
        return this.logger;
    }

    public int getMaxDp() {
        return this.maxDp;
    }

    public boolean isSupportedScreen(Resources resources) {
        Option<ScreenSupportChecker.DpRange> range = computeDpRange(resources);
        // No configured range means every screen is accepted.
        if (None$.MODULE$.equals(range)) {
            return true;
        } else if (range instanceof Some) {
            Some some = (Some) range;
            final ScreenSupportChecker.DpRange dpRange = (ScreenSupportChecker.DpRange) some.x();
            return dpRange.fitsWithin(resources.getDisplayMetrics());
        } else {
            throw new MatchError(range);
        }
    }

    public boolean checkScreenOrShowDialog(Activity activity) {
        if (!isSupportedScreen(activity.getResources())) {
            // The dialog is shown with the stored id and false tells the caller that the screen is
            // unsupported.
            activity.showDialog(getMaxDp());
            return false;
        }
        return true;
    }

    public NotificationBus getLogger() {
        if (this.initialized) {
            return this.logger;
        }
        return initLogger();
    }

    public Option<ScreenSupportChecker.DpRange> computeDpRange(Resources resources) {
        String[] ranges = resources.getStringArray(ArrayRes.support_screen_maximum_dp);
        // Fewer than three strings means no range is configured; extra strings beyond the third
        // are ignored.
        if (RangeOps.MODULE$.arrayOps(ranges).size() < 3) {
            return (Option<ScreenSupportChecker.DpRange>) (Option) None$.MODULE$;
        }
        NotificationBus logger = getLogger();
        RangeOps.MODULE$.arrayOps(ranges).mkString(", ");
        logger.getClass();
        // Only the first two strings are parsed as ints, and min and max are taken from them, so
        // their order does not matter: ["600", "320", label] gives 320 and 600.
        int[] mapped = (int[]) RangeOps.MODULE$.arrayOps((Object[]) RangeOps.MODULE$.arrayOps(ranges).take(2))
                .map(new DimenParser(), ArrayFactory.MODULE$.builder(ClassRouter.MODULE$.intTag()));
        ElementSeq rangeValues = RangeOps.MODULE$.intArrayOps(mapped);
        int min = ActivityStarter.unboxInt(rangeValues.min(Ordering.Int$.MODULE$));
        int max = ActivityStarter.unboxInt(RangeOps.MODULE$.intArrayOps(mapped).max(Ordering.Int$.MODULE$));
        // The third string becomes the range's label.
        String defaultPath = ranges[2];
        ScreenSupportChecker.DpRange dpRange = new ScreenSupportChecker.DpRange(min, max, defaultPath);
        Some wrapped = new Some(dpRange);
        return wrapped;
    }
}
