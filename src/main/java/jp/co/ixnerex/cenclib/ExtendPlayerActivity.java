/*
 * Plays media through PlayerActivity and sends DRM content through a rights session first. onLoad
 * uses the stream flags or file extension to decide whether to hand the URI to the lazily created
 * session. The session's callback starts DrmRightsCheckActivity for a result, and onActivityResult
 * then either finishes or reopens the session URI. The last DRM URI survives recreation in
 * instance state, and the session state is saved, restored and cleared along with the activity
 * lifecycle. On completion, the position of content that has a license URL is passed to
 * OfflineContentHelper.
 */
package jp.co.ixnerex.cenclib;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackLifecycleObserver;
import app.media.parse.PlayerConfig;
import app.media.parse.StreamInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.rights.api.RightsIntentExtras;
import app.rights.api.SessionFactory;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import jp.co.ixnerex.cencplayerlib.player.PlayerActivity;
import jp.co.ixnerex.toaster.video.SettingsActivity;

import app.deeplink.PlayerSettings;

public class ExtendPlayerActivity extends PlayerActivity {
    /**
     * Built on first use by getDrmManager; go through that method so it is never null.
     */
    private SessionFactory.Session2 drmManager;
    protected final String tag2 = "ExtendPlayerActivity";
    /**
     * Shared by DrmCallback.onSession and onActivityResult to match the rights check result.
     */
    private final int drmRequestCode = 32101;
    private final int settingsRequestCode = 1001;
    /**
     * URI last handed to the DRM session; empty means none, and onLoad then uses the stream's own
     * URI. It is kept across recreation under uriStateKey and reset by onNewIntent.
     */
    private String lastUri;
    private String uriStateKey;
    private DrmCallback drmCallback;

    public ExtendPlayerActivity() {
        lastUri = "";
        uriStateKey = "saved_uri";
        drmCallback = new DrmCallback();
    }

    private void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        SessionFactory.Options options = SessionFactory.Options.DEFAULT.withEnabled(true);
        getDrmManager().open(uri, options);
    }

    private SessionFactory.Session2 getDrmManager() {
        // Built once with drmCallback as listener, so every later call shares one session.
        if (drmManager == null) {
            drmManager = SessionFactory.create(getApplicationContext(), drmCallback);
        }
        return drmManager;
    }

    @Override
    protected boolean shouldStartPlayback() {
        PlayerSettings settings = new PlayerSettings(this);
        return settings.isFullscreen();
    }

    @Override
    public void openSettings() {
        finishRequested = true;
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, settingsRequestCode);
    }

    @Override
    public boolean onLoad(MediaRequest mediaRequest) {
        if (mediaRequest == null) {
            return false;
        }
        StreamInfo streamInfo = new StreamInfo(mediaRequest, PlayerConfig.DeviceType.MOBILE);
        // lastUri can be null after a bundle without the key; TextUtils.isEmpty treats null like
        // empty, so streamInfo.uri is used. After onNewIntent, lastUri is "" and the new stream
        // URI is chosen too.
        Uri uri = Uri.parse(TextUtils.isEmpty(lastUri) ? streamInfo.uri : lastUri);
        // only DRM content (flag 4 or .wsdcf) goes through the session
        if (streamInfo.flags == 4
                || streamInfo.uri.endsWith(".wsdcf")) {
            // The DRM test reads streamInfo.uri even when a remembered lastUri is the URI opened.
            openUri(uri);
            lastUri = uri.toString();
            // false for DRM content handed to the session, true for all other content.
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == drmRequestCode) {
            // The session judges the rights check result; when it returns false the player closes.
            if (!getDrmManager().onActivityResult(resultCode, data)) {
                finish();
                return;
            }
            // Only the StartAndStop default state reopens the session URI; other states do nothing
            // here.
            switch (PlaybackLifecycleObserver.getDefaultState()) {
                case StartAndStop:
                    Uri uri = getDrmManager().getUri();
                    openUri(uri);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // getString gives null when the key is absent; onLoad copes with that through
            // TextUtils.isEmpty.
            lastUri = savedState.getString(uriStateKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop clears the session state as well, so both exits leave it empty.
        getDrmManager().clearState();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Drops the previous DRM URI so the new intent's stream is loaded instead of the old one.
        lastUri = "";
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Mirrors onSaveInstanceState: session state first, then lastUri under uriStateKey.
        getDrmManager().restoreState(savedInstanceState);
        lastUri = savedInstanceState.getString(uriStateKey);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDrmManager().saveState(outState);
        outState.putString(uriStateKey, lastUri);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDrmManager().clearState();
    }

    @Override
    public void onComplete() {
        MediaRequest mediaRequest = playerFragment.getMovie();
        // Only content with a license URL gets its position stored.
        if (mediaRequest == null || mediaRequest.licenseUrl == null) {
            return;
        }
        OfflineContentHelper.updatePlaybackPosition(getApplicationContext(),
                mediaRequest.retryCount,
                playerFragment.getCurrentPosition(),
                playerFragment.getCurrentDuration());
    }

    /**
     * Listener passed to the session in getDrmManager; its methods start the rights check and hand
     * back the URI to play.
     */
    protected class DrmCallback implements SessionFactory.SessionListener {
        @Override
        public void onSession(RightsIntentExtras extras) {
            Intent rightsIntent = new Intent(getApplicationContext(),
                    DrmRightsCheckActivity.class);
            // extras.toIntent fills the rights intent; the result arrives in onActivityResult
            // under drmRequestCode.
            startActivityForResult(extras.toIntent(rightsIntent), drmRequestCode);
        }

        @Override
        public void onLicenseUrl(Uri url) {
            // The session hands over the URI to play. A null URL leaves the current one unchanged.
            if (url == null) {
                return;
            }
            playerFragment.setMovieUri(url);
        }

        @Override
        public void onError(Exception e) {
        }
    }
}
