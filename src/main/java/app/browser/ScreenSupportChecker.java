/*
 * Decides whether the current display fits within a configured dp range. isScreenSupported
 * delegates to the SupportScreenDensity singleton, which builds a DpRange from resources, and
 * DpRange.fitsWithin converts the display's width and height from pixels to dp and compares them
 * with its bounds.
 */
package app.browser;

import base.RangeOps;

import collections.ItemList;
import collections.ItemLists;

import scala.collection.mutable.StringBuilder;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import scala.math.Ordering;

import logging.NotificationBus;

import runtime.ActivityStarter;
import runtime.FloatMapFunction;

public final class ScreenSupportChecker {
    public static boolean isScreenSupported(Resources resources) {
        return SupportScreenDensity.MODULE$.isSupportedScreen(resources);
    }

    /**
     * Holds a lower and upper dp bound plus a label taken from the third resource string.
     */
    public static class DpRange {
        private final int minDp;
        private final int maxDp;
        private final String label;

        public DpRange(int minDp, int maxDp, String label) {
            this.minDp = minDp;
            this.maxDp = maxDp;
            this.label = label;
            // Rejects a range whose lower bound exceeds the upper; SupportScreenDensity passes the
            // min and max of the two parsed values, so its ranges always pass.
            RangeOps.MODULE$.require(minDp <= maxDp);
        }

        /**
         * The smaller side in dp must not exceed minDp and the larger side must not exceed maxDp.
         * Example: 1080x1920 pixels at density 3.0 gives 360 and 640 dp; with bounds 320 and 600,
         * 360 <= 320 is false, so the screen does not fit.
         */
        public boolean fitsWithin(final DisplayMetrics metrics) {
            ItemList pixelList = (ItemList) ItemLists.MODULE$.of(RangeOps.MODULE$.wrapIntArray(new int[]{metrics.widthPixels, metrics.heightPixels}));
            NotificationBus pixelLogger = SupportScreenDensity.MODULE$.getLogger();
            StringBuilder logPixel = new StringBuilder();
            logPixel.append("Pixels: ");
            logPixel.append(pixelList);
            logPixel.toString();
            pixelLogger.getClass();
            // Converts each pixel size to density-independent pixels
            ItemList dpList = (ItemList) pixelList.map(new FloatMapFunction() {
                @Override
                public Object apply_2(Object obj) {
                    return ActivityStarter.boxFloat(apply$mcFI$sp(ActivityStarter.unboxInt(obj)));
                }

                @Override
                public float apply$mcFI$sp(int pixel) {
                    // Dividing by density converts pixels to dp; at density 2.0, 720 pixels is 360
                    // dp.
                    return ((float) pixel) / metrics.density;
                }
            }, ItemLists.MODULE$.builder());
            NotificationBus logger = SupportScreenDensity.MODULE$.getLogger();
            StringBuilder logDp = new StringBuilder();
            logDp.append("DP: ");
            logDp.append(dpList);
            logDp.toString();
            logger.getClass();
            return ActivityStarter.unboxFloat(dpList.min(Ordering.Float$.MODULE$)) <= minDp &&
                    ActivityStarter.unboxFloat(dpList.max(Ordering.Float$.MODULE$)) <= maxDp;
        }
    }
}
