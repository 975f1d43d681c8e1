/*
 * Contract HappyMixin needs from a controller: read and write its extender slot and reach the base
 * setAnchorView. HappyController and FakeController implement it.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import android.view.View;

public interface HappyMasterController {
    V_2<ControllerPanel> jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender();

    void jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender_$eq(V_2<ControllerPanel> option);

    void jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$super$setAnchorView(View view);
}
