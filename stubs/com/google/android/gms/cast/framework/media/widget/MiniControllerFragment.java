// Stand-in for the Cast framework's MiniControllerFragment (Google Play services, not served): a bar that
// shows what is being cast and on which device, with play/pause; a tap on the title opens the expanded
// controller the Cast options name. It is hidden while nothing is cast.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;

public class MiniControllerFragment extends Fragment {
    private LinearLayout bar;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UIMediaController controller = new UIMediaController(requireActivity());
        bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(Color.DKGRAY);
        title = new TextView(requireContext());
        title.setTextColor(Color.WHITE);
        title.setOnClickListener(v -> openExpandedController());
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button toggle = new Button(requireContext());
        toggle.setText("Play/Pause");
        controller.bindViewToTogglePlayback(toggle);
        bar.addView(toggle);
        return bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        CastSession session = CastContext.getSharedInstance(requireContext()).getSessionManager().getCurrentCastSession();
        RemoteMediaClient client = session == null ? null : session.getRemoteMediaClient();
        MediaInfo info = client == null ? null : client.getMediaInfo();
        // Visibility and title are updated only on resume, not when a session later starts or
        // ends, whereas the real fragment follows the session as it changes.
        bar.setVisibility(info == null ? View.GONE : View.VISIBLE);
        if (info != null && info.getMetadata() != null) {
            title.setText(info.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE")
                    + " - " + session.getCastDevice().getFriendlyName());
        }
    }

    private void openExpandedController() {
        CastMediaOptions options = CastContext.getSharedInstance(requireContext()).getCastOptions().getCastMediaOptions();
        if (options != null && options.getExpandedControllerActivityClassName() != null) {
            startActivity(new Intent().setClassName(requireContext(), options.getExpandedControllerActivityClassName()));
        }
    }
}
