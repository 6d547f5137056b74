// Stand-in for the mediation signals adapter's signal collection listener.
package signalapi;

public interface SignalCollectionListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
