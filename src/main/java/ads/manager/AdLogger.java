/*
 * Static log hook that InterstitialManager calls with a tag and a message.
 */
package ads.manager;

public class AdLogger {

    public static void log(String tag, String message) {
    }
}
