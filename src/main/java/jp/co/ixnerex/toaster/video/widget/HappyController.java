/*
 * Full screen controller for releases below API 28, built directly on DebouncedMediaController. It
 * pairs the action-bar handling of MediaControllerHelper with the HappyMixin extender, but has no
 * content-view insets mixin, so its base-show hook calls super.show directly. This class touches
 * keyListener and mExtender only through the long-named hooks.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import app.drm.video.ActionBarPlayerActivity;
import app.drm.video.KeyEventHandler;
import app.drm.video.MediaControllerHelper;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;

public final class HappyController extends DebouncedMediaController implements ActionBarPlayerActivity.ActionBarMediaController, HappyMasterController {
    private KeyEventHandler keyListener;
    private V_2<ControllerPanel> mExtender;

    @Override
    public V_2<ControllerPanel> jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender() {
        return this.mExtender;
    }

    @Override
    public void jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$mExtender_$eq(V_2<ControllerPanel> option) {
        this.mExtender = option;
    }

    @Override
    public void jp$co$ixnerex$toaster$video$widget$HappyWidget$HappyMasterController$$super$setAnchorView(View view) {
        super.setAnchorView(view);
    }

    @Override
    public KeyEventHandler jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener() {
        return this.keyListener;
    }

    @Override
    public void show(int i10) {
        MediaControllerHelper.showControls(this, i10);
    }

    @Override
    public void hide() {
        MediaControllerHelper.hideControls(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return MediaControllerHelper.dispatchKeyEvent(this, event);
    }

    @Override
    public void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$_setter_$jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$onKeyListener_$eq(KeyEventHandler keyEventHandler) {
        this.keyListener = keyEventHandler;
    }

    @Override
    public boolean jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$hide() {
        super.hide();
    }

    @Override
    public void jp$co$ixnerex$toaster$video$ActionBarPlayerActivity$ActionBarMediaController$$super$show(int i10) {
        // No showWithCooperator step here, unlike FakeController and ActionBarController.
        super.show(i10);
    }

    /**
     * initKeyListener, then resetExtender; the extender must hold a value before setAnchorView,
     * since HappyMixin passes the current value into attachLayouts.
     */
    public HappyController(HappyControllerFactory happyControllerFactory, Context ctx) {
        super(ctx);
        MediaControllerHelper.initKeyListener(this);
        HappyMixin.resetExtender(this);
    }

    @Override
    public void setAnchorView(View view) {
        // Delegates to HappyMixin, which anchors through the super hook and stores what
        // attachLayouts returns.
        HappyMixin.setAnchorView(this, view);
    }
}
