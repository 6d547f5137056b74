// Stand-in for the mobile ads SDK's internal box container (the shaded MP4 parser).
package app.ads2;

public interface BoxContainer {
}
