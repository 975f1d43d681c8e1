/*
 * Runs a callback when a display other than the default one is added or changes, and only when the
 * presentationEnabled flag is true. The callback is live only between the observer's onActive and
 * onInactive calls. onActive registers a display listener and scans presentation displays that are
 * already attached, and onInactive unregisters the listener. Each event builds a fresh
 * PresentationChecker, which compares the reported id with the id of display 0. Removals are
 * ignored.
 */
package jp.co.ixnerex.cencplayerlib.player;

import lifecycle.ActiveStateObserver;
import lifecycle.ObserverAdapters;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManager.DisplayListener;
import android.view.Display;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;
import java.util.Optional;

import androidx.core.hardware.display.DisplayManagerCompat;

class DisplayChangeWatcher
{
	final Context context;
	final Runnable onDisplayChange;

	private final DisplayListener displayListener = new DisplayListener()
	{

		@Override
		public void onDisplayRemoved(int displayId)
		{
		}

		@Override
		public void onDisplayChanged(int displayId)
		{
			new PresentationChecker().onDisplayIdChanged(displayId);
		}

		@Override
		public void onDisplayAdded(int displayId)
		{
			new PresentationChecker().onDisplayIdChanged(displayId);
		}
	};

	final ActiveStateObserver lifecycleObserver = new ActiveStateObserver()
	{

		@Override
		public void onActive(LifecycleOwner owner)
		{
			// A null handler delivers the callbacks on the calling thread's looper.
			getDisplayManager().registerDisplayListener(displayListener, null);
			// The listener reports only later events, so displays that are already attached are
			// checked here.
			new PresentationChecker().checkPresentationDisplays();
		}

		@Override
		public void onInactive(LifecycleOwner owner)
		{
			getDisplayManager().unregisterDisplayListener(displayListener);
		}
	};

	private class PresentationChecker
	{
		final int initialDisplayId;
		final DisplayManagerCompat displayManagerCompat;

		PresentationChecker()
		{
			displayManagerCompat = DisplayManagerCompat.getInstance(context);
			// Takes the id of display 0, falling back to 0 when that display is not found.
			initialDisplayId = Optional
					.ofNullable(displayManagerCompat.getDisplay(0))
					.map(Display::getDisplayId)
					.orElse(0);

		}

		void checkPresentationDisplays()
		{
			Display[] displays = displayManagerCompat.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

			for (Display display : displays) {
				onDisplayIdChanged(display.getDisplayId());
			}
		}

		// Any display other than the default one triggers the callback
		void onDisplayIdChanged(int displayId)
		{
			// Suppose display 0 has id 0 and an external display is added with id 2. The listener
			// passes 2, which differs, so the callback runs. The callback can therefore run once
			// per presentation display and again on each later change.
			if (displayId != initialDisplayId) {
				onDisplayChange.run();
			}
		}


	}

	DisplayChangeWatcher(Context context, Runnable onDisplayChange)
	{
		this.context = context;
		this.onDisplayChange = onDisplayChange;

	}

	static void watch(ComponentActivity activity, Runnable onDisplayChange)
	{
		DisplayChangeWatcher watcher = new DisplayChangeWatcher(activity, onDisplayChange);
		if (watcher.isPresentationEnabled()) {
			LifecycleObserver observer = ObserverAdapters.DEFAULT.adapt(watcher.lifecycleObserver);
			activity.getLifecycle().addObserver(observer);
		}
	}

	private DisplayManager getDisplayManager()
	{
		DisplayManager manager = ContextCompat.getSystemService(context, DisplayManager.class);
		Objects.requireNonNull(manager);
		return manager;
	}

	boolean isPresentationEnabled()
	{
		return context.getResources().getBoolean(BoolRes.presentationEnabled);
	}
}
