// Stand-in for the Cast framework's ExpandedControllerActivity (Google Play services, not served): a plain
// full-screen controller for the media being cast. It shows the title and the device, four button slots of
// the custom type (hidden until the app binds them), play/pause and stop casting, and closes when the session
// ends.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class ExpandedControllerActivity extends AppCompatActivity {
    private static final int SLOT_COUNT = 4;

    private final ImageView[] slots = new ImageView[SLOT_COUNT];
    private UIMediaController uiMediaController;
    private TextView titleView;
    private final SessionManagerListener<CastSession> closeOnEnd = new SessionManagerListener<CastSession>() {
        @Override public void onSessionStarting(CastSession session) { }
        @Override public void onSessionStarted(CastSession session, String sessionId) { }
        @Override public void onSessionStartFailed(CastSession session, int error) { }
        @Override public void onSessionEnding(CastSession session) { }
        @Override public void onSessionEnded(CastSession session, int error) { finish(); }
        @Override public void onSessionResuming(CastSession session, String sessionId) { }
        @Override public void onSessionResumed(CastSession session, boolean wasSuspended) { }
        @Override public void onSessionResumeFailed(CastSession session, int error) { }
        @Override public void onSessionSuspended(CastSession session, int reason) { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiMediaController = new UIMediaController(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        titleView = new TextView(this);
        root.addView(titleView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i] = new ImageView(this);
            slots[i].setVisibility(View.GONE);
            buttons.addView(slots[i], new LinearLayout.LayoutParams(120, 120));
        }
        root.addView(buttons);
        Button toggle = new Button(this);
        toggle.setText("Play/Pause");
        uiMediaController.bindViewToTogglePlayback(toggle);
        root.addView(toggle);
        Button stop = new Button(this);
        stop.setText("Stop casting");
        stop.setOnClickListener(v -> CastContext.getSharedInstance(this).getSessionManager().endCurrentSession(true));
        root.addView(stop);
        setContentView(root);
        CastContext.getSharedInstance(this).getSessionManager().addSessionManagerListener(closeOnEnd, CastSession.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RemoteMediaClient client = uiMediaController.getRemoteMediaClient();
        MediaInfo info = client == null ? null : client.getMediaInfo();
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        // The title is set only here, on resume, whereas the real activity refreshes it whenever
        // the media status changes.
        if (info != null && info.getMetadata() != null && session != null) {
            titleView.setText(info.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE")
                    + " - " + session.getCastDevice().getFriendlyName());
        }
    }

    @Override
    protected void onDestroy() {
        CastContext.getSharedInstance(this).getSessionManager().removeSessionManagerListener(closeOnEnd, CastSession.class);
        super.onDestroy();
    }

    public final int getButtonSlotCount() {
        return SLOT_COUNT;
    }

    /**
     * Every slot reports the custom type and the index goes unchecked here, whereas the real
     * activity reports the type configured for that slot.
     */
    public final int getButtonTypeAt(int slotIndex) {
        return R.id.cast_button_type_custom;
    }

    public final ImageView getButtonImageViewAt(int slotIndex) {
        return slots[slotIndex];
    }

    public UIMediaController getUIMediaController() {
        return uiMediaController;
    }
}
