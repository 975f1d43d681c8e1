/*
 * Forwards its launching intent to IntentLauncher.startCopy, going through W_2.MODULE$.a and
 * foreach, and then finishes. The two static helpers hand notification extras and the creation of
 * a NotificationActionFactory to NotificationRouteHandler.
 */
package jp.co.ixnerex.toaster.download.activity;

import S3.W_2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import j4.j_2;
import scala.runtime.BoxedUnit;

import jp.co.ixnerex.cencplayerlib.offline.service.NotificationActionFactory;

import app.download.dialog.NotificationRouteHandler;
import app.deeplink.ActivityHost;
import app.deeplink.IntentLauncher;

public class NotificationRouteActivity extends AppCompatActivity {
    public static boolean handleNotification(Bundle extras, ActivityHost host) {
        return NotificationRouteHandler.MODULE$.handleNotificationExtras(extras, host);
    }

    public static NotificationActionFactory getNotificationActionFactory() {
        return NotificationRouteHandler.MODULE$.createNotificationFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        W_2.MODULE$.a(getIntent()).foreach(new j_2<Intent, Object>() {
            @Override
            public final Object apply_2(Intent intent) {
                route(intent);
                // BoxedUnit.UNIT is the value the Object-returning apply_2 gives back for a call
                // that has no result of its own.
                return BoxedUnit.UNIT;
            }

            public final void route(Intent intent) {
                new IntentLauncher(NotificationRouteActivity.this).startCopy(intent);
            }
        });

        // finish is called after routing in every case, so this activity does not remain on
        // screen.
        finish();
    }
}
