package app.viewability;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import util.JsonUtils;

public class ChildViewTraverser implements ViewTraverser {

    /**
     * Reused by every getBounds call, so one instance must not be used from several threads at
     * once.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject getBounds(View rootView) {
        if (rootView == null) {
            return JsonUtils.createBounds(0, 0, 0, 0);
        }

        int messageDecorationWidth = rootView.getWidth();
        int messageDecorationHeight = rootView.getHeight();

        // Fills location with the screen x and y of the view's top-left corner.
        rootView.getLocationOnScreen(location);
        return JsonUtils.createBounds(
                location[0],
                location[1],
                messageDecorationWidth,
                messageDecorationHeight);
    }

    @Override
    public void traverse(View root, JSONObject jsonObject, Visitor visitor, boolean isParentVisitable) {
        // Plain views have no children, so nothing is visited.
        if (!(root instanceof ViewGroup)) {
            return;
        }

        ViewGroup parent = (ViewGroup) root;

        // View.getZ needs API 21. Older devices, or callers passing false, get plain child index
        // order.
        if (isParentVisitable && (Build.VERSION.SDK_INT >= 21)) {
            // We can use z? Cool!
            traverseChildrenByZ(parent, jsonObject, visitor);
        } else {
            traverseChildren(parent, jsonObject, visitor);
        }
    }

    public final void traverseChildren(ViewGroup parent, JSONObject jsonObject, Visitor visitor) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            visitor.onVisit(parent.getChildAt(i), this, jsonObject);
        }
    }

    @TargetApi(21)
    public final void traverseChildrenByZ(
            ViewGroup parent, JSONObject jsonObject, Visitor visitor) {

        // Group the children by their z value, then visit the groups from bottom z to top z.
        Map<Float, ArrayList<View>> map = new HashMap<Float, ArrayList<View>>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            // track the views themselves, grouped by z.
            View theChild = parent.getChildAt(i);
            // Children are grouped by exactly equal z. Within a group, child index order is kept.
            ArrayList<View> viewsForKey = map.get(theChild.getZ());
            if (viewsForKey == null) {
                // no views on this key yet - create the list, add the view
                viewsForKey = new ArrayList<View>();
                map.put(theChild.getZ(), viewsForKey);
            }
            viewsForKey.add(theChild);
        }

        // Now traverse the z indices in ascending order. This is iterating bottom
        // to top.
        List<Float> keys = new ArrayList<Float>(map.keySet());
        // Ascending sort, so lower z is visited first.
        Collections.sort(keys);
        for (Float z : keys) {
            ArrayList<View> orderedViews = map.get(z);
            for (View view : orderedViews) {
                visitor.onVisit(view, this, jsonObject);
            }
        }
    }
}
