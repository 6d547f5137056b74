package app.viewability;

import android.view.View;

import org.json.JSONObject;

/**
 * Traverses a view hierarchy to invoke the callback to query the properties of elements in the view
 * hierarchy.
 */
public interface ViewTraverser {
    /**
     * Called once per visited view. The shown traversers differ in what they treat as children:
     * the root traverser ignores its root argument and visits window root views, while the child
     * traverser visits the direct children of a ViewGroup.
     */
    interface Visitor {

        /**
         * Visits the specified {@code view} and a traverser {@code walker} to traverse the
         * children of {@code view}. The results should be stored in {@code jsonObject}.
         *
         * @param view the view root to visit
         * @param walker traverses the view's subviews, if any
         * @param jsonObject the json object which accumulates the properties being traversed
         */
        void onVisit(View view, ViewTraverser walker, JSONObject jsonObject);
    }

    /**
     * Traverse a view and invoke the callback per view during traversal.
     *
     * @param root the view to start the traversal
     * @param jsonObject the json object which accumulates the properties being traversed
     * @param visitor the callbacks per view during traversal
     * @param isParentVisitable if it's true, children may be visited in ascending z order
     */
    void traverse(View root, JSONObject jsonObject, Visitor visitor, boolean isParentVisitable);

    /**
     * Returns the bounding rectangle of {@code view} in the format of a json object.
     *
     * @param view The view whose bounding rectangle will be returned
     * @return a json object describing the position and size of the view.
     */
    JSONObject getBounds(View view);
}
