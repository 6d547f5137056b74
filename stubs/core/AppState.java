// Stand-in for the mobile ads SDK's internal SDK state.
package core;

public class AppState {
    public AppSettings getSettings() {
        return null;
    }

    public void reportException(Throwable error, String where) {
    }
}
