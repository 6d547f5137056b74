// Stand-in for the Firebase Analytics connector that Crashlytics logs its "clx" events through.
package analytics;

import android.os.Bundle;

public interface AnalyticsClient {
    void logEvent(String origin, String name, Bundle params);
}
