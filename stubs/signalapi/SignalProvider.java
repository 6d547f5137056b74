// Stand-in for the mediation signals adapter's signals collector interface.
package signalapi;

import android.content.Context;

public interface SignalProvider {
    void collectSignals(Context context, String[] interstitialAdUnitIds, String[] rewardedAdUnitIds,
                        SignalCollectionListener listener);
}
