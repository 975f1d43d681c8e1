/*
 * Acts as a pass-through activity. It resolves the URI in its intent data into a playback config
 * in a background task, then launches the player with that config and a start position. It
 * finishes itself at once.
 */
package jp.co.ixnerex.cencplayerlib.player;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;
import app.media.parse.PlayerLauncher;
import app.media.parse.UriParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class PlayerHub extends Activity
{
	public static final String PROVIDER_POSITION = "position";
	public static final String PROVIDER_APP_PARAMS = "app_params";
	public static final String PROVIDER_MOVIE = "movie";

	public static void start(Context actContext, Uri jsonUri) {
		actContext.startActivity(new Intent(actContext, PlayerHub.class).setData(jsonUri));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Uri uri = getIntent().getData();
		final String url = getIntent().getDataString();
		if (uri != null) {
			new UriParser.ResolveTask() {
				@Override
				protected void onPostExecute(PlaybackConfig config) {
					if (config != null) {
						MediaRequest request = config.toRequest(getApplicationContext());
						// The 1000L factor makes the product a long, so 90 becomes 90000 without
						// int overflow.
						long startPosition = config.getHeartbeatConfig().getStartPosition() * 1000L;
						PlayerLauncher.launch(PlayerHub.this, config, request, startPosition);
					}
				}
			}.execute(uri);
		}

		// Runs right after the task starts, not when it completes; with no intent data, or a null
		// config, nothing is launched.
		finish();
	}
}
