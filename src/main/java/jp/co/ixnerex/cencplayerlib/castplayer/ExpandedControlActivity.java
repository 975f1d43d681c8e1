/*
 * Runs the expanded Cast controller screen. It fills the framework's custom button slots from
 * configuration and adds a media route button to the menu. Between onResume and onPause it listens
 * for the cast session ending. The listener is created in onResume, kept in sessionListener and
 * removed in onPause, so those two calls must stay paired. When a session ends while an item is
 * loaded and the receiver is not idle, it starts the resolved local player activity with the item,
 * stream position and parameters, so viewing can carry on on the device.
 */
package jp.co.ixnerex.cencplayerlib.castplayer;

import app.cast.CastManager;
import app.cast.CastSessionListener;
import app.core2.DimenIds;
import app.core2.MenuIds;
import app.config.ConfigLookup;
import controls.ControlButtonRegistry;

import common.AppResourceIds;

import util.LifecycleObserverFactory;

import launcher.CastLauncherResolver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlActivity extends ExpandedControllerActivity {

    /**
     * Assigned in each onResume and read in onPause; it is null before the first onResume.
     */
    CastSessionListener sessionListener;

    /**
     * Only slots that the framework reports as custom are touched; other slot types keep their
     * stock controls. The increment is passed as milliseconds to the forward or rewind binding.
     */
    private void bindCustomButton(int slotIndex, ControlButtonRegistry.ButtonSpec button) {
    	if (getButtonTypeAt(slotIndex) == R.id.cast_button_type_custom) {
    		ImageView view = getButtonImageViewAt(slotIndex);

    		view.setVisibility(View.VISIBLE);
    		view.setBackground(null);
    		view.setImageResource(button.getDrawableRes());
    		long seekDelta = button.getIncrementMs();

            if (button.isForward()) {
                getUIMediaController().bindViewToForward(view, seekDelta);
            }
            if (button.isBackward()) {
            	getUIMediaController().bindViewToRewind(view, seekDelta);
            }
        }
	}

	private void bindButtonAt(int slotIndex, ControlButtonRegistry.ButtonSpec button) {
		bindCustomButton(slotIndex, button);
	}

	/**
	 * Walks every slot that the controller exposes and binds only those the lookup has a spec for.
	 * The slot index is copied to an effectively final local so the lambda can capture it.
	 */
	private void bindAllButtons() {
		ConfigLookup.Lookup lookup = ConfigLookup.fromContext(this);
		for (int slotIndex = 0; slotIndex < getButtonSlotCount(); ++slotIndex) {
			int index = slotIndex;
			lookup.find(slotIndex).ifPresent(button -> bindButtonAt(index, button));
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views the parent builds pick up its
        // attributes.
        getTheme().applyStyle(AppResourceIds.Styles.appTheme, false);
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate because it needs the parent's button views and
        // UIMediaController.
        bindAllButtons();
        getLifecycle().addObserver(LifecycleObserverFactory.instance.create());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The app menu is inflated after the parent's menu, so the items from both appear, and the
        // route item is then wired to the Cast route chooser.
        getMenuInflater().inflate(MenuIds.castMenu, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, DimenIds.mediaRouteMenuItem);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CastManager castManager = CastManager.getInstance();
		SessionManager sessionManager = castManager.getSessionManager2();
		// This removal matches the registration in onResume, so listeners do not pile up over
		// repeated resume cycles.
		sessionManager.removeSessionManagerListener(sessionListener, CastSession.class);

    }

    @Override
    protected void onResume() {
    	super.onResume();

        final Context appContext = getApplicationContext();
        final CastManager castManager = CastManager.getInstance();
		final SessionManager sessionManager = castManager.getSessionManager2();

		// A new listener is built on every resume and replaces the previous reference.
		sessionManager.addSessionManagerListener(sessionListener = new CastSessionListener() {
			@Override
			public void onSessionEnding(CastSession session) {
				super.onSessionEnding(session);

				// The hand-off happens only if an item was loaded and the receiver is not idle,
				// that is, something was playing or paused.
				if (castManager.getCurrentItem() != null) {
					if (!castManager.isIdle()) {
						// If no player activity resolves, nothing is launched and the session
						// simply ends.
						Class resolvedActivity = (Class) CastLauncherResolver.INSTANCE.get(appContext).findPlayerActivity(appContext).orElse(null);

						if (resolvedActivity != null) {
						Intent intent = new Intent(appContext, resolvedActivity);
						intent.putExtra("movie", castManager.getCurrentItem());
			            intent.putExtra("position", castManager.getStreamPosition());
			            intent.putExtra("app_params", castManager.getCurrentMovie());
			            startActivity(intent);
						}
					}
				}

				// The listener removes itself after the first ending event, so it acts at most
				// once per resume.
				sessionManager.removeSessionManagerListener(this, CastSession.class);
			}
		}, CastSession.class);
    }

}
