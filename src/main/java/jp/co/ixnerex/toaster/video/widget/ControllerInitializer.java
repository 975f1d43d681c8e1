/*
 * Sets up a ControllerPanel for a MediaController. attachLayouts checks whether to proceed, gets
 * or builds the panel and starts ThumbnailController on it. It then binds buttons, through
 * ViewAttachFunction, on each view that ControlOverlay.showOverlay yields, and returns the panel
 * wrapped in u0_2.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import S3.T_2;
import S3.V_2;
import S3.u0_2;
import panel.PanelParents;
import panel.PanelStates;
import prefs.ResumePrefs;
import prefs.ResumeSettings;

public final class ControllerInitializer {
    private ControllerInitializer() {
        // MODULE$ is set here, and the static initializer runs this constructor once.
        ControllerInitializer.MODULE$ = this;
    }

    public boolean hasFullScreenSupport(Context context) {
        return ResumePrefs.MODULE$.of(context).check() || ResumeSettings.MODULE$.of(context).check();
    }

    public final ControllerPanel createLayoutModel(MediaController controller) {
        return new ControllerPanel(PanelStates.DEFAULT, PanelParents.ROOT, controller);
    }

    public V_2<ControllerPanel> attachLayouts(MediaController controller, V_2<ControllerPanel> optLayoutModel) {
        Context context = controller.getContext();

        // With no panel given and both the ResumePrefs and ResumeSettings checks false, nothing is
        // created and T_2.MODULE$ is returned.
        if (optLayoutModel.isEmpty() && !hasFullScreenSupport(context)) {
            return (V_2<ControllerPanel>) (V_2) T_2.MODULE$;
        }

        ControllerPanel layoutModel = optLayoutModel.p(new LayoutModelFactory(controller));

        ThumbnailController.MODULE$.start(layoutModel);

        ControlOverlay layoutHelper = new ControlOverlay(layoutModel);

        layoutHelper.showOverlay()
                .foreach(new ViewAttachFunction(controller, layoutModel, layoutHelper));

        return new u0_2<>(layoutModel);
    }

    public static ControllerInitializer MODULE$;

    static {
        new ControllerInitializer();
    }
}
