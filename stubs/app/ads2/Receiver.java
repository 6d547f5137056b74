// Stand-in for the mobile ads SDK's internal remote receiver.
package app.ads2;

public interface Receiver {
    void receive(Target target, Options options);

    void dispatch(Target target, Object argument, long delayMillis);
}
