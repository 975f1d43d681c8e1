/*
 * Receives HDMI broadcasts and passes a connected or disconnected flag to HdmiStateHandler.
 * onReceive ignores intents without extras, then checks each HdmiEvent candidate in turn. The
 * first candidate whose action equals the intent's action reads the flag from the extras, and only
 * that one is handled.
 */
package jp.co.ixnerex.drm.android.os.hdmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hdmi.HdmiStateHandler;

/**
 * HDMI inputの状態通知を受信します。
 */
public class HdmiBroadcastReceiver extends BroadcastReceiver {

	/**
	 * HDMI input状態をbooleanで取り出します。
	 */
	public interface HdmiEvent {
		/**
		 * インテントアクションを返します。
		 * @return インテントアクション
		 */
		String getAction();
		/**
		 * HDMI input状態を返します。
		 * @param extra インテントに添付された通知情報
		 * @return HDMI接続中の場合true
		 */
		boolean matches(Bundle extra);
	}

	public static final class SonyHdmiEvent implements HdmiEvent {
		@Override
		public String getAction() {
			return "com.sonyericsson.intent.action.HDMI_EVENT";
		}
		@Override
		public boolean matches(Bundle extra) {
			// Calling equalsIgnoreCase on the literal means a missing state extra (null) gives
			// false instead of throwing.
			return "HDMI_IN_USE".equalsIgnoreCase(extra.getString("com.sonyericsson.intent.extra.HDMI_STATE"));
		}
	}

	public static final class PlugEvent implements HdmiEvent {
		@Override
		public String getAction() {
			return "android.intent.action.HDMI_PLUGGED";
		}
		@Override
		public boolean matches(Bundle extra) {
			// getBoolean returns false when the "state" key is absent, so a plug intent without it
			// counts as disconnected.
			return extra.getBoolean("state");
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

	// intentバンドル取り出し
		Bundle objBundle = intent.getExtras();
		// Without extras no candidate can read a state, so the intent is dropped.
		if (objBundle == null) {
			return;
		}

		// The break stops after the first action match, so an intent is handled at most once; an
		// action matching no candidate is silently ignored.
		HdmiEvent[] candidates = {new PlugEvent(), new SonyHdmiEvent()};
		for (HdmiEvent event: candidates) {
			if (event.getAction().equals(action)) {
				new HdmiStateHandler(context).handle(event.matches(objBundle));
				break;
			}
		}
	}
}
