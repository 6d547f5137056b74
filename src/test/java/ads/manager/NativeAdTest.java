/*
 * Checks that NativeAdManager preloads a native ad and that each screen that shows ads binds it
 * into its container as exactly one NativeAdView, logging its placement to firebase() and its paid
 * and click events to analytics. Before each test, setUp starts the local server in a temporary
 * folder and keeps the URLs it returns, then calls AdGlueTest.newProcess() and agreedStart();
 * tearDown hands those URLs back to stopServer. Loads finish on the main looper or in the
 * background, so every assertion waits first through idle() or await(). The static state these
 * tests touch, such as NativeAdManager.loadedListener and the manager's cache, is read directly.
 */
package ads.manager;

import static ads.manager.AdGlueTest.agreedStart;
import static ads.manager.AdGlueTest.analyticsParams;
import static ads.manager.AdGlueTest.await;
import static ads.manager.AdGlueTest.count;
import static ads.manager.AdGlueTest.firebase;
import static ads.manager.AdGlueTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnotec.pkgname.ActivityCpuCooler;
import com.jalnotec.pkgname.ActivityExit;
import com.jalnotec.pkgname.ActivitySensitivePermissions;
import com.jalnotec.pkgname.ActivitySensitivePermissionsDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.packages.AppCache;

/** Native ads on the SDK stand-in: preloaded, then bound into native_ad on the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Each test gets its own server folder, which JUnit deletes after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Returned by startServer and given back to stopServer, so the URLs are put back after every
     * test.
     */
    private String[] savedUrls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        savedUrls = AdGlueTest.startServer(tmp.newFolder("server"));
        AdGlueTest.newProcess();
        agreedStart();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so a failed test never leaves the URLs pointing at a
        // stopped server.
        AdGlueTest.stopServer(savedUrls);
    }

    /**
     * Fails unless the container holds exactly one child, so a double bind or a leftover view is
     * caught. A child that is not a NativeAdView throws ClassCastException here.
     */
    private static NativeAdView shownAd(ViewGroup card) {
        assertEquals(1, card.getChildCount());
        return (NativeAdView) card.getChildAt(0);
    }

    @Test
    public void theResultPageShowsThePreloadedAdWithItsTextsIconAndCallToActionAndLogsItInTheInterstitialsUnit() throws Exception {
        // Home preloads on resume
        NativeAdManager.getInstance().preload(app);
        idle();
        ActivityCpuCooler page = AdGlueTest.resultPage();
        View header = page.findViewById(R.id.header);
        // The ad container is only checked once the header is visible, which is when the test
        // treats the result page as ready.
        await(() -> header.getVisibility() == View.VISIBLE);
        NativeAdView ad = shownAd(page.findViewById(R.id.ad));
        assertEquals("Sample ad", ((TextView) ad.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("This is a placeholder ad.", ((TextView) ad.findViewById(R.id.ad_description)).getText().toString());
        assertEquals("Open", ((Button) ad.findViewById(R.id.ad_action)).getText().toString());
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_icon)).getDrawable());
        // The Open button must be the registered call-to-action view, so clicks on it go through
        // the ad view's own click handling.
        assertSame(ad.findViewById(R.id.ad_action), ad.getCallToActionView());
        assertNotNull(page.adHandle);
        // The placement log is written after binding, so the looper is drained again before
        // firebase() is searched.
        idle();
        assertTrue(firebase().contains("NAD_CC"));

        // The click yields two separate analytics events that can arrive in either order, so both
        // are awaited before any is read.
        ad.findViewById(R.id.ad_action).performClick();
        await(() -> analyticsParams("PP", "fmt", "Nat") != null && analyticsParams("C_N", "pos", "NAD_CC") != null);
        JSONObject paid = analyticsParams("PP", "fmt", "Nat");
        // 1000 micros, the same 0.001 USD the interstitial reports for its 1000 micros
        assertEquals(0.001, paid.getDouble("vl"), 1e-6);
        // The paid event carries the same placement name that was logged to firebase().
        assertEquals("NAD_CC", paid.getString("pos"));
        assertEquals("gg", paid.getString("ntwk"));
    }

    @Test
    public void theExitCardWaitsForItsLoadThenShowsTheAdAndLeavingReleasesIt() {
        ActivityController<ActivityExit> controller = Robolectric.buildActivity(ActivityExit.class).setup();
        ActivityExit exit = controller.get();
        idle();
        // The card is empty right after setup; the ad is only bound once idle() lets the load
        // finish.
        shownAd(exit.binding.adCard);
        assertNotNull(exit.nativeAd);
        assertTrue(firebase().contains("NAD_EX"));

        // Leaving through cancel must clear the static loadedListener and empty the card, so the
        // manager keeps no hold on the closed screen.
        exit.binding.cancelText.performClick();
        assertNull(NativeAdManager.loadedListener);
        assertEquals(0, exit.binding.adCard.getChildCount());
        // the load finished after the user had left: nothing is shown on a screen that is gone
        ActivityExit again = Robolectric.buildActivity(ActivityExit.class).setup().get();
        // Another Activity is put in front before idle() lets the second exit screen's pending
        // load finish, so that load completes after its screen is no longer showing.
        Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertEquals(0, again.binding.adCard.getChildCount());
        assertNull(NativeAdManager.loadedListener);
    }

    @Test
    public void theSensitivePermissionPagesShowTheirAdsTheDetailFromItsScheduledPollOnTheMainThread() throws Exception {
        // appsByPackage is static, so apps cached by earlier tests in the same JVM would otherwise
        // show up in this list.
        AppCache.appsByPackage.clear();
        // Usage access stays at MODE_DEFAULT here, not MODE_ALLOWED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // A single installed app with CAMERA granted gives the list exactly one entry to open.
        PackageInfo camera = new PackageInfo();
        camera.packageName = "com.example.camera";
        camera.applicationInfo = new ApplicationInfo();
        camera.applicationInfo.packageName = camera.packageName;
        camera.applicationInfo.nonLocalizedLabel = "Camera App";
        camera.requestedPermissions = new String[]{Manifest.permission.CAMERA};
        camera.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(camera);

        ActivitySensitivePermissions list = Robolectric.buildActivity(ActivitySensitivePermissions.class).setup().get();
        ListView apps = list.binding.appList;
        await(() -> apps.getVisibility() == View.VISIBLE);
        shownAd(list.headerBinding.ad);
        // ListView creates no child views under Robolectric until populateItems(). Child 0 is the
        // header that holds the ad, so the camera app's row is child 1.
        shadowOf(apps).populateItems();
        apps.getChildAt(1).performClick();

        // The detail screen is built from the intent the list actually started, so it gets the
        // same extras as after a real tap.
        ActivitySensitivePermissionsDetail detail = Robolectric.buildActivity(ActivitySensitivePermissionsDetail.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The poll is already scheduled when setup returns.
        assertNotNull(detail.timerTask);
        // The poll must both place the ad and then cancel itself. Waiting on both shows it stops
        // once the ad is bound.
        await(() -> detail.binding.ad.getChildCount() == 1 && detail.timerTask.isCancelled());
        assertNotNull(detail.nativeAd);
        idle();
        assertTrue(firebase().contains("NAD_SPD"));
    }

    @Test
    public void oneAdIsLoadedPerUnitShownOnceAndDroppedThirtyMinutesAfterLoading() {
        NativeAdManager ads = NativeAdManager.getInstance();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup first = new FrameLayout(page);
        ViewGroup second = new FrameLayout(page);
        // Called before idle(), the load is still pending, so showInGroup returns 0 and binds
        // nothing.
        ads.preload(page);
        assertEquals(0, ads.showInGroup(page, first, "NAD_X", null, R.layout.native_ad));
        // A second preload while the first is in flight must not start another load: NAD_L_S is
        // logged once.
        ads.preload(page);
        idle();
        assertEquals(1, count(firebase(), "NAD_L_S"));

        // The cache is keyed by AdSdkInitializer.bannerAdUnit. Moving loadTime backwards ages the
        // ad without waiting.
        NativeAdManager.CachedAd loaded = ads.cache.get(AdSdkInitializer.bannerAdUnit);
        // The ad is now 29 minutes old, under the 30-minute limit, so hasAd() is still true.
        loaded.loadTime -= 29 * 60 * 1000L;
        assertTrue(ads.hasAd());
        // 29 min plus 61 s is 30 min 1 s, past the limit. hasAd() then reports false and also
        // drops the entry, as the empty cache shows.
        loaded.loadTime -= 61 * 1000L;
        assertFalse(ads.hasAd());
        assertTrue(ads.cache.isEmpty());
        // -1 means nothing is cached and no load is pending, unlike the 0 returned while a load
        // was running.
        assertEquals(-1, ads.showInGroup(page, first, "NAD_X", null, R.layout.native_ad));

        ads.preload(page);
        idle();
        assertEquals(1, ads.showInGroup(page, first, "NAD_X", null, R.layout.native_ad));
        // The ad was used up by the first container, so a second container for the same placement
        // gets -1 and stays empty.
        assertEquals(-1, ads.showInGroup(page, second, "NAD_X", null, R.layout.native_ad));
        assertEquals(0, second.getChildCount());
    }
}
