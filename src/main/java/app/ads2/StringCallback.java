/*
 * Result consumer for a Receiver that keeps the Target and string it is constructed with.
 */
package app.ads2;

public final class StringCallback implements ResultConsumer<Receiver> {
    public final Target client;

    public final String value;

    @Override
    public final void onResult(Receiver receiver) {

    }

    public StringCallback(Target client, String value) {
        this.client = client;
        this.value = value;
    }
}
