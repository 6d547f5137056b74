package app.viewability;

/**
 * Factory for the root and leaf view traversers.
 */
public class TraverserFactory {
    public final ChildViewTraverser leafTraverser = new ChildViewTraverser();
    /**
     * The root traverser hands this same leaf instance to its visitors, so both getters share one
     * child traverser and its location buffer.
     */
    public final RootViewTraverser rootTraverser = new RootViewTraverser(leafTraverser);

    /** Returns the traverser of the root views. */
    public ViewTraverser getRootTraverser() {
        return rootTraverser;
    }

    /** Returns the traverser of child views. */
    public ViewTraverser getLeafTraverser() {
        return leafTraverser;
    }
}
