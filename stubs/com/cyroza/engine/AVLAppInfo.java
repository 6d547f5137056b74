// Stand-in for the outside antivirus engine's per-item scan result (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * One scanned item: an installed app (path = its APK) or a file. A clean item has danger level 0 and
 * an empty virus name and description; a detection carries the matched signature's name ("Category/Name"), description and
 * danger level.
 */
public class AVLAppInfo {
    private final String appName;
    private final String packageName;
    private final String path;
    private final String virusName;
    private final String virusDescription;
    private final int dangerLevel;

    public AVLAppInfo(String appName, String packageName, String path, String virusName, String virusDescription, int dangerLevel) {
        this.appName = appName;
        this.packageName = packageName;
        this.path = path;
        this.virusName = virusName;
        this.virusDescription = virusDescription;
        this.dangerLevel = dangerLevel;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getVirusName() {
        return virusName;
    }

    public String getVirusDescription() {
        return virusDescription;
    }

    public int getDangerLevel() {
        return dangerLevel;
    }

    @Override
    public String toString() {
        return "AVLAppInfo{appName=" + appName + ", packageName=" + packageName + ", path=" + path
                + ", virusName=" + virusName + ", dangerLevel=" + dangerLevel + "}";
    }
}
