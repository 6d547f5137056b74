// Stand-in for the mobile ads SDK's internal media box (the shaded MP4 parser).
package app.ads2;

public interface MediaBox {
}
