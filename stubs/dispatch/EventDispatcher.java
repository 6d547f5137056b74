// Stand-in for the Open Measurement SDK's task queue (runs nothing here).
package dispatch;

public class EventDispatcher {
    public void post(PayloadBridge task) {
    }
}
