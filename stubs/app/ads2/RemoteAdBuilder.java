// Stand-in for the mobile ads SDK's internal remote ad component builder.
package app.ads2;

import android.content.Context;

public interface RemoteAdBuilder {
    void setContext(Context context);

    void setAdUnitId(String adUnitId);

    SdkComponent build();
}
