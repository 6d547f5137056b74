/*
 * Shows a container with a rotating icon for a configured time, then hides it and calls a
 * listener; when the overlay is not allowed, it calls the listener at once instead. tryShow
 * decides from the install age, a per-placement remote switch and the network check in
 * InterstitialManager. When it shows the overlay, it posts hide on the main thread and returns
 * that Handler. The static isShowing flag and the cached animation are shared by all callers.
 */
package app.cleaner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.InterstitialManager;
import app.config.RemoteConfig;
import app.prefs.UsageTracker;

public class ShakeAnimator {

    public enum AdPlacement {
        Home, Result, Splash
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public static boolean isShowing = false;

    /**
     * Returns null whenever the listener has already been called; otherwise it returns the Handler
     * holding the pending hide, so a caller can remove it.
     */
    public static Handler tryShow(Activity activity, AdPlacement placement, View container, OnFinishListener listener) {
        if (activity == null || container == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return null;
        }

        boolean configEnabled;
        // The expiry setting is in seconds and the clock in milliseconds: with 86400 the window is
        // 86,400,000 ms after install, and past it every placement is off.
        if (System.currentTimeMillis() - UsageTracker.getInstallTime(activity)
                > RemoteConfig.getFileDataExpirySeconds(activity) * 1000L) {
            configEnabled = false;
        } else {
            switch (placement) {
                case Home:
                    configEnabled = RemoteConfig.getHomeLockBootEnabled(activity);
                    break;
                case Result:
                    configEnabled = RemoteConfig.getRootScanLockBootEnabled(activity);
                    break;
                case Splash:
                    configEnabled = RemoteConfig.getStorageLockBootEnabled(activity);
                    break;
                default:
                    configEnabled = false;
                    break;
            }
        }

        // Both conditions must hold; if either fails, the call finishes immediately without
        // touching any view.
        if (!configEnabled || !InterstitialManager.getInstance().isNetworkEnabled(activity)) {
            if (listener != null) {
                listener.onFinish();
            }
            return null;
        }

        ImageView background = container.findViewById(R.id.shake_circle);
        setShaking(activity, background, true);
        container.setVisibility(View.VISIBLE);
        isShowing = true;

        Handler handler = new Handler(Looper.getMainLooper());
        // The delay comes from remote config in milliseconds, and the lambda keeps references to
        // the activity and views until it runs.
        handler.postDelayed(() -> hide(activity, background, container, listener), RemoteConfig.getLockBootIntervalMs(activity));
        return handler;
    }

    public static void hide(Activity activity, ImageView background, View container, OnFinishListener listener) {
        // If the activity is gone nothing is reset, so isShowing stays true and the listener is
        // not called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        setShaking(activity, background, false);
        container.setVisibility(View.GONE);
        isShowing = false;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Loaded once with the first context passed in, then reused for every icon.
     */
    public static Animation shakeAnimation;

    public static void setShaking(Context context, ImageView icon, boolean activate) {
        if (icon == null) {
            return;
        }
        if (activate) {
            if (shakeAnimation == null) {
                shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating_anim);
            }
            icon.startAnimation(shakeAnimation);
        } else {
            // clearAnimation stops the shared animation on this icon only.
            icon.clearAnimation();
        }
    }
}
