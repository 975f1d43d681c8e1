/*
 * Hosts the player fragment in an edge-to-edge window that is kept awake, and turns the fragment's
 * callbacks into UI. Playback state drives the overlay and the controller, errors open a dialog,
 * and each loaded config sets the title and a fallback URL. Back, the close button and onPrepared
 * all leave through exitPlayer. exitPlayer marks the exit as requested, so finish() opens that URL
 * once before closing. A non-default display also finishes the activity.
 */
package jp.co.ixnerex.cencplayerlib.player;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;
import app.media.parse.PlayerControl;
import app.media.parse.PlayerErrorCode;

import app.player.PlayerFragment;

import androidx.media3.common.PlaybackException;

import cast.CastResources;

import controls.PlayerUiController;
import controls.PlayerViewModel;

import jp.co.ixnerex.toaster.video.SettingsActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

@SuppressWarnings("unused")
public class PlayerActivity extends AppCompatActivity
        implements PlayerControl, PlayerFragment.ViewsConsumer {

    protected final String tag = "PlayerActivity";

    protected final String fragmentTag = "PLAYER_FRAGMENT";
    protected PlayerFragment playerFragment;
    /**
     * Set by exitPlayer and openSettings; finish() redirects only when this is true.
     */
    protected boolean finishRequested = false;

    /**
     * Cleared on the first redirect attempt, so the URL opens at most once.
     */
    private boolean redirectPending = true;
    /**
     * Set in setPositionProvider from the ad config's on-close URL; null until then.
     */
    private String fallbackUrl;

    /**
     * The config of the item playing, set once the player is ready; null before.
     */
    protected PlaybackConfig currentItem;

    private PlayerUiController playerController;

    /**
     * Enabled from the start, so back always goes through exitPlayer.
     */
    private final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            exitPlayer();
        }
    };

    private void exitPlayer() {
        finishRequested = true;
        finish();
    }

    /**
     * The LiveData value is unboxed, so it must be non-null.
     */
    private void updateControls(Boolean playing) {
        if (playing) {
            playerController.onPlaying();
        } else {
            playerController.onPaused(findViewById(IdRes.playerContainerId));
        }
    }

    /**
     * Finishes without setting finishRequested, so closing after an error redirects only if an
     * exit or settings request came first.
     */
    private void onDialogOk(DialogInterface dialogInterface, int i) {
        finish();
    }

    private void onErrorDialogDismissed(DialogInterface dialogInterface) {
        finish();
    }

    private void onSettingsClicked(View btn) {
        openSettings();
    }

    private void onCloseClicked(View btn) {
        exitPlayer();
    }

    /**
     * Needs both the pipSupported flag and the device feature.
     */
    private void enterPipIfSupported() {
        if (getResources().getBoolean(BoolRes.pipSupported) &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            enterPictureInPictureMode();
        }
    }

    /**
     * The int goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     */
    @Override
    public void onPlaybackState(int playing) {
        findViewById(IdRes.overlayViewId).setVisibility(playing);
    }

    public PlayerFragment createPlayerFragment() {
        return new PlayerFragment();
    }

    public Fragment findPlayerFragment() {
        return getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * Subclasses override this; onCreate copies the answer into the view model on each creation.
     */
    protected boolean shouldStartPlayback() {
        return true;
    }

    /**
     * Marks the exit as requested without finishing, so whichever finish() comes next opens the
     * fallback URL.
     */
    public void openSettings() {
        finishRequested = true;
        startActivityForResult(new Intent(this, SettingsActivity.class), 0);
    }

    /**
     * The message is the error code's category string formatted with its message; OK and dismissal
     * both finish the activity.
     */
    public void showErrorDialog(@SuppressWarnings("TypeMayBeWeakened") PlaybackException error) {
        PlayerErrorCode pec = PlayerErrorCode.fromException(error);
        new AlertDialog.Builder(PlayerActivity.this).
                setTitle(this.getString(StringRes.errorDialogTitleId)).
                setMessage(this.getString(pec.category, pec.message)).
                setPositiveButton("OK", this::onDialogOk).
                setOnDismissListener(this::onErrorDialogDismissed).
                show();
    }

    /**
     * Runs on each resume, replacing earlier click listeners rather than adding more.
     */
    protected void setupTouchControls() {
        View touchDetector = findViewById(IdRes.touchOverlayId);
        if (this.getResources().getBoolean(BoolRes.touchControlsVisible)) {
            touchDetector.setVisibility(View.VISIBLE);
            touchDetector.setOnClickListener(this::onSettingsClicked);
        } else {
            touchDetector.setVisibility(View.GONE);
        }
        findViewById(IdRes.closeButtonId).setOnClickListener(this::onCloseClicked);
    }

    public void setTitleText(String titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            TextView titleTextView = findViewById(IdRes.titleTextId);
            titleTextView.setText(titleText);
        }
    }

    @Override
    public void attachViews(View... views) {
        // Views that arrive before onCreate creates the controller are dropped.
        if (playerController != null) {
            playerController.addViews(views);
            playerController.refresh();
        }
    }

    protected String getFallbackUrl() {
        return this.fallbackUrl;
    }

    /**
     * Valid only after setPositionProvider stores a non-null config; otherwise this throws.
     */
    protected String getCurrentTitle() {
        return currentItem.getContentInfo().getTitle();
    }

    @Override
    public void finish() {
        // After a back press, exitPlayer has set finishRequested. The first call then clears
        // redirectPending and opens a non-empty URL, and a later call goes straight to
        // super.finish().
        if (redirectPending && finishRequested) {
            redirectPending = false;

            // Any failure, such as no app being able to open the URL, is swallowed so finishing
            // still proceeds.
            try {
                String url = getFallbackUrl();
                if (!TextUtils.isEmpty(url)) {
                    this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Exception ignored) {

            }
        }
        super.finish();
    }

    @Override
    public void onError(PlaybackException e) {
        showErrorDialog(e);
    }

    @Override
    public boolean onLoad(MediaRequest info) {
        return true;
    }

    @Override
    public void onPrepared() {
        // The fragment calls this when playback ends while casting. That ends the player as a
        // requested exit, so the fallback redirect applies.
        exitPlayer();
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this, SystemBarStyle.dark(0));
        setContentView(LayoutRes.playerLayoutId);
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // FLAG_SECURE blocks screenshots and non-secure displays while secure mode is on.
        if (CastResources.isSecureModeEnabled(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // On recreation the fragment manager restores the fragment itself, so it is looked up by
        // tag rather than added twice.
        if (savedInstanceState == null) {
            playerFragment = createPlayerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(IdRes.playerContainerId, playerFragment, fragmentTag)
                    .commit();
        } else {
            playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }

        // Passes finish, not exitPlayer, so a display change redirects only if an exit was already
        // requested.
        DisplayChangeWatcher.watch(this, this::finish);
        // Created before the observer below is attached, since updateControls uses it without a
        // null check.
        playerController = new PlayerUiController(getWindow(),
                findViewById(IdRes.overlayViewId));
        playerController.init();

        PlayerViewModel viewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(PlayerViewModel.class);
        viewModel.setStartPlayback(shouldStartPlayback());
        viewModel.getPlayingState().observe(this, this::updateControls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (CastResources.isSecureModeEnabled(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Makes getIntent return the new intent; playerFragment is null if the lookup on
        // recreation found nothing.
        setIntent(intent);
        if (playerFragment != null) {
            playerFragment.loadFromIntent(intent);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTouchControls();
        // Locks to either landscape direction, following the sensor, when the flag is true.
        if (this.getResources().getBoolean(BoolRes.landscapeOrientationLock)) {
            //noinspection SourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        enterPipIfSupported();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStop2() {

    }

    @Override
    public void setPositionProvider(PlaybackConfig uri) {

        // A null config is ignored, keeping the earlier item, URL and title; a null or empty
        // on-close URL disables the redirect.
        if (uri != null) {
            currentItem = uri;
            fallbackUrl = uri.getAdConfig().getOnCloseUrl();

            setTitleText(uri.getContentInfo().getTitle());
        }
    }
}
