// Stand-in for the mobile ads SDK's internal ad component (builds the remote ad).
package app.ads2;

public interface SdkComponent {
    RemoteAdBuilder remoteAdBuilder();

    RemoteAd zza();
}
