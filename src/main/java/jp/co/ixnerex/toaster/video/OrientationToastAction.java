/*
 * Shows a toast saying that orientation was locked or unlocked. It runs for the value inside an
 * Option, so it fires only when a lock actually changed something. The host must also be a
 * Context, because it is passed straight to Toast.makeText.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;

import android.content.Context;
import android.widget.Toast;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

import res.StringRes;

public final class OrientationToastAction extends AbstractFunction1 implements Serializable
{
    private final OrientationHost host;

    public OrientationToastAction(OrientationHost orientationHost)
    {
        this.host = orientationHost; }

    public Object apply(Object value) {
        showOrientationToast((Enumeration.Value)value);
        return BoxedUnit.UNIT;
    }

    public void showOrientationToast(Enumeration.Value orientation) {
        // ロック回数が 10 未満の間は長めに表示する
        int duration;
        // Durations 1 and 0 are Toast.LENGTH_LONG and LENGTH_SHORT. In VideoPlayerActivity,
        // reading the count also raises it, so the first nine toasts are long; from the tenth
        // call, which returns 10, they are short.
        if (this.host.getOrientationLockCount() < 10) {
            duration = 1;
        } else {
            duration = 0;
        }
        Enumeration.Value sensor = OrientationHost.OrientationValues.MODULE$.Sensor();
        int message;
        if (sensor == null ? orientation == null : sensor.equals(orientation)) {
            // Long toasts use the detail text and short ones the plain text.
            message = (duration != 0) ? StringRes.orientation_unlocked_detail : StringRes.orientation_unlocked;
        }
        else {
            message = (duration != 0) ? StringRes.orientation_locked_detail : StringRes.orientation_locked;
        }

        Toast.makeText((Context)this.host, message, duration).show();
    }
}
