/*
 * Reads the device temperature by scanning every thermal_zone directory under /sys/class/thermal,
 * reading each zone's temp file, scaling it to whole degrees and keeping the hottest value that
 * looks real. When no zone gives such a value, it falls back to the last battery broadcast, so 0
 * comes back only when both sources fail or report nothing.
 */
package app.util;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cherry.core.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CpuMonitor {

    /**
     * Hottest reading of the kernel thermal zones, in degrees Celsius. Zones report millidegrees
     * on most devices and whole degrees on a few. When no zone can be read, the battery
     * temperature is used instead.
     */
    public static int getCpuTemperature() {
        int max = 0;
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            for (File zone : zones) {
                try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                    // A file that is missing, empty or not a number throws here, and the catch
                    // below skips that zone; an empty file makes readLine return null, which the
                    // catch also covers.
                    int value = Integer.parseInt(reader.readLine().trim());
                    // Example: 45000 becomes 45, while a zone that already reports 45 is left as
                    // it is.
                    if (value > 1000) {
                        value = value / 1000;
                    }
                    // Values outside this range are sensors that are off or not a temperature.
                    if (value > 0 && value < 150 && value > max) {
                        max = value;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        if (max > 0) {
            return max;
        }
        // registerReceiver with a null receiver only returns the last sticky battery broadcast and
        // registers nothing. Example: an extra of 312 gives 31, since the division truncates.
        Intent battery = BaseApp.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The battery reports tenths of a degree.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
