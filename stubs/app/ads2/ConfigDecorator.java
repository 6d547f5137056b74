// Stand-in for the mobile ads SDK's internal configuration decorator.
package app.ads2;

public class ConfigDecorator {
    public ConfigDecorator(AdConfig config) {
    }
}
