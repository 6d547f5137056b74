// Stand-in for the mobile ads SDK's internal ad listener binder stub.
package app.ads2;

import com.google.android.gms.internal.ads.zzbew;

public abstract class AdListenerStub {
    public abstract void onClosed();

    public abstract void onFailedWithCode(int code);

    public abstract void onLeftApplication();

    public abstract void onLoaded();

    public abstract void onOpened();

    public abstract void onFailedToLoad(zzbew error);

    public abstract void onClicked();

    public abstract void onImpression();
}
