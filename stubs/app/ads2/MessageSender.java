// Stand-in for the mobile ads SDK's internal message sender.
package app.ads2;

public interface MessageSender {
    void sendMessage(ScheduledMessage message);
}
