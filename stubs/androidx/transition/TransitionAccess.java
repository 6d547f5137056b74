// Not a stand-in: androidx.transition 1.2.0 keeps these Transition and Scene members package-private.
// app.transition.GroupTransitions, the app's copy of TransitionManager (which sat inside the library's
// package in the shipped app), reaches them through this bridge.
package androidx.transition;

import android.view.ViewGroup;

public final class TransitionAccess {
    public static void setSceneRoot(Transition transition, ViewGroup sceneRoot) {
        transition.setSceneRoot(sceneRoot);
    }

    public static void setCanRemoveViews(Transition transition, boolean canRemoveViews) {
        transition.setCanRemoveViews(canRemoveViews);
    }

    public static void captureValues(Transition transition, ViewGroup sceneRoot, boolean start) {
        transition.captureValues(sceneRoot, start);
    }

    public static void playTransition(Transition transition, ViewGroup sceneRoot) {
        transition.playTransition(sceneRoot);
    }

    public static void clearValues(Transition transition, boolean start) {
        transition.clearValues(start);
    }

    public static void setCurrentScene(ViewGroup sceneRoot, Scene scene) {
        Scene.setCurrentScene(sceneRoot, scene);
    }

    public static boolean isCreatedFromLayoutResource(Scene scene) {
        return scene.isCreatedFromLayoutResource();
    }
}
