// Stand-in for the mobile ads SDK's internal request action.
package app.ads2;

public interface RequestAction {
    void apply(RequestTarget target);
}
