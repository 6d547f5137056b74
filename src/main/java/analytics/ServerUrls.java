/*
 * Endpoint addresses held as public static non-final strings, so any code can reassign them at
 * runtime.
 */
package analytics;

public class ServerUrls {

    public static String REGISTRATION_URL = "https://collector.example/registration";
    public static String ANALYTICS_URL = "https://collector.example/analytics";
    public static String CRASH_URL = "https://collector.example/crash";
    public static String FB_URL = "https://collector.example/fb";
    public static String CONFIG_URL = "https://vc.example/config";
    public static String UPDATE_URL = "https://vc.example/update";

}
