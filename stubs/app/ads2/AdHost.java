// Stand-in for the mobile ads SDK's internal mediation adapter host.
package app.ads2;

public interface AdHost {
    void handleClosed();

    void handleLoadFailure();
}
