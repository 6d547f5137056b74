/*
 * Runs the app end to end under Robolectric and only reports what it sees; nothing is asserted. It
 * repoints every server URL, registers the two providers by hand and opens the launcher activity
 * from the package's launch intent. open builds an activity, lets ten simulated seconds pass and
 * dumps it through show. follow waits, frame by frame, for the activity that a given one starts
 * and opens it. The main looper is the only clock, and every step advances it in 16 ms frames, so
 * the choreographer must be paused before the first activity is built.
 */
package com.jalnotec.pkgname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import analytics.ServerUrls;
import media.MediaStoreStandIn;
import server.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start command (README): Robolectric plays the host. It creates the Application from the manifest, starts
 * lifecycle-process's provider and the media-provider stand-in (stubs/), points the app's servers at the local
 * server stand-in, and launches the launcher activity, as the system would; then, as a user, it agrees on the consent
 * panel and taps Continue, follows the first run to its result screen, and opens the app a second time. It prints each
 * screen's activity and visible texts and writes a PNG of each under target/. Not part of the normal test run (its
 * name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationYolo.class) // the manifest's own, not the tests' TestApplicationYolo
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames come only as the clock moves, as on a device. Unpaused, Robolectric advances the clock at every frame
        // inside idle(), so an endless view animation (the Home tab's pulse ring) would keep idle() from returning.
        ShadowChoreographer.setPaused(true);
        // The app's servers are the local stand-in (stubs/server), on this machine
        LocalServer server = new LocalServer(0, new File("target", "server-data"), null, null).start();
        // Set before any activity exists, so the app's first requests already go to the local
        // server; every endpoint gets its own path on that one server.
        ServerUrls.REGISTRATION_URL = server.url("/registration");
        ServerUrls.ANALYTICS_URL = server.url("/analytics");
        ServerUrls.CRASH_URL = server.url("/crash");
        ServerUrls.FB_URL = server.url("/fb");
        ServerUrls.CONFIG_URL = server.url("/config");
        ServerUrls.UPDATE_URL = server.url("/update");
        Context context = RuntimeEnvironment.getApplication();
        // Registered by hand, as the system would at process start, under an authority built from
        // the package name; a package a.b gets a.b.lifecycle-process.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                context.getPackageName() + ".lifecycle-process");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // open reads this intent's component, so it must be non-null; that needs the manifest to
        // declare a launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity launcher = open(launch, "1-launch");
        // The consent box starts ticked (ActivityLaunch.privacyAgreed); a user who agrees taps it only when it is not.
        if (launcher.findViewById(R.id.splash_check_off).getVisibility() == View.VISIBLE) {
            // A click toggles the box, so clicking while it is already ticked would untick it and
            // the consent would not be given.
            launcher.findViewById(R.id.splash_check_area).performClick();
        }
        launcher.findViewById(R.id.continue_btn).performClick();
        // If the launcher starts nothing within the wait, follow hands back the launcher, and the
        // next follow polls that activity again.
        Activity firstScan = follow(launcher, "2-after-continue");
        // The first run hands over to its result screen by itself; started activities are queued app-wide, so this
        // is taken before the second start.
        follow(firstScan, "2b-first-scan-result");

        // Same intent, new activity instance, on the same Application, so it starts with the
        // preferences and statics the first pass left.
        Activity second = open(launch, "3-second-start");
        follow(second, "4-after-second-start");
    }

    /** Launches the intent's activity the way the system does and shows it. */
    private static Activity open(Intent intent, String name) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Runs everything the activity posted with delays of up to 10 s before the screen is
        // captured.
        idle();
        show(activity, name);
        return activity;
    }

    /**
     * Opens the activity that the given one starts, waiting up to 20 s for it: the splash may run its whole progress
     * bar (RemoteConfig alarm interval, 12 s, plus 0.7 s) because its early exit reads System.currentTimeMillis(),
     * which idling the looper does not move.
     */
    private static Activity follow(Activity from, String name) throws Exception {
        // Taken once before any idling, so an activity started synchronously by the click is found
        // without waiting; each call removes the intent it returns from the queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        // 1250 frames × 16 ms = 20 000 ms, the 20 s in the Javadoc; the loop stops at the first
        // started intent.
        for (int frame = 0; frame < 1250 && next == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next != null) {
            return open(next, name);
        }
        // Prints and carries on instead of failing, so one missing transition still lets the later
        // screens be dumped.
        System.out.println("[" + name + "] no activity started; still on " + from.getClass().getSimpleName());
        return from;
    }

    /** Lets 10 s pass, one 16 ms frame at a time. */
    private static void idle() {
        // 625 × 16 ms = 10 000 ms, with every task that falls due in a frame run inside that
        // frame.
        for (int frame = 0; frame < 625; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("[" + name + "] on screen: " + activity.getClass().getName());
        System.out.print(texts);
        // A view that was never laid out has width or height 0, and createBitmap throws on zero
        // sizes, so the bitmap is at least 1×1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen-" + name + ".png");
        // Creates target/ when it is missing; the stream below would otherwise fail.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void collectTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out; the rest come depth first, one per line, each indented by two
        // spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
