/*
 * Declares the binder-backed interface for setting up an ad loader. Setters register view, native
 * and video options plus app event, click, ad, full screen, rewarded and paid event handles.
 * createAdLoader takes a request handle, and getAdLoader returns the loader handle. Every method
 * declares RemoteException because, as an IInterface, calls may go through a binder.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzbfi;
import com.google.android.gms.internal.ads.zzbnw;
import com.google.android.gms.internal.ads.zzbtz;

public interface IAdCreator extends IInterface {
    void createAdLoader(AdLoaderRequestHandle request, zzbfi c) throws RemoteException;

    AdLoaderHandle getAdLoader() throws RemoteException;

    void setAdManagerAdViewOptions(AdManagerAdViewOptions adManagerOptions) throws RemoteException;

    void setAppEventListener(AppEventListenerHandle ape_listener) throws RemoteException;

    void setOnCustomClickListener(CustomClickListenerHandle unifiedAdListener) throws RemoteException;

    /**
     * This is the only method taking two handles at once, paired with a string argument.
     */
    void addCustomListener(String customClick, CustomFormatListenerHandle feature, CustomFormatClickHandle unifiedNativeAdListener) throws RemoteException;

    void setAdListener(AdListenerHandle ar) throws RemoteException;

    void setFullScreenContentCallback(FullScreenCallbackHandle ftcb) throws RemoteException;

    void setRewardedAdListener(RewardedListenerHandle ca) throws RemoteException;

    void setOnPaidEventListener(PaidEventListenerHandle op) throws RemoteException;

    void setNativeAdOptions(zzbnw nac) throws RemoteException;

    void setPublisherAdViewOptions(PublisherAdViewOptions po) throws RemoteException;

    void setVideoOptions(zzbtz vo) throws RemoteException;
}
