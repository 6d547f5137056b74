/*
 * Starts the app's ad, attribution, analytics and antivirus SDKs, and pushes one privacy flag to
 * each ad SDK's settings. initAllConsentAndSdks applies that flag first and then calls
 * initAllSdks, which starts the SDKs in a fixed order. The Google Mobile Ads start reports back
 * through onSdkReady. It sets the static initialized flag, which InterstitialManager checks before
 * loading, and begins the first interstitial load if an activity is current. All state is held in
 * static fields: ids, the ad unit ids read by InterstitialManager, and the ready flag.
 */
package ads.manager;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.cyroza.engine.AVLEngine;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;
import com.jalnotec.pkgname.LifeCycleManager;

import analytics.FacebookEvents;
import analytics.FirebaseEvents;
import analytics.InstallRegistry;

import app.prefs.SettingsStore;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.vungle.mediation.VungleConsent;
import com.vungle.mediation.VungleNetworkSettings;

public class AdSdkInitializer {
    /**
     * Read when initPangle and initAdjust build their configs; both are static and can be
     * reassigned before initAllSdks runs.
     */
    public static String pangleAppId = "YOUR_PANGLE_APP_ID";
    public static String adjustAppToken = "YOUR_ADJUST_APP_TOKEN";
    /**
     * InterstitialManager loads and checks ads for this unit id.
     */
    public static String interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String extraAdUnit = "";
    public static String bannerAdUnit = "YOUR_BANNER_AD_UNIT_ID";
    /**
     * Set by onSdkReady once Google Mobile Ads reports ready; InterstitialManager.loadAdUnit
     * returns without loading while it is false. No shown code resets it.
     */
    public static boolean initialized = false;



    /**
     * Starts the antivirus engine on the application context with cloud scanning turned off.
     */
    public static void initAntivirus(Context context) {
        AVLEngine.init(context.getApplicationContext());
        AVLEngine.setCloudScanEnabled(false);
    }

    /**
     * Each Adjust attribution change is passed to InstallRegistry.
     */
    public static void onAdjustAttribution(Context context, AdjustAttribution attribution) {
        InstallRegistry.getInstance().registerInstall(context, attribution);
    }

    /**
     * Configures Adjust for production with logging suppressed, routes attribution changes to
     * onAdjustAttribution, then starts it.
     */
    public static void initAdjust(Context context) {
        AdjustConfig config = new AdjustConfig(context, adjustAppToken, AdjustConfig.ENVIRONMENT_PRODUCTION, true);
        config.setLogLevel(LogLevel.SUPRESS);
        config.setOnAttributionChangedListener((AdjustAttribution attribution) -> {
            onAdjustAttribution(context, attribution);
        });
        Adjust.onCreate(config);

    }

    public static void initReSdk(Context context) {
        FirebaseEvents.init(context.getApplicationContext());
    }

    /**
     * Turns on Facebook SDK auto init and fully initializes the SDK, then starts FacebookEvents.
     */
    public static void initMintegral(Context context) {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookEvents.init(context.getApplicationContext());
    }

    /**
     * When the flag is true, Adjust is asked to forget the device; false does nothing.
     */
    public static void applyAdjustConsent(Context context, boolean consent) {
        if (consent) {
            Adjust.gdprForgetMe(context);
        }
    }

    /**
     * The flag is inverted for user consent and passed as-is for do-not-sell, so true gives no
     * consent with do-not-sell on.
     */
    public static void applyApplovinConsent(Context context, boolean consent) {
        AppLovinPrivacySettings.setHasUserConsent(!consent, context);
        AppLovinPrivacySettings.setDoNotSell(consent, context);
    }

    /**
     * When the flag is set, Audience Network gets the "LDU" data processing option with the two
     * numbers shown; false leaves its settings unchanged.
     */
    public static void applyFacebookConsent(Context context, boolean consent) {
        if (consent) {
            AdSettings.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
        }
    }

    /**
     * Configures the Facebook core SDK: the flag turns off automatic app event logging and
     * advertiser id collection, and when set it also applies the "LDU" option.
     */
    public static void applyMintegralConsent(Context context, boolean consent) {
        FacebookSdk.setAutoLogAppEventsEnabled(!consent);
        FacebookSdk.setAdvertiserIDCollectionEnabled(!consent);
        if (consent) {
            FacebookSdk.setDataProcessingOptions(new String[]{"LDU"}, 1, 1000);
        }
    }

    /**
     * GDPR consent is set to the inverse of the flag.
     */
    public static void applyInneractiveConsent(Context context, boolean consent) {
        InneractiveAdManager.setGdprConsent(!consent);
    }

    /**
     * Writes two Unity metadata keys, gdpr.consent and privacy.consent, each set to the inverse of
     * the flag, and commits each MetaData object separately.
     */
    public static void applyUnityConsent(Context context, boolean consent) {
        final MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", !consent);
        gdprMetaData.commit();
        final MetaData cpppaMetaData = new MetaData(context);
        cpppaMetaData.set("privacy.consent", !consent);
        cpppaMetaData.commit();
    }

    /**
     * The flag opts Vungle out of Android id use. It also picks OPTED_OUT, or otherwise OPTED_IN,
     * for both the CCPA status and the consent status, which is tagged with the current consent
     * message version.
     */
    public static void applyVungleConsent(Context context, boolean consent) {
        VungleNetworkSettings.setAndroidIdOptOut(consent);
        final Vungle.Consent consentStatus = consent ? Vungle.Consent.OPTED_OUT : Vungle.Consent.OPTED_IN;
        Vungle.updateCCPAStatus(consentStatus);
        VungleConsent.updateConsentStatus(consentStatus, VungleConsent.getCurrentVungleConsentMessageVersion());
    }

    public static void applyPangleConsent(Context context, boolean consent) {
    }

    public static void applyMintegralConsentStub(Context context, boolean consent) {
    }

    /**
     * Reads one flag from SettingsStore.isPrivacyRequested and passes it to all ten apply methods;
     * in those methods true selects the restrictive setting. Called before initAllSdks in
     * initAllConsentAndSdks, so the SDKs start with these settings.
     */
    public static void applyAllConsent(Context context) {
        final boolean consent = SettingsStore.isPrivacyRequested(context);
        applyMoPubConsent(context, consent);
        applyFacebookConsent(context, consent);
        applyApplovinConsent(context, consent);
        applyPangleConsent(context, consent);
        applyVungleConsent(context, consent);
        applyUnityConsent(context, consent);
        applyInneractiveConsent(context, consent);
        applyAdjustConsent(context, consent);
        applyMintegralConsentStub(context, consent);
        applyMintegralConsent(context, consent);
    }

    public static void applyMoPubConsent(Context context, boolean consent) {
    }

    public static void initAdCache(Context context) {
    }

    public static void initAnalytics(Context context) {

    }

    public static void initDefaults() {
    }

    /**
     * Completion is reported to onSdkReady. An exception thrown by this call is ignored, and
     * onSdkReady is then not reached from here.
     */
    public static void initSdkWithCallback(Context context) {
        try {
            MobileAds.initialize(context, status -> onSdkReady(status));

        } catch (Exception ignore) {
        }
    }

    /**
     * Initializes Audience Network only if it is not initialized yet; exceptions are ignored.
     */
    public static void initFacebookAds(Context context) {
        try {
            if (!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.initialize(context);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds the config from pangleAppId with multi-process support off and coppa 0; both init
     * callbacks take no action.
     */
    public static void initPangle(Context context) {
        TTAdConfig pangleConfig = new TTAdConfig.Builder()
                .appId(pangleAppId)
                .supportMultiProcess(false)
                .coppa(0)
                .build();

        TTAdSdk.init(context, pangleConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
    }

    /**
     * Marks the user as not age restricted and mutes ads before initializing, and initializes only
     * if the SDK is not initialized yet.
     */
    public static void initApplovin(Context context) {
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, context);
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        sdk.getSettings().setMuted(true);
        if (!sdk.isInitialized()) {
            sdk.initializeSdk();
        }
    }

    /**
     * Sets initialized, then starts the first interstitial load if LifeCycleManager has a current
     * activity. With no activity, loading waits for a later loadAd call.
     */
    public static void onSdkReady(InitializationStatus initializationConfiguration) {
        initialized = true;
        if (LifeCycleManager.instance != null &&
                LifeCycleManager.instance.currentActivity != null) {
            InterstitialManager.getInstance().loadAd(LifeCycleManager.instance.currentActivity);
        }
    }

    /**
     * Google Mobile Ads starts first but reports readiness later through onSdkReady, so the other
     * SDKs start without waiting for it.
     */
    public static void initAllSdks(Context context) {
        initSdkWithCallback(context);
        initFacebookAds(context);
        initApplovin(context);
        initPangle(context);
        initDefaults();
        initAnalytics(context);
        initAdCache(context);
        initAdjust(context);
        initReSdk(context);
        initMintegral(context);
        initAntivirus(context);
    }

    public static void initAllConsentAndSdks(Context context) {
        applyAllConsent(context);
        initAllSdks(context);
    }
}
