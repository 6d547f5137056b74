// Stand-in for the Open Measurement SDK's ad session registry (keeps no sessions here).
package sessions;

import adsession.AdSessionImpl;

import java.util.Collection;
import java.util.Collections;

public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void addSession(AdSessionImpl session) {
    }

    public void removeSession(AdSessionImpl session) {
    }

    public void onSessionStarted(AdSessionImpl session) {
    }

    /**
     * Nothing is stored by addSession here, so this stays empty.
     */
    public Collection<AdSessionImpl> getSessions() {
        return Collections.emptyList();
    }

    public Collection<AdSessionImpl> getAdSessions() {
        return Collections.emptyList();
    }
}
