/*
 * Defines how a video activity locks and releases its screen orientation and carries that choice
 * across recreation. OrientationController holds the chosen value, starting at Sensor, pushes it
 * to the activity with setRequestedOrientation and stores its id in the saved-state bundle.
 * OrientationValues enumerates the five supported orientations, and their ids are those request
 * codes. Hosts implement the abstract methods so shared helper code can reach the controller, the
 * lock counter and the superclass state and menu calls.
 */
package jp.co.ixnerex.toaster.video;

import scala.Enumeration;
import scala.None$;
import scala.Option;
import scala.Option$;
import scala.Some;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public interface OrientationHost {
    public static class OrientationController {
        /**
         * Bundle key under which saveState writes the orientation id and restoreState reads it.
         */
        private final String stateKey = "VideoActivityOrientation.State";
        /**
         * Sensor here means unlocked.
         */
        private Enumeration.Value orientation;
        private final Activity activity;

        public OrientationController(Activity activity)
        {
            this.activity = activity;
            this.orientation = OrientationHost.OrientationValues.MODULE$.Sensor();
        }

        private void setOrientation(Enumeration.Value orientation) {
            this.orientation = orientation;
        }

        /**
         * Returns Some only when the request actually changes. If the activity already requests
         * this id, nothing is set and None comes back, so callers show no toast for a repeated
         * lock.
         */
        private Option<Enumeration.Value> applyOrientation() {
            Enumeration.Value orientation2 = getOrientation();
            if (orientation2.id() == this.activity.getRequestedOrientation()) {
                return (Option<Enumeration.Value>) (Option) None$.MODULE$;
            }
            this.activity.setRequestedOrientation(orientation2.id());
            return new Some<>(orientation2);
        }

        /**
         * True whenever the stored value is anything but Sensor, e.g. after locking to Landscape.
         */
        public boolean isOrientationLocked() {
            Enumeration.Value current = getOrientation();
            Enumeration.Value sensor = OrientationHost.OrientationValues.MODULE$.Sensor();
            return !(current == null ? sensor == null : current.equals(sensor));
        }

        /**
         * A fresh start (null bundle) pushes the initial Sensor value to the activity, while a
         * recreated activity takes the saved value instead.
         */
        public void initState(Bundle bundle) {
            if (bundle == null)
                applyOrientation();
            else
                restoreState(bundle);
        }

        public void restoreState(Bundle bundle)
        {
            // The saved id is turned back into a value by findByCode. An id that matches no value
            // gives None and leaves the orientation as it is.
            Option$.MODULE$.apply(bundle).foreach(
                new AbstractFunction1<Bundle, Option<Enumeration.Value>>()
                {
                    public Option<Enumeration.Value> apply(Bundle bundle)
                    {
                        return OrientationController.this.mapOrientation(OrientationHost.OrientationValues.MODULE$.findByCode(bundle.getInt(OrientationController.this.getStateKey())));
                    }
                });
        }

        public void saveState(Bundle bundle)
        {
            Option$.MODULE$.apply(bundle).foreach(
                new AbstractFunction1<Bundle, BoxedUnit>() {

                    public BoxedUnit apply(Bundle bundle)
                    {
                        // Only the numeric id is stored, so the enumeration ids must stay stable
                        // for restore to find the same value.
                        bundle.putInt(OrientationController.this.getStateKey(), OrientationController.this.getOrientation().id());
                        return BoxedUnit.UNIT;
                    }
                });
        }

        /**
         * The value is stored before it is applied, so saveState and isOrientationLocked see the
         * new choice even when applyOrientation reports no change.
         */
        public Option<Enumeration.Value> lockOrientation(Enumeration.Value orientationValue) {
            setOrientation(orientationValue);
            return applyOrientation();
        }

        public Option<Enumeration.Value> unlockOrientation() {
            return lockOrientation(OrientationHost.OrientationValues.MODULE$.Sensor());
        }

        /**
         * Locks to whatever fixed orientation the screen shows now; e.g. landscape at display
         * rotation 270 becomes ReverseLandscape. None from DisplayOrientation means nothing is
         * locked.
         */
        public Option<Enumeration.Value> lockToDisplayRotation() {
            return mapOrientation(DisplayOrientation.MODULE$.currentOrientation(this.activity));
        }

        /**
         * Locks only when an orientation is present and passes on lockOrientation's result, so
         * None in gives None out.
         */
        public Option<Enumeration.Value> mapOrientation(Option<Enumeration.Value> option)
        {
            return option.flatMap(
                new AbstractFunction1<Enumeration.Value, Option<Enumeration.Value>>()
                {
                    public Option<Enumeration.Value> apply(Enumeration.Value orientation)
                    {
                        return OrientationHost.OrientationController.this.lockOrientation(orientation);
                    }
                });
        }

        public String getStateKey() {
            return this.stateKey;
        }

        public Enumeration.Value getOrientation() {
            return this.orientation;
        }
    }

    /**
     * The ids double as the activity's requested-orientation codes, since applyOrientation hands
     * id() straight to setRequestedOrientation. Changing an id changes what the platform is asked
     * for and stops saved ids from being restored.
     */
    public static class OrientationValues extends Enumeration
    {
        private final Enumeration.Value Portrait;
        private final Enumeration.Value ReverseLandscape;
        private final Enumeration.Value ReversePortait;
        private final Enumeration.Value Sensor;
        private final Enumeration.Value Landscape;

        public OrientationValues()
        {
            MODULE$ = this;

            this.Landscape = Value(0);
            this.Portrait = Value(1);
            this.Sensor = Value(4);
            this.ReverseLandscape = Value(8);
            this.ReversePortait = Value(9);
        }

        /**
         * Swaps each orientation with its upside-down partner, e.g. Portrait gives ReversePortait.
         * Sensor has no partner, so it comes back unchanged.
         */
        public Enumeration.Value reverseOf(Enumeration.Value orientationValue)
        {
            if (Landscape().equals(orientationValue))
                return ReverseLandscape();
            if (ReverseLandscape().equals(orientationValue))
                return Landscape();
            if (Portrait().equals(orientationValue))
                return ReversePortait();
            if (ReversePortait().equals(orientationValue))
                return Portrait();
            return orientationValue;
        }

        /**
         * Finds the value whose id equals the code; e.g. 8 gives ReverseLandscape and 3 gives
         * None.
         */
        public Option<Enumeration.Value> findByCode(int orientationCode) {
            return this.values().find(new OrientationMatcher(orientationCode));
        }

        public Enumeration.Value Landscape()
        {
            return this.Landscape;
        }

        public Enumeration.Value Portrait() {
            return this.Portrait;
        }

        public Enumeration.Value ReverseLandscape() {
            return this.ReverseLandscape;
        }

        public Enumeration.Value ReversePortait() {
            return this.ReversePortait;
        }

        public Enumeration.Value Sensor() {
            return this.Sensor;
        }

        static public OrientationValues MODULE$ = null;

        static {
            new OrientationValues();
        }
    }

    public abstract boolean isOrientationLocked();
    /**
     * The VideoPlayerActivity implementation increments a stored counter on every call, so each
     * read also counts one more lock.
     */
    public abstract int getOrientationLockCount();
    public abstract void initPlayback(Bundle savedInstanceState);
    public abstract void setOrientationController(OrientationHost.OrientationController orientationController);
    public abstract OrientationHost.OrientationController getOrientationController();
    public abstract boolean handlePlaybackMenuItem(MenuItem item);
    public abstract void restoreBaseState(Bundle savedInstanceState);
    public abstract void saveBaseState(Bundle savedInstanceState);
    public abstract boolean callSuperOnPrepareOptionsMenu(Menu menu);
}
