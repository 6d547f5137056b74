// Stand-in for the mobile ads SDK's internal session component.
package app.ads2;

public interface SessionConfig extends SdkComponent {
}
