/*
 * Static lifecycle hooks for a PagerHost fragment. attachHost, createHost, destroyHost and
 * activityCreatedHost each run the host's own callback first and then reach the WebMaster of the
 * host's activity through WebMaster2. Attaching resets the WebMaster's operator to the host's
 * adapter. Creation with saved state restores it, destroying the view resets it, and activity
 * creation saves it, each through a small step object.
 */
package app.webpages;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

/**
 * Default implementations of the {@link PagerHost} lifecycle hooks.
 */
public abstract class HostHelper
{
    static public void noOp(final PagerHost host)
    {
    }

    /**
     * The context passed to onAttach2 is also used for the WebMaster lookup here. The other hooks
     * use the fragment's getActivity().
     */
    static public void attachHost(final PagerHost host, final Activity context)
    {
        host.onAttach2(context);
        ((WebMaster) WebMaster2.MODULE$.findWebMaster(context)
                .o())
                .resetOperator(host.getAdapter());
    }

    static public void createHost(final PagerHost host, final Bundle savedInstanceState)
    {
        host.onCreate2(savedInstanceState);

        // A null bundle means a first creation, so there is nothing to restore.
        if (null != savedInstanceState) {
            WebMaster2.MODULE$.findWebMaster(((Fragment) host).getActivity())
                    .foreach(new OperatorRestorer(host, savedInstanceState));
        }
    }

    static public void destroyHost(final PagerHost host)
    {
        host.onDestroyView2();
        WebMaster2.MODULE$.findWebMaster(((Fragment) host).getActivity())
                .foreach(new OperatorResetter(host));
    }

    static public void activityCreatedHost(final PagerHost host, final Bundle savedInstanceState)
    {
        host.onActivityCreated2(savedInstanceState);
        WebMaster2.MODULE$.findWebMaster(((Fragment) host).getActivity())
                .foreach(new OperatorSaver(host, savedInstanceState));
    }

    static public Resources getHostResources(final PagerHost host)
    {
        return ((Fragment) host).getResources();
    }
}
