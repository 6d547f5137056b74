// Stand-in for the mobile ads SDK's internal listener stub.
package app.ads2;

public class ListenerStub {
}
