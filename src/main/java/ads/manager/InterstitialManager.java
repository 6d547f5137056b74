/*
 * Keeps at most one interstitial per ad unit id, loads it through Google Mobile Ads, and shows it
 * with callbacks for the caller and for event, click and revenue tracking. adInfoMap holds an
 * AdInfo per unit whose state moves from Loading to Loaded. The entry is removed on load failure,
 * expiry, show, show failure or dismissal. checkAdState judges an entry and drops stale ones, and
 * both loading and showing go through it. Loading waits until AdSdkInitializer.initialized is set.
 * The static currentPosition and lastShowTime are set when showing and read by tracking and
 * isRecentlyShown.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.vungle.mediation.VungleInterstitialAdapter;

import java.util.HashMap;

import analytics.EventTracker;
import analytics.InterstitialCounter;
import analytics.RevenueTracker;

import app.config.RemoteConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.vungle.mediation.VungleExtrasBuilder;

public class InterstitialManager {
    public final String logTag = "FQ_MoPub_Interstitial";
    // Loaded interstitial ads expire after 30 minutes
    public final long expireMillis = 30 * 60 * 1000L;
    /**
     * One AdInfo per ad unit id. An entry exists from the start of a load until it fails, expires,
     * is shown or is dismissed, so a missing entry means No_Ad.
     */
    public final HashMap<String, InterstitialManager.AdInfo> adInfoMap = new HashMap<>();
    /**
     * Static, so it outlives a single show: set in showIfLoaded and read later by click,
     * impression and revenue reporting and by isRecentlyShown.
     */
    public static String currentPosition = "";
    /**
     * Start of the most recent load in epoch milliseconds; both load callbacks subtract it to get
     * the reported duration.
     */
    public long loadStartTime = 0;
    public long showStartTime = 0;

    /**
     * Response id and resolved network code of the last ad passed to showLoadedAd;
     * reportInterstitialEvent attaches them to paid events.
     */
    public String loadedNetworkId = "";
    public String loadedNetworkCode = "";


    public InterstitialManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final InterstitialManager INSTANCE = new InterstitialManager();

        public static InterstitialManager getInstance() {
            return INSTANCE;
        }
    }

    public static InterstitialManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns without loading when the unit is already loaded or loading, or the SDK is not ready
     * (see loadAdUnit).
     */
    public void loadAd(Activity activity) {
        loadAdUnit(activity, AdSdkInitializer.interstitialAdUnit);
    }

    /**
     * Goes through checkAdState, so calling it can also drop an expired, failed or empty entry.
     */
    public boolean isLoaded() {
        return (checkAdState(AdSdkInitializer.interstitialAdUnit)
                == LoadState.Loaded
        );
    }

    /**
     * True only when an ad is loaded and its network code appears in the
     * RemoteConfig.getTipLabelName value. The code is resolved from the mediation adapter class
     * name. For example, a Facebook adapter resolves to "fb", so a value containing "fb" gives
     * true; an unrecognised adapter name is matched in full.
     */
    public boolean isNetworkEnabled(Context context) {
        if (isLoaded()) {
            InterstitialManager.AdInfo info = adInfoMap.get(AdSdkInitializer.interstitialAdUnit);
            if (info != null && AdInfo.getAd(info) != null) {
                String code = AdNetworkResolver.resolveNetworkCode(AdInfo.getAd(info).getResponseInfo().getMediationAdapterClassName());
                return RemoteConfig.getTipLabelName(context).contains(code);
            }
        }
        return false;
    }

    /**
     * One callback serves both outcomes. It runs after the ad is dismissed or fails to show, or at
     * once when nothing is loaded.
     */
    public void show(Activity activity, String currentPageAdPositionType, ShowCallback callback) {
        showIfLoaded(activity, currentPageAdPositionType, callback, callback);
    }

    public void showIfLoaded(Activity activity, String currentPageAdPositionType,
                             ShowCallback adDismissCallback,
                             ShowCallback adLoadCallback) {
        // Recorded even when no ad is shown, so later tracking and isRecentlyShown see this
        // position.
        currentPosition = currentPageAdPositionType;
        LoadState preLoadStateMoPub = checkAdState(AdSdkInitializer.interstitialAdUnit);
        if (preLoadStateMoPub == LoadState.Loaded) {
            // Marks the time before the ad actually appears; the 30 second window in
            // isRecentlyShown counts from here.
            markShowTime();
            showLoadedAd(activity, AdSdkInitializer.interstitialAdUnit, adDismissCallback, adLoadCallback);
            return;
        }
        // With nothing loaded, the dismiss callback runs at once so the caller can carry on as if
        // the ad had closed.
        if (adDismissCallback != null) {
            adDismissCallback.onComplete();
        }
    }

    public interface ShowCallback {
        void onComplete();
    }

    public enum LoadState {Loaded, No_Ad, Loading}


    public final void showLoadedAd(Activity activity, String adUnitId,
                                   ShowCallback adDismissCallback,
                                   ShowCallback adLoadCallback) {
        // Re-reads the entry rather than trusting the caller; a missing or non-Loaded entry falls
        // back to the dismiss callback.
        AdInfo adInfo = adInfoMap.get(adUnitId);
        if (adInfo == null || adInfo.state != LoadState.Loaded) {
            if (adDismissCallback != null) {
                adDismissCallback.onComplete();
            }
            return;
        }
        showStartTime = System.currentTimeMillis();
        // AdListener takes adLoadCallback as its show-failure callback and adDismissCallback for
        // dismissal.
        AdInfo.getAd(adInfo).setFullScreenContentCallback(new AdListener(activity, adUnitId, adLoadCallback, adDismissCallback));
        // Id and code are stored before show so the paid-event listener, which can fire
        // afterwards, reports this ad's values.
        if (AdInfo.getAd(adInfo) != null && AdInfo.getAd(adInfo).getResponseInfo() != null) {
            loadedNetworkId = AdInfo.getAd(adInfo).getResponseInfo().getResponseId();
            loadedNetworkCode = AdNetworkResolver.resolveNetworkCode(AdInfo.getAd(adInfo).getResponseInfo().getMediationAdapterClassName());
        }
        if (AdInfo.getAd(adInfo) != null) {
            AdInfo.getAd(adInfo).setOnPaidEventListener(adValue -> reportInterstitialEvent(activity, adValue));
        }
        AdInfo.getAd(adInfo).show(activity);
    }


    /**
     * The map entry is removed in every case. Its ad and state are cleared only when it held an
     * ad, and a later checkAdState reports No_Ad either way.
     */
    public final void removeAd(String adUnitId) {
        AdInfo info = adInfoMap.remove(adUnitId);
        if (info != null && AdInfo.getAd(info) != null) {
            AdInfo.setAd(info, null);
            info.state = LoadState.No_Ad;
            AdLogger.log(logTag, "mInfoIADMap.remove" + adUnitId);
        }
    }

    /**
     * Order matters: a Loading entry returns before the expiry test, so it is never treated as
     * expired. Only a settled entry with an ad and an age under expireMillis counts as Loaded.
     * Example: an ad loaded at T and checked at T plus 1,800,000 ms has an age equal to
     * expireMillis, so it is removed and No_Ad is returned. No_Ad entries and Loaded entries
     * without an ad are removed too.
     */
    public final LoadState checkAdState(String adUnitId) {
        AdInfo info = adInfoMap.get(adUnitId);
        if (info == null) {
            return LoadState.No_Ad;
        }
        if (info.state == LoadState.Loading) {
            AdLogger.log(logTag, "hasIAD returned false, ad is loading");

            return LoadState.Loading;
        }
        if (info.state == LoadState.No_Ad) {
            AdLogger.log(logTag, "hasIAD returned false, because of not loaded");

            removeAd(adUnitId);
            return LoadState.No_Ad;
        }
        boolean expired = System.currentTimeMillis() - info.loadTime >= expireMillis;
        if (expired) {
            AdLogger.log(logTag, "hasIAD returned false, because expire");

            removeAd(adUnitId);
            return LoadState.No_Ad;
        }
        if (AdInfo.getAd(info) != null) {
            return LoadState.Loaded;
        }
        removeAd(adUnitId);
        return LoadState.No_Ad;
    }

    /**
     * Needs AdSdkInitializer.initialized, a non-empty unit id and an activity that is not
     * finishing. It returns early when the unit is Loaded or Loading, so a second call during a
     * load starts nothing.
     */
    public final void loadAdUnit(Activity activity, String adUnitId) {
        if (!AdSdkInitializer.initialized) {
            AdLogger.log(logTag, "MoPub SDK Not Ready");
            return;
        }
        if (TextUtils.isEmpty(adUnitId) || activity == null || activity.isFinishing()) {
            AdLogger.log(logTag, "Empty adUnit or Activity Finishing");
            return;
        }
        LoadState preLoadStateMoPub = checkAdState(adUnitId);
        if (preLoadStateMoPub == LoadState.Loaded) {
            AdLogger.log(logTag, adUnitId + " Loaded Already");
            return;
        }
        if (preLoadStateMoPub == LoadState.Loading) {
            AdLogger.log(logTag, adUnitId + " On Loading");
            return;
        }
        // The entry is stored and marked Loading before the asynchronous load, so calls made
        // before a callback arrives see Loading.
        AdInfo info = new AdInfo(adUnitId);
        adInfoMap.put(adUnitId, info);
        AdLogger.log(logTag, adUnitId + " onInterstitial Load Begin");
        info.state = LoadState.Loading;



        // Both bundles ask their adapters to play muted; each is keyed by its adapter class in the
        // request.
        Bundle lovinExtras = new AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build();

        Bundle vungleExtras = new VungleExtrasBuilder(null)
                .setStartMuted(true)
                .build();

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter.class, lovinExtras)
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, vungleExtras)
                .build();

        // Taken just before the request; each callback reports now minus this as "t" in
        // milliseconds.
        loadStartTime = System.currentTimeMillis();
        InterstitialAd.load(activity, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Updates the AdInfo captured for this request; loadTime starts the expiry
                        // clock used by checkAdState.
                        info.state = LoadState.Loaded;
                        info.loadTime = System.currentTimeMillis();
                        AdInfo.setAd(info, ad);
                        AdLogger.log(logTag,
                                adUnitId + " onInterstitialLoaded");
                        Bundle loadedParams = new Bundle();
                        long duration = System.currentTimeMillis() - loadStartTime;
                        loadedParams.putLong("t", duration);
                        EventTracker.getInstance().logEventWithParamsForApp("IAD_L_S", loadedParams);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        // Failure removes the entry, so the next loadAdUnit call can try again.
                        removeAdInfo(InterstitialManager.this, adUnitId);
                        AdLogger.log(logTag,
                                adUnitId + " onInterstitialFailedToLoad " + errorCode.getMessage());
                        Bundle failedParams = new Bundle();
                        long duration = System.currentTimeMillis() - loadStartTime;
                        failedParams.putLong("t", duration);
                        EventTracker.getInstance().logEventWithParamsForApp("IAD_L_F", failedParams);

                    }
                });
    }

    /**
     * True only for the IAD_CL, IAD_HL and IAD_Main positions when the last marked show is under
     * 30000 ms old. Example: marked at T and checked at T plus 20,000 gives true, but at T plus
     * 30,000 gives false. A zero lastShowTime means no show has been marked.
     */
    public static boolean isRecentlyShown() {
        boolean isInterstitialPosition = "IAD_CL".equals(InterstitialManager.currentPosition) ||
                "IAD_HL".equals(InterstitialManager.currentPosition) ||
                "IAD_Main".equals(InterstitialManager.currentPosition);
        return isInterstitialPosition &&
                InterstitialManager.lastShowTime != 0 &&
                (System.currentTimeMillis() - InterstitialManager.lastShowTime < 30000);
    }

    public void markShowTime() {
        InterstitialManager.lastShowTime = System.currentTimeMillis();
    }

    /**
     * Sends the value's micros, currency and precision with the network code and id most recently
     * saved by showLoadedAd.
     */
    private void reportInterstitialEvent(Activity activity, AdValue adValue) {
        RevenueTracker.getInstance(activity).trackRevenue("Int", this.loadedNetworkCode,
                this.loadedNetworkId, adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(), currentPosition);
    }

    /**
     * Per-show callback that holds the caller's callbacks and activity. It clears the map entry on
     * show, failed show and dismissal, and counts clicks against the network recorded at show
     * time.
     */
    public class AdListener extends FullScreenContentCallback {
        public Activity activity;
        public String adUnit;
        public ShowCallback showCallback;
        public ShowCallback dismissCallback;
        private String clickNetwork;
        public AdListener(Activity activity, String adUnit, ShowCallback showCallback, ShowCallback dismissCallback) {
            this.activity = activity;
            this.adUnit = adUnit;
            this.showCallback = showCallback;
            this.dismissCallback = dismissCallback;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Bundle params = new Bundle();
            params.putString("pos", currentPosition);
            EventTracker.getInstance().logEventWithParamsForApp("C_I", params);

            AdLogger.log(logTag, adUnit + " onAdClicked");
            // clickNetwork is set only if onAdShowedFullScreenContent found the entry with an ad;
            // otherwise the per-network click counter is skipped.
            if (clickNetwork != null) {
                InterstitialCounter.onAdClicked(activity, clickNetwork);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            AdLogger.log(logTag,
                    adUnit + " onAdDismissedFullScreenContent");
            removeAdInfo(InterstitialManager.this, adUnit);

            if (dismissCallback != null) {
                dismissCallback.onComplete();
            }
            activity = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            super.onAdFailedToShowFullScreenContent(error);
            AdLogger.log(logTag, adUnit + " Show Failed Directly");
            removeAdInfo(InterstitialManager.this, adUnit);

            // On a failed show, showCallback runs instead of the dismiss callback; showLoadedAd
            // fills it with adLoadCallback.
            if (showCallback != null) {
                showCallback.onComplete();
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            AdLogger.log(logTag, adUnit + " onAdImpression");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            AdLogger.log(logTag,
                    adUnit + " onAdShowedFullScreenContent");
            // The network is kept for a later click. It has to be read before removeAdInfo below,
            // because after removal the entry is gone.
            InterstitialManager.AdInfo adInfo = (InterstitialManager.AdInfo) InterstitialManager.getAdInfoMap(InterstitialManager.this).get(adUnit);
            if (adInfo != null && AdInfo.getAd(adInfo) != null) {
                clickNetwork = AdInfo.getAd(adInfo).getResponseInfo().getMediationAdapterClassName();
            }

            // Removing the entry while the ad is on screen makes checkAdState report No_Ad, so a
            // new load for this unit can begin.
            removeAdInfo(InterstitialManager.this, adUnit);
            // The logged event name is the current position itself.
            EventTracker.getInstance().logEventForApp(currentPosition);
            InterstitialCounter.trackInterstitial(activity);
        }
    }

    /**
     * One unit's load record: onAdLoaded sets state, loadTime and ad together, and loadTime is the
     * base for expiry.
     */
    public static class AdInfo {
        public String adUnitId;
        public LoadState state = LoadState.No_Ad;
        public InterstitialAd ad;
        public long loadTime;

        public AdInfo(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public static InterstitialAd getAd(AdInfo adInfo) {
            return adInfo.ad;
        }

        public static InterstitialAd setAd(AdInfo info, InterstitialAd ad) {
            info.ad = ad;
            return ad;
        }
    }

    /**
     * Epoch milliseconds of the last markShowTime call, shared by all instances; zero until the
     * first one.
     */
    public static long lastShowTime = 0;

    public static void removeAdInfo(InterstitialManager instance, String adUnit) {
        instance.removeAd(adUnit);
    }

    /**
     * Returns the map as a raw HashMap, so callers cast its values to AdInfo.
     */
    public static HashMap getAdInfoMap(InterstitialManager mgr) {
        return mgr.adInfoMap;
    }

    public static long getLoadStartTime(InterstitialManager instance) {
        return instance.loadStartTime;
    }

}
