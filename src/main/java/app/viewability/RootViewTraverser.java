/*
 * Visits the root view of every visible ad view in the current sessions, bottom z first, giving
 * the visitor the delegate traverser so it can walk each root's children. The root and
 * isParentVisitable arguments are ignored: traversal always starts from the session manager's ad
 * sessions, and getBounds always reports a zero rectangle.
 */
package app.viewability;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import adsession.AdSessionImpl;

import sessions.SessionManager;

import util.JsonUtils;
import util.ViewUtils;

public class RootViewTraverser implements ViewTraverser {
    public final ViewTraverser delegate;

    public RootViewTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public void traverse(View root, JSONObject jsonObject, Visitor visitor, boolean isParentVisitable) {
        ArrayList<View> rootViews = collectRootViews();

        for (View view : rootViews) {
            visitor.onVisit(view, delegate, jsonObject);
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        return JsonUtils.createBounds(0, 0, 0, 0);
    }

    /**
     * Collects the distinct root views of the ad views of all sessions, ordered by ascending z.
     */
    public ArrayList<View> collectRootViews() {
        ArrayList<View> rootViews = new ArrayList<View>();
        SessionManager sessionManager = SessionManager.getInstance();
        // Without a session manager there are no sessions, so no view is visited.
        if (sessionManager == null) {
            return rootViews;
        }

        Collection<AdSessionImpl> adSessions = sessionManager.getAdSessions();
        int initialCapacity = adSessions.size() * 2 + 3; // this is just an estimate
        // IdentityHashMap compares views by reference, so ad views that share a window add their
        // root only once.
        IdentityHashMap<View, View> map = new IdentityHashMap<View, View>(initialCapacity);
        for (AdSessionImpl adSession : adSessions) {
            View adView = adSession.getAdView();
            if (adView == null) {
                continue;
            }

            // Skip ad views that are not visible.
            if (!ViewUtils.isVisible(adView)) {
                continue;
            }

            View rootView = adView.getRootView();
            if (rootView == null) {
                continue;
            }

            if (map.containsKey(rootView)) {
                continue;
            }

            // Insert the root view into list, ordered by z-index ascending.
            map.put(rootView, rootView);
            float rootViewZIndex = ViewUtils.getZIndex(rootView);
            // Insertion from the end, stepping back only past strictly higher z, keeps roots of
            // equal z in arrival order; z values 0, 2 then 1 end up as 0, 1, 2.
            int i = rootViews.size();
            while (i > 0 && ViewUtils.getZIndex(rootViews.get(i - 1)) > rootViewZIndex) {
                i--;
            }

            rootViews.add(i, rootView);
        }

        return rootViews;
    }
}
