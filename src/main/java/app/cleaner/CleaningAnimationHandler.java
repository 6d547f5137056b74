/*
 * Plays one Lottie cleaning animation per message inside a container view of the activity. Each
 * message carries a Drawable in obj, which is drawn at 100 by 100 into the animation's image_0
 * slot when playback starts. The view is added with a random rotation and removed from the
 * container when its animation ends. Messages that arrive after the activity is gone or finishing
 * are dropped.
 */
package app.cleaner;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import anim.AnimationUtils2;
import app.anim.AnimatorEndListener;
import app.util.DrawableUtils;

import java.lang.ref.WeakReference;
import java.util.Random;

public class CleaningAnimationHandler extends Handler {
    public final String tag = CleaningAnimationHandler.class.getSimpleName();
    public int containerId;
    public final WeakReference<Activity> activityRef;

    public CleaningAnimationHandler(Activity activity, int containerId) {
        activityRef = new WeakReference<>(activity);
        this.containerId = containerId;
    }

    public final LottieAnimationView inflateView(Context context) {
        // Inflated without a parent, so the view gets its layout params from the container when
        // addView runs.
        return (LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.mem_boost_app_cleanning_animation, null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final Drawable drawable = (Drawable) msg.obj;
        ViewGroup container = activity.findViewById(this.containerId);
        AnimationUtils2.prepare(activity);
        final LottieAnimationView animationView = inflateView(activity);
        final int deltaX = msg.arg1;
        animationView.addAnimatorListener(new AnimatorEndListener() {

            // Both start overloads set the same bitmap, so the image is in place whichever one the
            // animator calls.
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                super.onAnimationStart(animation, isReverse);

                animationView.updateBitmap("image_0", DrawableUtils.drawableToBitmapSized(drawable, 100, 100));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animationView.updateBitmap("image_0", DrawableUtils.drawableToBitmapSized(drawable, 100, 100));
            }


            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);

                animationView.destroyDrawingCache();
                animationView.invalidate();
                animationView.setCacheComposition(false);
                // Removing the finished view keeps the container from filling with one view per
                // message.
                container.removeView(animationView);
            }
        });
        // nextInt(360) gives a whole-degree angle from 0 to 359.
        animationView.setRotation(new Random().nextInt(360));
        container.addView(animationView);
    }
}
