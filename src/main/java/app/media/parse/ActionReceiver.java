/*
 * Subscribes one handler to a single broadcast action on the app-local LocalBroadcastManager and
 * forwards every matching Intent to it. The static register call builds and registers the receiver
 * in one step, and unregister detaches it from the same manager.
 */
package app.media.parse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ActionReceiver
  extends BroadcastReceiver
{
  private IntentHandler config;
  private LocalBroadcastManager broadcastManager;

  private ActionReceiver(Context paramContext, IntentHandler paramIntentHandler, String paramString)
  {
    this.config = paramIntentHandler;
    // The manager is looked up through the application context, so any Context the caller passes
    // resolves to the same manager instance.
    this.broadcastManager = LocalBroadcastManager.getInstance(paramContext.getApplicationContext());
    this.broadcastManager.registerReceiver(this, new IntentFilter(paramString));
  }

  public static ActionReceiver register(Context paramContext, IntentHandler paramIntentHandler, String paramString)
  {
    return new ActionReceiver(paramContext, paramIntentHandler, paramString);
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    this.config.handle(paramIntent);
  }

  public void unregister()
  {
    this.broadcastManager.unregisterReceiver(this);
  }

  public static abstract interface IntentHandler
  {
    public abstract void handle(Intent paramIntent);
  }
}
