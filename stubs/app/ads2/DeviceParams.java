// Stand-in for the mobile ads SDK's internal device parameters.
package app.ads2;

public class DeviceParams {
}
