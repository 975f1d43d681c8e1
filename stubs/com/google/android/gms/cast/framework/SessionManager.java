// Stand-in for the Cast framework's SessionManager (Google Play services, not served): starts a session on a
// device when the cast button asks for one, ends it, and tells the listeners each step.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final CastContext castContext;
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    /**
     * Ignores the session class, so every listener gets CastSession callbacks. The SDK routes only
     * sessions of that class to a listener.
     */
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add((SessionManagerListener<CastSession>) listener);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnding(session);
        }
        session.end(stopCasting);
        currentSession = null;
        castContext.notifyCastState();
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnded(session, 0);
        }
    }

    /**
     * Starts synchronously, calling starting and then started. Unlike the SDK, it never reports a
     * failed or resumed start.
     */
    void startSession(CastDevice device) {
        if (currentSession != null) {
            return;
        }
        CastSession session = new CastSession(castContext, device);
        currentSession = session;
        castContext.notifyCastState();
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionStarting(session);
        }
        session.setConnected(true);
        castContext.notifyCastState();
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    private List<SessionManagerListener<CastSession>> snapshot() {
        return new ArrayList<>(listeners);
    }
}
