/*
 * Wraps the rights browser screen so that its start and stop go through LifecycleHelper, with
 * callSuperOnStart and callSuperOnStop exposing the superclass's own onStart and onStop.
 */
package jp.co.ixnerex.toaster.video;

import lifecycle.LifecycleHelper;
import lifecycle.LifecycleHost;

import app.rights2.RightsBrowserActivity;

public class DrmRightsActivity extends RightsBrowserActivity implements LifecycleHost {
    public DrmRightsActivity() {
        LifecycleHelper.attach(this);
    }

    @Override
    public void callSuperOnStart() {
        super.onStart();
    }

    @Override
    public void onStart() {
        LifecycleHelper.start(this);
    }

    @Override
    public void callSuperOnStop() {
        super.onStop();
    }

    @Override
    public void onStop() {
        LifecycleHelper.stop(this);
    }
}
