/*
 * Holds the per-pass state for the exposure tracker. scan walks the active sessions and sorts each
 * one into ready, with its ad view and ancestors remembered, or failed, with a reason. During
 * traversal, the tracker consumes ad view ids and verification records through the take methods,
 * which remove what they return. clear empties every map and resets the obstructed flag, so the
 * maps describe only the current pass.
 */
package ad.exposure;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import adsession.AdSessionImpl;
import sessions.SessionManager;
import sessions.VerificationScript;
import util.ViewUtils;

public class ViewRegistry {
    /**
     * Ids of active sessions that cannot be measured this pass. Each has an entry in
     * failureReasons.
     */
    public final HashSet<String> failedIds = new HashSet<>();
    public final HashSet<String> readyIds = new HashSet<>();
    public final HashMap<String, String> failureReasons = new HashMap<>();
    /**
     * Ad views and all of their ancestors, gathered by findAdId. classifyView treats these as
     * PARENT_VIEW.
     */
    public final HashSet<View> parentViews = new HashSet<>();
    public final HashMap<String, View> viewsById = new HashMap<>();
    public final HashMap<View, String> viewIds = new HashMap<>();
    public final HashMap<View, ViewRecord> viewRecords = new HashMap<>();
    /**
     * False at the start of each pass. It becomes true once the tracker reaches the first ad view.
     */
    public boolean obstructed;

    public final void registerAllViews(AdSessionImpl adSessionImpl) {
        Iterator<VerificationScript> it = adSessionImpl.getVerifications().iterator();
        while (it.hasNext()) {
            registerView(it.next(), adSessionImpl);
        }
    }

    /**
     * The view reference may yield null, and such a script is then ignored. When sessions share
     * one view, their ids are collected into a single record.
     */
    public final void registerView(VerificationScript verificationScript, AdSessionImpl adSessionImpl) {
        View view = verificationScript.getViewRef().get();
        if (view == null) {
            return;
        }
        ViewRecord viewRecord = this.viewRecords.get(view);
        if (viewRecord != null) {
            viewRecord.addId(adSessionImpl.getId());
        } else {
            this.viewRecords.put(view, new ViewRecord(verificationScript, adSessionImpl.getId()));
        }
    }

    /**
     * A verification script's view, together with the ids of every session that registered that
     * same view.
     */
    public static class ViewRecord {
        public final ArrayList<String> ids = new ArrayList<>();
        public final VerificationScript tracked;

        public ViewRecord(VerificationScript verificationScript, String id) {
            this.tracked = verificationScript;
            addId(id);
        }

        public VerificationScript getTracked() {
            return this.tracked;
        }

        public void addId(String id) {
            this.ids.add(id);
        }

        public ArrayList<String> getIds() {
            return this.ids;
        }
    }

    public View getViewById(String id) {
        return this.viewsById.get(id);
    }

    public HashSet<String> getFailedIds() {
        return this.failedIds;
    }

    public String getFailureReason(String id) {
        return this.failureReasons.get(id);
    }

    public HashSet<String> getReadyIds() {
        return this.readyIds;
    }

    /**
     * Returns a view's id at most once per pass, because the entry is removed. An empty map
     * short-circuits to null.
     */
    public String takeViewId(View view) {
        if (this.viewIds.size() == 0) {
            return null;
        }
        String id = this.viewIds.get(view);
        if (id != null) {
            this.viewIds.remove(view);
        }
        return id;
    }

    public ViewRecord takeRecord(View view) {
        ViewRecord viewRecord = this.viewRecords.get(view);
        if (viewRecord != null) {
            this.viewRecords.remove(view);
        }
        return viewRecord;
    }

    /**
     * Parent views take priority. For any other view, the obstructed flag decides: a view visited
     * before any ad view is UNDERLYING, and one visited after is OBSTRUCTION.
     */
    public ViewKind classifyView(View view) {
        return this.parentViews.contains(view) ? ViewKind.PARENT_VIEW : this.obstructed ? ViewKind.OBSTRUCTION_VIEW : ViewKind.UNDERLYING_VIEW;
    }

    /**
     * Inactive sessions are ignored. A session without an ad view fails with "noAdView". Otherwise
     * a null findAdId result makes the session ready and registers its verification views. A
     * non-null result is stored as the failure reason, along with the view.
     */
    public void scan() {
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            for (AdSessionImpl adSessionImpl : sessionManager.getSessions()) {
                View adView = adSessionImpl.getAdView();
                if (adSessionImpl.isActive()) {
                    String id = adSessionImpl.getId();
                    if (adView != null) {
                        String findAdId = findAdId(adView);
                        if (findAdId == null) {
                            this.readyIds.add(id);
                            this.viewIds.put(adView, id);
                            registerAllViews(adSessionImpl);
                        } else {
                            this.failedIds.add(id);
                            this.viewsById.put(id, adView);
                            this.failureReasons.put(id, findAdId);
                        }
                    } else {
                        this.failedIds.add(id);
                        this.failureReasons.put(id, "noAdView");
                    }
                }
            }
        }
    }

    // Returns why the view cannot be measured, or null after remembering the view and its ancestors.
    public final String findAdId(View view) {
        // Focus is checked on the starting view only, not on its ancestors.
        if (!view.hasWindowFocus()) {
            return "noWindowFocus";
        }
        HashSet hashSet = new HashSet();
        while (view != null) {
            String readAdId = ViewUtils.readAdId(view);
            if (readAdId != null) {
                return readAdId;
            }
            hashSet.add(view);
            ViewParent parent = view.getParent();
            // The walk ends at the top view, whose parent is not a View.
            view = parent instanceof View ? (View) parent : null;
        }
        // Ancestors are stored only when the whole chain passed, so a failed chain leaves
        // parentViews unchanged.
        this.parentViews.addAll(hashSet);
        return null;
    }

    public void clear() {
        this.viewIds.clear();
        this.viewRecords.clear();
        this.viewsById.clear();
        this.parentViews.clear();
        this.readyIds.clear();
        this.failedIds.clear();
        this.failureReasons.clear();
        this.obstructed = false;
    }

    public void setObstructed() {
        this.obstructed = true;
    }
}
