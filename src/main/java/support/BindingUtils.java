/*
 * A static lookup helper; the private constructor keeps it from being instantiated.
 */
package support;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookup used by the generated-style bindings in app.ui.binding.
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    /**
     * Finds the view with the given id among the descendants of rootView; rootView itself is not
     * matched. Returns null when rootView has no children or no descendant carries the id.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // findViewById on a child also checks that child and its whole subtree, so the
            // children are searched depth-first in index order and the first match wins. An id
            // inside child 0's subtree beats the same id directly on child 1.
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
