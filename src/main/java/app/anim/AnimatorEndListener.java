package app.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks all default to doing nothing; callers override only the
 * ones they need (usually onAnimationEnd).
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {
}
