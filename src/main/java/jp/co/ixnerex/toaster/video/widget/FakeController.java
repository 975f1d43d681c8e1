/*
 * Full screen controller built on SeekAwareMediaController, which MediaControllerFactory picks
 * when full screen is supported on API 28 and up. It combines content-view fitting from
 * FakeInsetsMixinKt, action-bar show, hide and key handling through MediaControllerHelper, and the
 * HappyMixin extender that attaches extra layouts when an anchor view is set. Its two fields hold
 * state for those helpers, mExtender for HappyMixin and keyListener for the action-bar code, and
 * this class reads and writes each one only through the long-named hooks.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.V_2;

import app.drm.video.ActionBarPlayerActivity;
import app.drm.video.KeyEventHandler;
import app.drm.video.MediaControllerHelper;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public final class FakeController extends SeekAwareMediaController implements FakeControllerInsets, ActionBarPlayerActivity.ActionBarMediaController, HappyMasterController {
    private V_2<ControllerPanel> mExtender;
    private KeyEventHandler keyListener;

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
    public FitsSystemWindowsController getContentViewFitter() {
        return FakeInsetsMixinKt.provideContentViewFitter(this);
    }

    @Override
    public void jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$show(int i10) {
        super.show(i10);
    }

    @Override
    public FitsSystemWindowsController jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaFakeController_withFullScreenModelMixin$$super$getContentViewFitter() {
        return super.getContentViewFitter();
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
        FakeInsetsMixinKt.showWithCooperator(this, i10);
    }

    /**
     * resetExtender runs last, so mExtender holds T_2.MODULE$ rather than null before any
     * setAnchorView call hands it to attachLayouts.
     */
    public FakeController(FakeControllerFactory fakeControllerFactory, Context ctx) {
        super(ctx);
        FakeInsetsMixinKt.initMixin(this);
        MediaControllerHelper.initKeyListener(this);
        HappyMixin.resetExtender(this);
    }

    @Override
    public void setAnchorView(View view) {
        HappyMixin.setAnchorView(this, view);
    }
}
