// Stand-in for the mobile ads SDK's internal flag definitions.
package app.ads2;

public final class Flags {
    public static Flag<Boolean> CLEAR_QUEUE_WITHOUT_CONFIG, USE_SIGNALS_LISTENER, ASYNC_CACHE_TASKS;
    public static Flag<Integer> CUI_PING_INTERVAL_MS;
    public static Flag<String> CUI_PING_URL;
}
