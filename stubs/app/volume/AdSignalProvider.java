// Stand-in for the Open Measurement SDK's device-volume change listener.
package app.volume;

public interface AdSignalProvider {
    void onLevelChanged(float level);
}
