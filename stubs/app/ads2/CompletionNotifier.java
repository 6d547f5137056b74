// Stand-in for the mobile ads SDK's internal task completion notifier.
package app.ads2;

public class CompletionNotifier implements Runnable {
    public CompletionNotifier(AsyncUrlTask task) {
    }

    @Override
    public void run() {
    }
}
