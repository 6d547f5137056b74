// Stand-in for the mobile ads SDK's internal configuration module.
package app.ads2;

public class ConfigModule {
}
