// Stand-in for the Open Measurement SDK's AdSessionConfiguration.
package adsession;

public class AdSessionConfig {
    public static AdSessionConfig createAdSessionConfiguration(AdCreativeType creativeType, ImpressionType impressionType,
                                                               Owner impressionOwner, Owner mediaEventsOwner,
                                                               boolean isolateVerificationScripts) {
        // Omits the SDK's rejection of null arguments.
        return new AdSessionConfig();
    }
}
