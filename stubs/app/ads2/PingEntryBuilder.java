// Stand-in for the mobile ads SDK's internal monitoring ping entry builder.
package app.ads2;

public class PingEntryBuilder {
    public void setEvent(CuiEventBuilder event) {
    }
}
