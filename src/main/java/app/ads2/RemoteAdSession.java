/*
 * Wraps a RemoteAd built through the given SdkComponent for one context and ad unit, forwarding
 * calls to it and logging any RemoteException instead of throwing. The session passes itself to
 * RemoteAdListener and RemoteAdLoadCallback, and static accessors expose its creation time and
 * callback.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbfd;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class RemoteAdSession implements AdSession {
  public final long createdAtMillis;

  public final String adUnitId;

  public final AdSessionCallback callback;

  public final RemoteAd remoteAd;

  /**
   * The builder receives context and ad unit before build(); the RemoteAd kept here is the zza()
   * result of the built object.
   */
  public RemoteAdSession(long createdAtMillis, Context context, AdSessionCallback callback, SdkComponent factory, String adUnitId) {
    this.createdAtMillis = createdAtMillis;
    this.adUnitId = adUnitId;
    this.callback = callback;
    RemoteAdBuilder builder = factory.remoteAdBuilder();
    builder.setContext(context);
    builder.setAdUnitId(adUnitId);
    this.remoteAd = builder.build().zza();
  }

  @Override
  public final void loadAd() {
    try {
      this.remoteAd.setListener(new RemoteAdListener(this));
      RemoteAd remoteAd = this.remoteAd;
      remoteAd.show(ObjectWrapper.wrap(null));
    } catch (RemoteException e) {
      AdLogger.error("#007 Could not call remote method.", e);
    }
  }

  @Override
  public final void sendEvent(zzbfd event) {
    try {
      this.remoteAd.load(event, new RemoteAdLoadCallback(this));
      return;
    } catch (RemoteException e) {
      AdLogger.error("#007 Could not call remote method.", e);
    }
  }

  @Override public final void zza() {
  }

  public static long getCreatedAtMillis(RemoteAdSession session) {
    return session.createdAtMillis;
  }

  public static AdSessionCallback getCallback(RemoteAdSession session) {
    return session.callback;
  }
}
