/*
 * Adapter that implements every SessionManagerListener callback as an empty method, so subclasses
 * override only the events they handle. CastManager and CastPlayer extend it anonymously and
 * handle start, resume, ending and, in CastPlayer, ended; every other event, including start and
 * resume failures, is ignored.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class CastSessionListener implements SessionManagerListener<CastSession> {
    @Override
    public void onSessionEnded(CastSession castSession, int reason) {
    }

    @Override
    public void onSessionEnding(CastSession castSession) {
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
    }

    @Override
    public void onSessionResuming(CastSession castSession, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
    }
}
