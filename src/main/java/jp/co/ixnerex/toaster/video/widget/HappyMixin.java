/*
 * Shared extender logic for HappyMasterController implementations, called from their constructors
 * and setAnchorView overrides.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;

import android.view.View;
import android.widget.MediaController;

public abstract class HappyMixin {

    public static void resetExtender(HappyMasterController happyMasterController) {
        happyMasterController.jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender_$eq((V_2) T_2.MODULE$);
    }

    /**
     * Anchors first through the base hook, then passes the controller and its current extender to
     * attachLayouts and stores the returned value as the new extender.
     */
    public static void setAnchorView(HappyMasterController happyMasterController, View view) {
        happyMasterController.jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$super$setAnchorView(view);
        happyMasterController.jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender_$eq(ControllerInitializer.MODULE$.attachLayouts((MediaController) happyMasterController, happyMasterController.jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender()));
    }
}
