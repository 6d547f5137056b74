// Stand-in for the mobile ads SDK's internal ad configuration.
package core;

public class AdConfiguration {
    public boolean isEnabled() {
        return false;
    }
}
