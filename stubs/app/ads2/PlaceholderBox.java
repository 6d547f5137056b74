// Stand-in for the mobile ads SDK's internal placeholder box (the shaded MP4 parser).
package app.ads2;

public class PlaceholderBox implements MediaBox {
    public PlaceholderBox(String type) {
    }
}
