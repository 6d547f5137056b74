/*
 * Holds one static precondition check for the cleaning animations; the private constructor keeps
 * the class from being instantiated.
 */
package anim;

import android.app.Activity;

import java.util.Objects;

/**
 * Helpers for the cleaning animations.
 */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /**
     * Called before an animation view is inflated for the activity; the activity must be present.
     */
    public static void prepare(Activity activity) {
        // Throws NullPointerException with the message "activity" on null, and otherwise does
        // nothing.
        Objects.requireNonNull(activity, "activity");
    }
}
