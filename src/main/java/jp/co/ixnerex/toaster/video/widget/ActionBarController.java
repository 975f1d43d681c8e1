/*
 * A media controller for the action-bar player that takes its show, hide and key handling from
 * MediaControllerHelper and its content-view fitting from ContentViewInsetsMixinKt. The overridden
 * show, hide and dispatchKeyEvent hand the controller itself to the helper. The methods with long
 * names give helper and mixin code a way back to the parent implementations, and to the
 * keyListener slot. ActionBarControllerFactory builds it.
 */
package jp.co.ixnerex.toaster.video.widget;

import app.drm.video.ActionBarPlayerActivity;
import app.drm.video.KeyEventHandler;
import app.drm.video.MediaControllerHelper;

import android.content.Context;
import android.view.KeyEvent;

import jp.co.ixnerex.drm.android.video.detail.DebouncedMediaController;
import jp.co.ixnerex.drm.android.video.detail.FitsSystemWindowsController;

public final class ActionBarController extends DebouncedMediaController implements MediaControllerInsets, ActionBarPlayerActivity.ActionBarMediaController {
    private KeyEventHandler keyListener;

    @Override
    public FitsSystemWindowsController getContentViewFitter() {
        return ContentViewInsetsMixinKt.provideContentViewFitter(this);
    }

    @Override
    public void jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$show(int i10) {
        super.show(i10);
    }

    @Override
    public FitsSystemWindowsController jp$co$ixnerex$toaster$video$widget$ContentViewInsets$MediaController_withFullScreenModelMixin$$super$getContentViewFitter() {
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
        ContentViewInsetsMixinKt.showWithCooperator(this, i10);
    }

    /**
     * Order: parent construction first, then the insets mixin, then the key listener setup.
     */
    public ActionBarController(ActionBarControllerFactory actionBarControllerFactory, Context ctx) {
        super(ctx);
        ContentViewInsetsMixinKt.initMixin(this);
        MediaControllerHelper.initKeyListener(this);
    }
}
