/*
 * Finds and updates the thumbnail bar that sits in the controller panel's parent view: its
 * containers, the thumbnail images inside them and their time text. showBar either makes the bar
 * visible, inflating it from a view stub when it is not there yet, or hides it; SeekController
 * calls it when a drag starts and ends. Every lookup goes through Views.MODULE$ from
 * viewHost.parent and no view is kept in a field, so each call searches again.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import X3.P0_2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.Serializable;

import logging.NotificationBus;
import res.ViewIds;
import views.Views;

public class ControlBarView {

    private final ControllerPanel viewHost;

    public ControlBarView(ControllerPanel viewHost) {
        this.viewHost = viewHost;
    }

    public ControllerPanel getViewHost() {
        return this.viewHost;
    }

    /**
     * Looks up the view with id thumbnailBar as a ViewGroup; the image, text and visibility
     * methods all run over this result.
     */
    public V_2<ViewGroup> findContainers() {
        return Views.MODULE$.of(getViewHost().parent).find(ViewIds.thumbnailBar, i4.k_2.MODULE$.p(ViewGroup.class));
    }

    public V_2<ImageView> findThumbnailViews() {
        return findContainers().m(new ThumbnailsFinder());
    }

    public final void setViewVisible(View view, boolean z10) {
        view.setVisibility(Views.MODULE$.visibility(z10));
    }

    /**
     * Each container gets a TextBinder, which writes the text into its thumbnailTime TextView.
     */
    public void setTimeText(String time) {
        findContainers().foreach(new TextBinder(this, time));
    }

    public void showBar(boolean toShow) {
        // debug trace; the message is built but not written
        NotificationBus.of("HappyThumbnail", getViewHost());
        new P0_2().p3("showBar: ").p3(scala.runtime.BoxesRunTime.boxToBoolean(toShow)).toString();
        if (toShow) {
            // the bar is inflated from its stub when not present yet
            findContainers().s(new StubInflater(this)).foreach(new BarShowApplier(toShow));
            return;
        }
        // Hiding never inflates the stub: BarHideApplier gets false here, so only existing
        // containers are set to the visibility Views.MODULE$ maps false to.
        findContainers().foreach(new BarHideApplier(toShow));
    }

    private final class BarShowApplier extends j4.j_2 implements Serializable {
        private final boolean visible;

        @Override
        public final Object apply_2(Object o) {
            applyShown((View) o);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public BarShowApplier(boolean z10) {
            this.visible = z10;
        }

        public final void applyShown(View view) {
            ControlBarView.this.setViewVisible(view, this.visible);
        }
    }

    /**
     * The hidden field holds the flag passed in and is used as the visibility as it stands, so it
     * hides only because showBar passes false.
     */
    private final class BarHideApplier extends j4.j_2 implements Serializable {
        private final boolean hidden;

        @Override
        public final Object apply_2(Object o) {
            applyHidden((View) o);
            return scala.runtime.BoxedUnit.UNIT;
        }

        public BarHideApplier(boolean z10) {
            this.hidden = z10;
        }

        public final void applyHidden(View view) {
            ControlBarView.this.setViewVisible(view, this.hidden);
        }
    }

    private final class ThumbnailsFinder extends j4.j_2<ViewGroup, V_2<ImageView>> implements Serializable {
        public ThumbnailsFinder() {
        }

        @Override
        public final V_2<ImageView> apply_2(ViewGroup it) {
            return Views.MODULE$.of(it).find(ViewIds.thumbnailImage, i4.k_2.MODULE$.p(ImageView.class));
        }
    }
}
