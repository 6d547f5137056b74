// Stand-in for the mobile ads SDK's internal binder interface handle.
package app.ads2;

public interface CustomFormatListenerHandle {
}
