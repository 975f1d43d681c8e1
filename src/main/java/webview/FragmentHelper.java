/*
 * Static lifecycle handlers that a fragment implementing FragmentHost delegates to, each taking
 * that host as its first argument. Two separate WebView options are in play: the host's web-view
 * stream, set in onCreateView and used for pause, resume, save and restore, and the views in the
 * host's WebViewHolder, changed by setViews and destroyed in onDestroyView and onDestroy. Saved
 * state is written and read per StateKey from the host's getViewStates option. initialize installs
 * the holder that the other handlers read through getStateCallbacks.
 */
package webview;

import scala.None$;
import scala.Option;
import functional.OptionUtils;
import functional.RangeOps;

import scala.collection.mutable.StringBuilder;

import logging.NotificationBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Helper functions for the lifecycle of a fragment hosting WebViews.
 */
public abstract class FragmentHelper {

    public static void initialize(FragmentHost fragment) {
        // A fresh holder starts with no views and an empty disposal queue.
        fragment.setStateCallbacks(new WebViewHolder());
        Option emptyArray = None$.MODULE$;
        fragment.setLifecycle(emptyArray);
    }

    public static Option getViews(FragmentHost fragment) {
        WebViewHolder callbacks = fragment.getStateCallbacks();
        return callbacks.getViews();
    }

    public static WebView getWebView(FragmentHost fragment) {
        WebViewHolder callbacks = fragment.getStateCallbacks();
        Option<WebView> views = callbacks.getViews();
        RangeOps ops = RangeOps.MODULE$;
        // Yields the held WebView, or null when the holder's option is empty.
        return views.orNull(ops.identityEvidence());
    }

    private static NotificationBus createLogger(FragmentHost fragment) {
        return NotificationBus.forHost(fragment);
    }

    public static View onCreateView(FragmentHost fragment, LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        NotificationBus logger = createLogger(fragment);
        StringBuilder builder = new StringBuilder().append("onCreateView: state=");
        OptionUtils ops = OptionUtils.MODULE$;
        builder.append(ops.fromNullable(savedInstanceState)).toString();
        logger.getClass();

        // The superclass view is created first; its return value is ignored, and the root view
        // comes from getRootView.
        fragment.callSuperOnCreateView(inflater, container, savedInstanceState);
        Option wv = ops.fromNullable(fragment.getWebView());
        // The stream must be set before restoring, because RestoreStateAction reads it when each
        // key is applied.
        fragment.setWebViewStream(wv);

        Option<StateKey> keys = fragment.getViewStates();
        // With a null saved-instance bundle, the restore chain stops before touching any WebView.
        keys.foreach(new RestoreStateAction(fragment, savedInstanceState));

        return fragment.getRootView();
    }

    public static void onDestroyView(FragmentHost fragment) {
        NotificationBus logger = createLogger(fragment);
        logger.getClass();
        WebViewHolder callbacks = fragment.getStateCallbacks();
        // Hides and destroys the held views and any queued ones before the superclass tears down
        // the view.
        callbacks.clearViews();
        fragment.callSuperOnDestroyView();
    }

    public static void onDestroy(FragmentHost fragment) {
        NotificationBus logger = createLogger(fragment);
        logger.getClass();
        WebViewHolder callbacks = fragment.getStateCallbacks();
        callbacks.clearViews();
        fragment.callSuperOnDestroy();
    }

    public static void onPause(FragmentHost fragment) {
        NotificationBus logger = createLogger(fragment);
        logger.getClass();
        // WebViews are paused after the superclass here and resumed before it in onResume, so the
        // two mirror each other.
        fragment.callSuperOnPause();
        Option<WebView> wvs = fragment.getWebViewStream();
        wvs.foreach(new PauseWebViewAction(fragment));
    }

    public static void onResume(FragmentHost fragment) {
        NotificationBus logger = createLogger(fragment);
        logger.getClass();
        Option<WebView> wvs = fragment.getWebViewStream();
        wvs.foreach(new ResumeWebViewAction(fragment));
        fragment.callSuperOnResume();
    }

    public static void onSaveInstanceState(FragmentHost fragment, Bundle outState) {
        NotificationBus logger = createLogger(fragment);
        logger.getClass();
        Option keys = fragment.getViewStates();
        // Each key's WebView state goes into outState before the superclass saves its own.
        keys.foreach(new SaveStateAction(fragment, outState));
        fragment.callSuperOnSaveInstanceState(outState);
    }

    public static void setViews(FragmentHost fragment, Option value) {
        WebViewHolder callbacks = fragment.getStateCallbacks();
        callbacks.replaceViews(value);
    }

    public static Option createViews(FragmentHost fragment) {
        Option direction = fragment.getStateKeys();
        // An empty key option gives an empty result; otherwise the single string becomes one
        // StateKey.
        return direction.map(new StateKeyFactory(fragment));
    }
}
