/*
 * Result consumer for a Receiver that keeps the Target it is constructed with.
 */
package app.ads2;

public final class ResultCallback implements ResultConsumer<Receiver> {
    public final Target client;

    @Override
    public final void onResult(Receiver receiver) {
    }

    public ResultCallback(Target client, long timeout) {
        this.client = client;
    }
}
