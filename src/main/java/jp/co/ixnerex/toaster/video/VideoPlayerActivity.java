/*
 * Video playback screen that combines several shared behaviours. Most lifecycle and menu callbacks
 * are handed to static helpers, and paired methods such as callSuperOnStart, onPlayerCreate and
 * saveBaseState give the superclass implementation a route back in. Orientation handling comes
 * from VideoPlayerHelper through the OrientationHost methods. The player view is built lazily and
 * shares a media player holder with this class. Dialogs fall back to DialogBuilder when the
 * superclass supplies none.
 */
package jp.co.ixnerex.toaster.video;

import app.drm.video.ActionBarPlayerActivity;
import app.drm.video.BaseDrmPlayerActivity;
import app.drm.video.PlayerActivityHelper;
import app.drm.video.PlayerHost;
import app.drm.video.PlayerWindowSetup;
import app.drm.video.VideoSurfaceView;
import app.drm.video.WeakHolder;

import options.OptionsMenuContainer;
import options.OptionsMenuHelper;

import S3.C_2;
import S3.V_2;
import scala.Function0;

import scala.Option$;

import lifecycle.LifecycleHelper;
import lifecycle.LifecycleHost;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;

import scala.runtime.AbstractFunction0;
import scala.runtime.BoxedUnit;

import common.DialogBuilder;

import java.lang.ref.WeakReference;

import jp.co.ixnerex.drm.android.video.VideoPlayerView;
import jp.co.ixnerex.toaster.video.widget.ControllerHelper;
import jp.co.ixnerex.toaster.video.widget.VideoSourceHolder;
import jp.co.ixnerex.toaster.video.widget.VideoWidgetHelper;

/**
 * ビデオを再生するアクティビティ
 * 
 */
public class VideoPlayerActivity extends BaseDrmPlayerActivity 
    implements ActionBarPlayerActivity, VideoSourceHolder, PlayerHost, LifecycleHost, OrientationHost, OptionsMenuContainer.OptionsMenuHost {
    /**
     * Installed from the constructor by VideoPlayerHelper.attachOrientation, so it is set before
     * onCreate reads it.
     */
    private OrientationHost.OrientationController orientationController;
    private MediaController mediaController;
    private VideoSurfaceView player;
    /**
     * Volatile guard for the lazy creation in createPlayer2.
     */
    private volatile boolean playerCreated;
    /**
     * The same holder object is passed to VideoSurfaceView, so the reference set in onPrepared is
     * visible there too.
     */
    private final WeakHolder<MediaPlayer> mediaPlayerRef;
    private V_2<Uri> source;

    public VideoPlayerActivity() {
        // Each helper call wires one shared behaviour to this instance. attachOrientation must
        // have run before onCreate, because handleCreate reads the controller.
        ControllerHelper.resetMediaController(this);
        PlayerActivityHelper.initPlayer(this);
        VideoWidgetHelper.attachSink(this);
        PlayerWindowSetup.configureWindow(this);
        LifecycleHelper.attach(this);
        VideoPlayerHelper.attachOrientation(this);
        OptionsMenuHelper.attach(this);
        mediaPlayerRef = new WeakHolder<>(new WeakReference<>(null));
    }

    @Override
    public void callSuperOnStart() {
        super.onStart();
    }

    @Override
    public void setOnReady(Function0<scala.runtime.BoxedUnit> callback) {
        ControllerHelper.onControllerReady(this, callback);
    }

    @Override
    public V_2<MediaController> getControllerOption() {
        return ControllerHelper.getControllerOptionOf(this);
    }

    @Override
    public OrientationController getOrientationController() {
        return this.orientationController;
    }

    @Override
    public void playUri(Uri uri) {
        VideoWidgetHelper.openUri(this, uri);
    }

    @Override
    public VideoPlayerView createPlayer() {
        return PlayerWindowSetup.setupPlayerView(this);
    }

    @Override
    public void initPlayback(Bundle bundle) {
        PlayerActivityHelper.setupActionBar(this, bundle);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The prepared player is stored before the helper runs, so it is already in the holder
        // while PlayerActivityHelper.onPrepared executes. The layout request then has the player
        // view laid out again.
        getMediaPlayerRef().setReference(new WeakReference<>(mediaPlayer));
        PlayerActivityHelper.onPrepared(this, mediaPlayer);
        getVideoPlayer().getView().requestLayout();
    }

    @Override
    public void onMediaPrepared(MediaPlayer mediaPlayer) {
        // Route to the superclass onPrepared, which the override above does not call directly.
        super.onPrepared(mediaPlayer);
    }

    @Override
    public boolean isOrientationLocked() {
        return PlayerActivityHelper.supportsActionBar(this);
    }

    @Override
    public void clearSource() {
        super.onResume();
    }

    @Override
    public void reload() {
        super.onPause();
    }

    @Override
    public void initController() {
        ControllerHelper.detachMediaController(this);
    }

    @Override
    public MediaController createMediaController() {
        // Exposes the superclass controller, because getVideoMediaController below is overridden
        // to build one through ControllerHelper.
        return super.getVideoMediaController();
    }

    @Override
    public V_2<C_2<Context, MediaController>> getCreator() {
        return VideoWidgetHelper.resolveVolume(this);
    }

    @Override
    public MediaController getVideoMediaController() {
        return ControllerHelper.buildMediaController(this);
    }

    private WeakHolder<MediaPlayer> getMediaPlayerRef() {
        return this.mediaPlayerRef;
    }

    private VideoSurfaceView getPlayer() {
        // Creates the view on first use; once playerCreated is true, later calls read the field
        // without locking.
        return this.playerCreated ? this.player : createPlayer2();
    }

    private VideoSurfaceView createPlayer2() {
        // Checked again under the lock so that two first calls cannot build two views.
        synchronized (this) {
            if (!this.playerCreated) {
                this.player = new VideoSurfaceView(this, getMediaPlayerRef());
                this.playerCreated = true;
            }
            BoxedUnit unit = BoxedUnit.UNIT;
        }
        return this.player;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // handleSave stores the orientation first and then calls saveBaseState for the superclass
        // state.
        VideoPlayerHelper.handleSave(this, bundle);
    }

    @Override
    public void saveBaseState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void restoreBaseState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // handleRestore restores the superclass state through restoreBaseState before the saved
        // orientation is applied again.
        VideoPlayerHelper.handleRestore(this, bundle);
    }

    /**
     * アクティビティ生成時に呼び出されます。
     * 
     * @param savedInstanceState アクティビティを生成するためのデータ
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // handleCreate applies or restores the orientation, and then initPlayback sets up the
        // action bar. super.onCreate is not called here; onPlayerCreate is the route to it.
        VideoPlayerHelper.handleCreate(this, savedInstanceState);
    }

    @Override
    public void onPlayerCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * オプションメニュー生成時に呼び出されます。
     * 
     * @param menu アプリケーションメニュー
     * @return オプションメニューの作成に成功したら true を、失敗したら false を返します。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the player menu and hands it to the player view's setupMenu, so the view must
        // be a GestureView.
        return VideoPlayerHelper.inflateMenu(this, menu);
    }

    @Override
    public void setSource(Uri sourceUri) {
        super.playUri(sourceUri);
    }

    @Override
    public boolean callSuperOnPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // super.onCreateDialog may return null. Option turns that into None, and getOrElse then
        // builds the dialog with DialogBuilder, using the id copied into the anonymous function's
        // field.
        return Option$.MODULE$.apply(super.onCreateDialog(id)).getOrElse(new AbstractFunction0<Dialog>() {
            private final int dialogId;

            public final Dialog apply() {
                DialogBuilder dialogBuilder = new DialogBuilder(VideoPlayerActivity.this);
                return dialogBuilder.createDialog(this.dialogId);
            }

            {
                this.dialogId = id;
            }
        });
    }

    /**
     * オプションメニューページ選択時に呼び出されます。
     * 
     * @param item 選択されたメニューアイテム
     * @return 処理を行ったら true を、それ以外なら false を返します。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handleOrientationMenuItem sends items to VideoPlayerHelper.handleMenuItem, which passes
        // ids it does not handle on to handlePlaybackMenuItem.
        return OptionsMenuHelper.handleOptionsItem(this, item);
    }

    @Override
    public boolean handleOrientationMenuItem(MenuItem item) {
        return VideoPlayerHelper.handleMenuItem(this, item);
    }

    @Override
    public void onStart() {
        LifecycleHelper.start(this);
    }

    @Override
    public boolean handlePlaybackMenuItem(MenuItem item) {
        return PlayerActivityHelper.onOptionsItemSelected(this, item);
    }

    @Override
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        LifecycleHelper.stop(this);
    }

    @Override
    public void onPause() {
        VideoWidgetHelper.resetAndStop(this);
    }

    /**
     * オプションメニュー表示前に呼び出されます。
     * 
     * @param menu アプリケーションメニュー
     * @return 処理が成功したら true を、失敗したら false を返します。
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // updateMenuItems holds the orientation part: prepareMenu toggles the lock and unlock
        // items and then calls callSuperOnPrepareOptionsMenu.
        return OptionsMenuHelper.handlePrepareOptionsMenu(this, menu);
    }

    @Override
    public void onResume() {
        VideoWidgetHelper.loadAndSubscribe(this);
    }

    @Override
    public MediaController getMediaControllerWidget() {
        return this.mediaController;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Route to the superclass item handling, because onOptionsItemSelected above is taken over
        // by OptionsMenuHelper.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public V_2<Uri> getSourceOption() {
        return VideoWidgetHelper.currentSource(this);
    }

    @Override
    public void refresh()
    {
        ControllerHelper.resetIfSourcePresent(this);
    }

    @Override
    public boolean updateMenuItems(Menu menu) {
        return VideoPlayerHelper.prepareMenu(this, menu);
    }

    @Override
    public void setOrientationController(OrientationHost.OrientationController orientationController)
    {
        this.orientationController = orientationController;
    }

    @Override
    public VideoPlayerView getVideoPlayer()
    {
        // Returns the lazily built VideoSurfaceView.
        return getPlayer();
    }

    @Override
    public VideoPlayerView getPlayerView()
    {
        return super.createPlayer();
    }

    @Override
    public int getOrientationLockCount() {
        // Each call raises the persisted lock counter by one and returns the new value, e.g. 3
        // after two earlier calls.
        return VideoPlayerHelper.incrementOrientationLock(this);
    }

    @Override
    public void setMediaController(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public void setFallbackSourceOption(V_2<Uri> source) {
        this.source = source;
    }

    @Override
    public V_2<Uri> getFallbackSourceOption() {
        return this.source;
    }

    @Override
    public void setContentView(View view) {
        // Content views go through ControllerHelper, and the long-named method below is the route
        // to the superclass setContentView.
        ControllerHelper.setContentViewCompat(this, view);
    }

    @Override
    public void jp$co$ixnerex$toaster$video$widget$MediaControllerCreator$WsdBasicPlayerActivityMixin$$super$setContentView(View view) {
        super.setContentView(view);
    }
}
