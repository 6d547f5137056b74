/*
 * Tracks one ad session from creation to finish and keeps it in SessionManager while it lives. The
 * constructor picks an HtmlAgent for HTML or JAVASCRIPT creatives and a NativeAgent otherwise,
 * initializes it and registers the session. start, registerAdView and finish then forward to that
 * agent. started and finished are one-way flags, so start and finish each run once, and finish
 * releases and nulls the agent.
 */
package adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import sessions.SessionManager;
import sessions.VerificationScript;
import sessions.ViewabilityConfig;

import validation.Validator;

import viewref.ViewReference;

import agents.AdSessionAgent;
import agents.HtmlAgent;
import agents.NativeAgent;

public class AdSessionImpl extends AdSession {

    /**
     * Matches one or more ASCII letters, digits or spaces and nothing else; an empty string does
     * not match.
     */
    public static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("^[a-zA-Z0-9 ]+$");

    public final AdSessionConfig configuration;
    public final String sessionId;
    public final AdSessionContext context;
    /**
     * getVerifications returns this list itself, so callers see and can change the live contents.
     */
    public final List<VerificationScript> verifications = new ArrayList<>();
    public boolean started = false;
    public boolean finished = false;
    public ViewReference adViewRef;
    public AdSessionAgent sessionAgent;

    public AdSessionImpl(AdSessionConfig adSessionConfiguration, AdSessionContext adSessionContext) {
        configuration = adSessionConfiguration;
        context = adSessionContext;
        sessionId = UUID.randomUUID().toString();

        // Gives adViewRef a non-null holder from the start, so finish and getAdView can
        // dereference it even if no view was ever registered.
        setAdView(null);

        if (context.getCreativeType() == CreativeType.HTML || context.getCreativeType() == CreativeType.JAVASCRIPT) {
            sessionAgent = new HtmlAgent(context.getWebView());
        } else {
            sessionAgent = new NativeAgent(context.getInjectedResources(), context.getScriptContent());
        }

        sessionAgent.initialize();
        SessionManager.getInstance().addSession(this);
        sessionAgent.setConfiguration(adSessionConfiguration);

    }

    @Override
    public void finish() {

        if (finished)
            return;

        adViewRef.clear();
        // Must run before finished is set, because clearVerifications returns early once finished
        // is true; swapping these lines would leave the list untouched.
        clearVerifications();

        finished = true;
        getSessionAgent().finishSession();
        SessionManager.getInstance().removeSession(this);
        getSessionAgent().release();
        sessionAgent = null;
    }

    @Override
    public void registerAdView(View adView) {
        if (finished)
            return;

        Validator.checkNotNull(adView, "AdView is null");

        // Identity check: registering the same view again skips the agent notification and the
        // sweep of other sessions.
        if (getAdView() == adView)
            return;

        setAdView(adView);
        getSessionAgent().onAdViewChanged();
        // After this sweep, no other session the manager returns still holds this view.
        clearOtherSessionsForView(adView);

    }

    @Override
    public void start() {
    
        if (started)
            return;

        started = true;

        SessionManager.getInstance().onSessionStarted(this);

        // The volume is pushed to the agent before start, so the agent already has it when the
        // session begins.
        float deviceVolume = ViewabilityConfig.getInstance().getDeviceVolume();
        sessionAgent.setDeviceVolume(deviceVolume);
        sessionAgent.start(this, context);

    }

    public List<VerificationScript> getVerifications() {
        return verifications;
    }

    public final void setAdView(View adView) {
        adViewRef = new ViewReference(adView);
    }

    public View getAdView() {
        return adViewRef.get();
    }

    // Detaches the view from any other session that still holds it
    public final void clearOtherSessionsForView(View adView) {

        Collection<AdSessionImpl> sessionCollection = SessionManager.getInstance().getSessions();

        if (sessionCollection == null || sessionCollection.isEmpty())
            return;

        for (AdSessionImpl session : sessionCollection) {
            if (session != this && session.getAdView() == adView) {
                session.adViewRef.clear();
            }
        }

    }

    public boolean isActive() {
        return started && !finished;
    }

    public String getId() {
        return sessionId;
    }

    public AdSessionAgent getSessionAgent() {
        return sessionAgent;
    }
    
    public void clearVerifications() {
        if (finished)
        {
            return;
        }
        verifications.clear();
    }

}
