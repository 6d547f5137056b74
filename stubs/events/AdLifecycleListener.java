// Stand-in for the mobile ads SDK's legacy ad listener interface.
package events;

public interface AdLifecycleListener {
    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdImpression();

    void onAdLoaded();

    void onAdOpened();
}
