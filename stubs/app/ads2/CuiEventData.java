// Stand-in for the mobile ads SDK's internal monitoring event data.
package app.ads2;

/**
 * Getters give zero or null here, not the stored fields.
 */
public class CuiEventData {
    public int getAction() {
        return 0;
    }

    public int getStatus() {
        return 0;
    }

    public String getAdUnitId() {
        return null;
    }

    public int getAdFormat() {
        return 0;
    }

    public long getRequestTime() {
        return 0L;
    }

    public long getLoadTime() {
        return 0L;
    }

    public long getRenderTime() {
        return 0L;
    }

    public long getShowTime() {
        return 0L;
    }

    public long getClickTime() {
        return 0L;
    }

    public long getCloseTime() {
        return 0L;
    }
}
