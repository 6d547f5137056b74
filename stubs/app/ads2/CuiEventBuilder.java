// Stand-in for the mobile ads SDK's internal monitoring event builder.
package app.ads2;

/**
 * Every setter discards its value here; the SDK's builder records it in the event.
 */
public class CuiEventBuilder {
    public void setClientType(int value) {
    }

    public void setAction(int value) {
    }

    public void setStatus(int value) {
    }

    public void setPlatform(int value) {
    }

    public void setSdkVersion(String value) {
    }

    public void setDeviceInfo(String value) {
    }

    public void setOsVersion(String value) {
    }

    public void setApiLevel(int value) {
    }

    public void setAdUnitId(String value) {
    }

    public void setAdFormat(int value) {
    }

    public void setApkVersion(int value) {
    }

    public void setRequestTime(long value) {
    }

    public void setLoadTime(long value) {
    }

    public void setRenderTime(long value) {
    }

    public void setShowTime(long value) {
    }

    public void setClickTime(long value) {
    }

    public void setCloseTime(long value) {
    }
}
