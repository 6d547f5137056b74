// Stand-in for the mobile ads SDK's internal configuration adapter.
package app.ads2;

public class ConfigAdapter {
    public ConfigAdapter(AdConfig config) {
    }
}
