// Stand-in for the Play services availability helper.
package common;

import android.content.Context;

public class PlayServicesInfo {
    public static PlayServicesInfo getInstance() {
        return null;
    }

    public int getApkVersion(Context context) {
        return 0;
    }
}
