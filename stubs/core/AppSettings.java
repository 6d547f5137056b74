// Stand-in for the mobile ads SDK's internal SDK settings.
package core;

public class AppSettings {
    public AdConfiguration getConfig() {
        return null;
    }
}
