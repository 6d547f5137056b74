/*
 * Keeps at most one native ad per ad unit ID in a map, and shows each ad once in a view group or
 * as a list header. A load creates a CachedAd, stores it in the map as Loading, and the SDK
 * callback marks it Loaded with a timestamp. A show removes the entry, inflates and binds a
 * NativeAdView, and wires paid events to revenue logging. Display tries the banner unit before the
 * extra unit. The position, responseId and adSource fields are shared by every ad, so analytics
 * use whatever values the latest show or caller set.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import analytics.EventTracker;
import analytics.RevenueTracker;
import app.stats.TaskRunner;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NativeAdManager {
    public final String TAG = NativeAdManager.class.getSimpleName();

    /**
     * Goes through InstanceHolder, whose static field the JVM creates on the holder's first use.
     */
    public static NativeAdManager getInstance() {
        return  InstanceHolder.get();
    }
    public NativeAdManager() {
    }

    /**
     * Placement label attached to click, impression and revenue events; any later show call that
     * passes a position overwrites it for ads already on screen.
     */
    public String position = "";
    /**
     * Static, so one listener is notified when any unit's load succeeds, whichever manager
     * instance started it.
     */
    public static NativeAdManager.LoadedListener loadedListener;
    /**
     * One timestamp for all loads: starting a second load before the first finishes resets the
     * elapsed time both will report.
     */
    public long loadStartTime = 0;
    /**
     * Keyed by ad unit ID, so a new load replaces any earlier entry for that unit.
     */
    public final HashMap<String, NativeAdManager.CachedAd> cache = new HashMap<>();
    /**
     * Filled from the response info of the ad most recently shown, then read by every later paid
     * event.
     */
    public String responseId = "";
    public String adSource = "";

    public enum LoadState {
        Loaded,
        No_Ad,
        Loading
    }

    /**
     * Posts the action once the outcome is final: shown (1) or nothing to show (-1). A
     * still-loading result (0) does nothing, so the scheduled poll in scheduleShow will call this
     * again.
     */
    public static void postWhenReady(Activity activity, ViewGroup container, NativeAdManager.ShowCallback showCallback, int layout, Runnable action) {
        int result = getInstance().showInGroup(activity, container, null, showCallback, layout);
        if (result == 1 || result == -1)
            new Handler().post(action);
    }

    /**
     * Converts micros to currency units before logging; for example 1,500,000 micros becomes 1.5.
     */
    private void logNativeEvent(Context context, AdValue value) {
        RevenueTracker.getInstance(context).logAdRevenue("Nat",
                adSource,
                responseId,
                value.getValueMicros() / 1000000f,
                value.getCurrencyCode(),
                value.getPrecisionType(),
                position);
    }

    /**
     * Same as the Context overload; Java picks this one when the caller holds an Activity, as in
     * showAdUnit.
     */
    private void logNativeEvent(Activity activity, AdValue value) {
        RevenueTracker.getInstance(activity).logAdRevenue("Nat",
                adSource,
                responseId,
                value.getValueMicros() / 1000000f,
                value.getCurrencyCode(),
                value.getPrecisionType(),
                position);
    }

    /**
     * Inner rather than static, so each entry reads and writes its manager's cache, loadStartTime,
     * position and TAG.
     */
    public class CachedAd {
        public String adUnit;
        public NativeAdManager.LoadState state = NativeAdManager.LoadState.No_Ad;
        public NativeAd nativeAd;
        public long loadTime;
        public Context context;

        public CachedAd(Context context, String adUnit) {
            // An empty ad unit leaves adUnit and context null; load must not be called on such an
            // entry.
            if (TextUtils.isEmpty(adUnit))
                return;

            this.adUnit = adUnit;
            this.context = context;
        }

        /**
         * Called by the SDK through forNativeAd once the ad's assets are ready; the timestamp
         * starts the expiry window.
         */
        private void onAdLoaded(NativeAd ad) {
            AdLogger.log(TAG, adUnit + " onNativeAdLoaded");
            state = NativeAdManager.LoadState.Loaded;
            nativeAd = ad;

            loadTime = System.currentTimeMillis();
        }

        // A loaded ad older than 30 minutes is dropped from the cache and destroyed.
        public boolean isExpired() {
            // Checking expiry also evicts: hasAdLoaded and isAdUsable can remove and destroy an
            // old ad as a side effect.
            if (state == NativeAdManager.LoadState.Loaded && System.currentTimeMillis() - loadTime > 1800000L) {
                NativeAdManager.CachedAd cachedAd = cache.remove(adUnit);

                if (cachedAd != null && cachedAd.nativeAd != null)
                    cachedAd.nativeAd.destroy();

                return true;
            }

            return false;
        }

        public void load() {
            AdLogger.log(TAG, "LoadNative() called");
            state = NativeAdManager.LoadState.Loading;
            // Registers the entry before the request goes out, so show calls meanwhile see Loading
            // and return 0 rather than -1.
            cache.put(adUnit, this);
            loadStartTime = System.currentTimeMillis();
            new AdLoader.Builder(context, adUnit)
                    .forNativeAd(this::onAdLoaded)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Bundle bundle = new Bundle();
                            bundle.putString("pos", position);
                            EventTracker.getInstance().logEventWithParamsForApp("C_N", bundle);

                            AdLogger.log(TAG, "onAdClicked() called");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            AdLogger.log(TAG, adUnit + " onAdFailedToLoad: " + adError.toString());
                            // The entry leaves the cache, so a later loadAd for this unit starts a
                            // new request.
                            removeAd(adUnit);

                            Bundle bundle = new Bundle();
                            // Elapsed milliseconds since the most recent load started on this
                            // manager.
                            bundle.putLong("t", System.currentTimeMillis() - loadStartTime);
                            EventTracker.getInstance().logEventWithParamsForApp("NAD_L_F", bundle);
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            AdLogger.log(TAG, "onAdImpression() called");
                            EventTracker.getInstance().logEventForApp(position);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            AdLogger.log(TAG, "onAdLoaded() called");
                            // The listener fires from this callback; it is separate from the
                            // forNativeAd callback that sets Loaded.
                            if (loadedListener != null)
                                loadedListener.onLoaded();

                            Bundle bundle = new Bundle();
                            bundle.putLong("t", System.currentTimeMillis() - loadStartTime);
                            EventTracker.getInstance().logEventWithParamsForApp("NAD_L_S", bundle);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdLogger.log(TAG, "onAdClosed() called");
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            AdLogger.log(TAG, "onAdOpened() called");
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Stores the position even when neither unit is ready and nothing is added to the list.
     */
    public void showInListView(Activity activity, ListView listView, String position, NativeAdManager.ShowCallback showCallback, int layout) {
        this.position = position;

        if (this.hasAdLoaded(AdSdkInitializer.bannerAdUnit))
            this.showAdUnitInListView(activity, listView, AdSdkInitializer.bannerAdUnit, showCallback, layout);
        else if (this.hasAdLoaded(AdSdkInitializer.extraAdUnit))
            this.showAdUnitInListView(activity, listView, AdSdkInitializer.extraAdUnit, showCallback, layout);
    }

    /**
     * True also while a unit is only Loading, because isAdUsable only checks that an entry exists
     * and has not expired.
     */
    public boolean hasAd() {
        return isAdUsable(AdSdkInitializer.bannerAdUnit)
                || isAdUsable(AdSdkInitializer.extraAdUnit);
    }

    /**
     * Returns false only when no entry exists or a Loaded entry has expired (and is evicted by
     * that check). A Loading entry, or one loaded 10 minutes ago, counts as usable.
     */
    public final boolean isAdUsable(String adUnitId) {
        CachedAd cachedAd;
        if (cache.containsKey(adUnitId) && cache.get(adUnitId) != null) {
            cachedAd = cache.get(adUnitId);
            if (!(cachedAd != null && cachedAd.isExpired())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the banner unit is preloaded; the extra unit is loaded through loadAd.
     */
    public void preload(Context context) {
        if (!AdSdkInitializer.initialized)
            return;

        this.loadAd(context, AdSdkInitializer.bannerAdUnit);
    }

    /**
     * Polling starts only when the first attempt returns 0 (still loading). It runs every 200 ms
     * on the UI thread until an ad is shown or nothing remains, then runs completionListener. If
     * the first attempt already returns 1 or -1, no task is scheduled, null is returned, and
     * completionListener is not run.
     */
    public ScheduledFuture<?> scheduleShow(Activity activity, ViewGroup container, Runnable completionListener, String position, NativeAdManager.ShowCallback showCallback, int layout) {
        this.position = position;
        boolean isReady = getInstance().showInGroup(activity, container, null, showCallback, layout) == 0;
        // The returned future is the only handle for stopping the repetition; nothing in this
        // class cancels it.
        return isReady ? TaskRunner.scheduleRepeating(() -> activity.runOnUiThread(() -> postWhenReady(activity, container, showCallback, layout, completionListener)), 200L, 200L, TimeUnit.MILLISECONDS) : null;
    }

    // Returns 1 when an ad was shown, 0 when an ad unit is still loading, -1 when none is available.
    public int showInGroup(Context context, ViewGroup parent, String position, NativeAdManager.ShowCallback showCallback, int layout) {
        AdLogger.log(TAG, "ShowNative() called with: context = [" + context + "], parent = [" + parent + "], position = [" + position + "], showCallback = [" + showCallback + "]");

        if (parent == null) {
            return -1;
        }

        // A null position keeps the previous value, so polling calls through postWhenReady keep
        // the position set by scheduleShow.
        if (position != null)
            this.position = position;

        int result = this.showAdUnitInGroup(context, parent, AdSdkInitializer.bannerAdUnit, showCallback, layout);
        if (result == 1)
            return 1;

        int extraResult = this.showAdUnitInGroup(context, parent, AdSdkInitializer.extraAdUnit, showCallback, layout);
        if (extraResult == 1)
            return 1;

        // Loading outranks absence: if the banner returns -1 (no entry) and the extra unit returns
        // 0 (loading), the result is 0, so callers keep waiting.
        return (result == 0 || extraResult == 0) ? 0 : -1;
    }

    public final void loadAd(Context context, String adUnit) {
        AdLogger.log(TAG, "doLoadNative() called with: context = [" + context + "], adUnit = [" + adUnit + "]");
        if (TextUtils.isEmpty(adUnit))
            return;

        // Skips the request while an entry is Loading or holds a fresh ad, so there are no
        // duplicate loads; an expired entry has just been evicted, so it is reloaded.
        if (!this.isAdUsable(adUnit)) {
            (new NativeAdManager.CachedAd(context, adUnit)).load();
        }
    }

    /**
     * Unlike hasAdLoaded, this does not check expiry, so an old Loaded ad can still be shown here.
     */
    public final int showAdUnitInGroup(Context context, ViewGroup parent, String adUnit, NativeAdManager.ShowCallback showCallback, int layout) {
        AdLogger.log(TAG, "doShowNative() called with: context = [" + context + "], parent = [" + parent + "], adUnit = [" + adUnit + "], showCallback = [" + showCallback + "]");
        if (!this.cache.containsKey(adUnit)) {
            AdLogger.log(TAG, "adUnit [" + adUnit + "] not exists.");
            return -1;
        }

        NativeAdManager.CachedAd cachedAd = this.cache.get(adUnit);
        if (cachedAd.state != NativeAdManager.LoadState.Loaded) {
            AdLogger.log(TAG, "adUnit [" + adUnit + "] not loaded.");
            return 0;
        }

        // Removing the entry before display means each loaded ad is shown at most once; the next
        // show needs a new load.
        this.cache.remove(adUnit);
        if (cachedAd.nativeAd != null) {
            NativeAd nativeAd = cachedAd.nativeAd;
            if (nativeAd.getResponseInfo() != null) {
                responseId = nativeAd.getResponseInfo().getResponseId();
                adSource = AdNetworkResolver.resolveNetworkCode(nativeAd.getResponseInfo().getMediationAdapterClassName());
            }
            // The lambda reads the shared responseId, adSource and position when the paid event
            // fires, not the values current at this point.
            nativeAd.setOnPaidEventListener(value -> logNativeEvent(context, value));
            NativeAdView nativeAdView = this.buildAdView(context, nativeAd, layout);
            // Un-hides the container, so callers can keep it hidden until an ad is placed.
            parent.setVisibility(View.VISIBLE);
            parent.removeAllViews();
            parent.addView(nativeAdView);
            if (showCallback != null)
                showCallback.onNativeAdReady(nativeAd, nativeAdView);

            return 1;
        } else {
            AdLogger.log(TAG, "nativeAd is null.");
            return -1;
        }
    }

    /**
     * Returns nothing, so callers cannot tell whether a header was added.
     */
    public final void showAdUnitInListView(Activity activity, ListView listView, String adUnit, NativeAdManager.ShowCallback callback, int layout) {
        AdLogger.log(TAG, "doShowNativeInListView() called with: activity = [" + activity + "], parent = [" + listView + "], adUnit = [" + adUnit + "], callback = [" + callback + "]");
        if (TextUtils.isEmpty(adUnit))
            return;

        if (!this.cache.containsKey(adUnit)) {
            AdLogger.log(TAG, "adUnit [" + adUnit + "] not exists.");
        } else {
            NativeAdManager.CachedAd cachedAd = this.cache.get(adUnit);
            this.cache.remove(adUnit);
            if (cachedAd.state != NativeAdManager.LoadState.Loaded) {
                AdLogger.log(TAG, "adUnit [" + adUnit + "] not loaded.");
            } else if (cachedAd.nativeAd == null) {
                AdLogger.log(TAG, "nativeAd is null.");
            } else {
                NativeAdView nativeAdView = this.buildAdView(activity, cachedAd.nativeAd, layout);
                // Adds a header view each time it succeeds; repeated calls stack headers in the
                // list.
                listView.addHeaderView(nativeAdView);

                if (callback != null) {
                    callback.onNativeAdReady(cachedAd.nativeAd, nativeAdView);
                }

            }
        }
    }

    /**
     * The layout's root must be a NativeAdView holding ad_title as a TextView, ad_action as a
     * Button and ad_icon as an ImageView, plus ad_description and ad_media; otherwise the casts or
     * lookups below fail.
     */
    public final NativeAdView buildAdView(Context context, NativeAd nativeAd,int layout) {
        AdLogger.log(TAG, "getAdView() called with: context = [" + context + "], nativeAd = [" + nativeAd + "]");
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layout, null);
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_title));
        adView.setBodyView(adView.findViewById(R.id.ad_description));
        adView.setCallToActionView(adView.findViewById(R.id.ad_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // INVISIBLE keeps the body's space in the layout; the missing icon below uses GONE, which
        // collapses it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the SDK can link them to this
        // ad.
        adView.setNativeAd(nativeAd);
        return adView;
    }

    public final boolean hasAdLoaded(String adUnit) {
        AdLogger.log(TAG, "hasNative() called with: adUnit = [" + adUnit + "]");
        NativeAdManager.CachedAd cachedAd = this.cache.get(adUnit);
        // Stricter than isAdUsable: requires Loaded and not expired.
        return cachedAd != null && cachedAd.state == NativeAdManager.LoadState.Loaded && !cachedAd.isExpired();
    }

    /**
     * Only drops the reference and resets the state; unlike isExpired, it does not call destroy on
     * the ad.
     */
    public final void removeAd(String adUnit) {
        NativeAdManager.CachedAd cachedAd = this.cache.remove(adUnit);
        if (cachedAd != null && cachedAd.nativeAd != null) {
            cachedAd.nativeAd = null;
            cachedAd.state = NativeAdManager.LoadState.No_Ad;
        }

    }

    public interface LoadedListener {
        void onLoaded();
    }

    public interface ShowCallback {
        void onNativeAdReady(NativeAd ad, View adView);
    }

    /**
     * The extra unit is tried only if the banner unit could not be shown.
     */
    public void showWithFallback(Activity activity, ViewGroup container, NativeAdManager.ShowCallback showCallback, int layout) {
        boolean result = this.showAdUnit(activity, container, AdSdkInitializer.bannerAdUnit, showCallback, layout);
        if (!result)
            this.showAdUnit(activity, container, AdSdkInitializer.extraAdUnit, showCallback, layout);
    }

    /**
     * Boolean form of showAdUnitInGroup. It does not change the parent's visibility, and it calls
     * the callback without a null check, so callers must pass one.
     */
    public boolean showAdUnit(Activity activity, ViewGroup parent, String adUnit, NativeAdManager.ShowCallback callback, int layout) {
        AdLogger.log(TAG, "showNative() called with: activity = [" + activity + "], parent = [" + parent + "], adUnit = [" + adUnit + "], callback = [" + callback + "]");
        if (TextUtils.isEmpty(adUnit))
            return false;

        if (!this.cache.containsKey(adUnit)) {
            AdLogger.log(TAG, "adUnit [" + adUnit + "] not exists.");
            return false;
        }
        NativeAdManager.CachedAd cachedAd = this.cache.get(adUnit);
        if (cachedAd.state != NativeAdManager.LoadState.Loaded) {
            AdLogger.log(TAG, "adUnit [" + adUnit + "] not loaded.");
            return false;
        }
        this.cache.remove(adUnit);
        if (cachedAd.nativeAd == null) {
            AdLogger.log(TAG, "nativeAd is null.");
            return false;
        }
        if (cachedAd.nativeAd.getResponseInfo() != null) {
            responseId = cachedAd.nativeAd.getResponseInfo().getResponseId();
            adSource = AdNetworkResolver.resolveNetworkCode(cachedAd.nativeAd.getResponseInfo().getMediationAdapterClassName());
        }
        cachedAd.nativeAd.setOnPaidEventListener(value -> logNativeEvent(activity, value));
        NativeAdView nativeAdView = this.buildAdView(activity, cachedAd.nativeAd, layout);
        parent.removeAllViews();
        parent.addView(nativeAdView);
        callback.onNativeAdReady(cachedAd.nativeAd, nativeAdView);

        return true;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first used, which the JVM makes
     * thread-safe.
     */
    public static class InstanceHolder {
        public static final NativeAdManager INSTANCE = new NativeAdManager();

        public static NativeAdManager get() {
            return INSTANCE;
        }
    }

}
