/*
 * The three categories a view can fall into during one exposure pass.
 */
package ad.exposure;

public enum ViewKind {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
