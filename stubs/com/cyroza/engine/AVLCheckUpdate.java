// Stand-in for the outside antivirus engine's update-check result (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * Result of AVLEngine.checkUpdate. Each *Update field is 1 when a newer part is available, 0 when the
 * installed one is current, -1 when it could not be checked; each *Size is the download size in bytes.
 */
public class AVLCheckUpdate {
    public int engineUpdate;
    public int virusLibUpdate;
    public long engineSize;
    public long virusLibSize;

    @Override
    public String toString() {
        return "AVLCheckUpdate{engineUpdate=" + engineUpdate + ", virusLibUpdate=" + virusLibUpdate
                + ", engineSize=" + engineSize + ", virusLibSize=" + virusLibSize + "}";
    }
}
