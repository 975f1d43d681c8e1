/*
 * Drives one rights session: subclasses start requests and report the final status, while this
 * class interprets each response. In the first result, the response body is treated as a URL: a
 * license URL starts a follow-up fetch, and any other URL is loaded as a page. In later results,
 * success means ACQUIRED; otherwise the body is passed to canAcceptUrl, which returns false here,
 * so the session ends as REJECTED unless a subclass overrides it. A missing response or body
 * always counts as failure.
 */
package app.rights2;

import android.content.Context;
import android.net.Uri;

import app.rights.api.RightsAcquireStatus;
import app.rights.api.RightsAcquirer;

import logging.NotificationBus;

public abstract class RightsSessionHandler {

    protected final RightsAcquirer rightsAcquirer;
    private final NotificationBus logger = NotificationBus.forTag("RightsSessionHandler", this);

    protected RightsSessionHandler(Context context) {
        // The acquirer is given the application context, whatever context the subclass passes.
        this.rightsAcquirer = new RightsAcquirer(context.getApplicationContext());
    }

    public abstract void requestRights(String uri, boolean useEmbeddedLicenseString);

    public abstract void onRightsResult(RightsAcquireStatus result);

    protected abstract boolean loadUrl2(String url);

    protected boolean canAcceptUrl(String url) {
        return false;
    }

    /**
     * With fromBytes only canAcceptUrl decides; otherwise a license URL starts a new request, and
     * anything else is handed to loadUrl2.
     */
    protected boolean acceptUrl(String url, boolean fromBytes) {
        if (fromBytes) {
            return canAcceptUrl(url);
        } else {
            if (handleRightsUri(Uri.parse(url))) {
                return true;
            }
            return loadUrl2(url);
        }
    }

    public void acceptFirstResult(RightsAcquirer.AcquireResponse response, Exception error) {

        // The error is only logged; the outcome depends on the response alone.
        logError("acceptFirstResult: ", error);

        if (!tryAcceptUrl(response, false)) {
            // error
            onRightsResult(RightsAcquireStatus.REJECTED);
        }
    }

    public void acceptNextResult(RightsAcquirer.AcquireResponse response, Exception error) {

        logError("acceptNextResult: ", error);

        // A null response counts as failure, not success.
        if (null != response && response.isSuccess()) {
            onRightsResult(RightsAcquireStatus.ACQUIRED);
        } else {
            if (tryAcceptUrl(response, true)) {
                // next page should load
            } else {
                // error
                onRightsResult(RightsAcquireStatus.REJECTED);
            }
        }
    }

    public boolean handleRightsUri(Uri uri) {
        if (rightsAcquirer.isLicenseUrl(uri)) {
            requestRights(uri.toString(), true);
            return true;
        }
        return false;
    }

    /**
     * A null response or body gives false, which callers turn into REJECTED.
     */
    private boolean tryAcceptUrl(RightsAcquirer.AcquireResponse responseMaybe, boolean fromBytes) {
        if (null != responseMaybe && null != responseMaybe.body) {
            String url = responseMaybe.body;
            if (acceptUrl(url, fromBytes)) {
                return true;
            }
        }
        return false;
    }

    private void logError(String what, Exception error) {
        if (null == error) {
            return;
        }
        error.printStackTrace();
    }

}
