// Stand-in for the Google Mobile Ads SDK's query info (com.google.android.gms.ads.query.QueryInfo);
// generate() is load() here and answers nothing.
package adquery;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class AdResponse {
    /**
     * Never invokes the callback, unlike QueryInfo.generate.
     */
    public static void load(Context context, AdFormat format, AdRequest request, AdLoadCallback callback) {
    }

    public String getId() {
        return null;
    }
}
