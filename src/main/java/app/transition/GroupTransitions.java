/*
 * Runs androidx transitions on a ViewGroup in two phases. beginTransition or switchScene pauses
 * the transitions already running on the root, captures start values and exits the current scene.
 * startListening then waits for the next pre-draw to capture end values and play. runningGroups
 * marks roots with a pending transition so that another request on the same root is dropped, and
 * sceneCache holds each root's in-flight transitions per thread.
 */
package app.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionAccess;
import androidx.transition.TransitionListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GroupTransitions {
    /**
     * beginTransition uses this when given null and always clones it first, so this shared
     * instance is never played itself.
     */
    public static Transition defaultTransition = new AutoTransition();
    /**
     * The map is held weakly, so it can be collected, and getSceneCache then starts a new empty
     * one.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, 
            ArrayList<Transition>>>> sceneCache = new ThreadLocal<>();
  
    public static ArrayList<ViewGroup> runningGroups = new ArrayList<ViewGroup>();

    public static void changeScene(Scene inscene, Transition transition) {
        switchScene(inscene, transition);
    }

    /**
     * full transition with specified transition
     */
    public static void beginTransition(ViewGroup sceneRoot, Transition transition) {
        // Does nothing if the root already has a pending transition or has not been laid out yet.
        if (runningGroups.contains(sceneRoot) || !ViewCompat.isLaidOut(sceneRoot)) {
            return;
        }
        // The root stays marked until its listener sees the next pre-draw or a detach, and view
        // changes the caller makes after this returns become the end state.
        runningGroups.add(sceneRoot);
        if(transition == null){
            transition = defaultTransition;
        }
        // Cloning keeps the caller's or the default instance free of this run's captured values
        // and listeners.
        transition = transition.clone();
        // 第一步，获取cursScene
        playTransitions(sceneRoot, transition);
        // 第二步，清除当前场景
        TransitionAccess.setCurrentScene(sceneRoot, null);
        // 第三步，执行转场
        startListening(sceneRoot, transition);

    }

    public static void switchScene(Scene targetScene, Transition transition) {
        ViewGroup sceneRoot = targetScene.getSceneRoot();
        if (runningGroups.contains(sceneRoot)) {
            return;
        }
        Scene cuScene = Scene.getCurrentScene(sceneRoot);
        // With no transition the scene swaps at once, without marking the root or capturing
        // values; no laid-out check is made here.
        if (transition == null) {
            if (cuScene != null) {
                cuScene.exit();
            }
            targetScene.enter();
        } else {
            runningGroups.add(sceneRoot);
            transition = transition.clone();
            TransitionAccess.setSceneRoot(transition, sceneRoot);
            if (cuScene != null && TransitionAccess.isCreatedFromLayoutResource(cuScene)) {
                // 保证新状态符合要求
                TransitionAccess.setCanRemoveViews(transition, true);
            }
            // Start values and the old scene's exit must come before targetScene.enter, and end
            // values are taken only at the next pre-draw.
            playTransitions(sceneRoot, transition);
            targetScene.enter();
            startListening(sceneRoot, transition);
        }
    }

    public static void startListening(ViewGroup sceneRoot, Transition transition) {
        if(transition == null || sceneRoot == null){
            return;
        }
        GroupTransitionListener holder = new GroupTransitionListener(transition, sceneRoot);
        sceneRoot.addOnAttachStateChangeListener(holder);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(holder);

    }
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getSceneCache(){
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> wr = sceneCache.get();
        if(wr != null){
            ArrayMap<ViewGroup, ArrayList<Transition>> cache = wr.get();
            if(cache != null){
                return cache;
            }
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> cache = new ArrayMap<>();
        wr = new WeakReference<>(cache);
        sceneCache.set(wr);
        return cache;
    }
    /**
     * Pauses the root's in-flight transitions before start values are captured; onPreDraw or a
     * detach resumes them.
     */
    public static void playTransitions(ViewGroup sceneRoot, Transition transition) {
        ArrayMap<ViewGroup, ArrayList<Transition>> sceneCache = getSceneCache();
        ArrayList<Transition> transitions = sceneCache.get(sceneRoot);
        if(transitions != null && transitions.size() > 0){
            // 暂停所有进行中的转场
            for (Transition t : transitions){
                t.pause(sceneRoot);
            }
        }
        if (transition != null) {
            // true selects start values, while onPreDraw makes the same call with false for end
            // values.
            TransitionAccess.captureValues(transition, sceneRoot, true);
        }
        // 退出当前场景
        Scene currentScene = Scene.getCurrentScene(sceneRoot);
        if (currentScene != null) {
            currentScene.exit();
        }

    }

    /**
     * Serves one pending transition. Whichever of pre-draw or detach fires first removes both
     * registrations, so it acts at most once.
     */
    public static class GroupTransitionListener implements
            ViewTreeObserver.OnPreDrawListener,
            View.OnAttachStateChangeListener {
        public Transition transition;
        public ViewGroup group;

        public GroupTransitionListener(Transition trans, ViewGroup group) {
            this.transition = trans;
            this.group = group;
        }

        public final void removeListeners(){
            group.getViewTreeObserver().removeOnPreDrawListener(this);
            group.removeOnAttachStateChangeListener(this);
        }

        @Override
        public boolean onPreDraw() {
            removeListeners();
            // If the root is no longer marked, the transition is not played; returning true lets
            // the frame draw normally.
            if (!runningGroups.remove(group)) {
                return true;
            }
            final ArrayMap<ViewGroup, ArrayList<Transition>> sceneCache = getSceneCache();
            ArrayList<Transition> previous;
            ArrayList<Transition> transitions = sceneCache.get(group);
            if(transitions == null){
                transitions = new ArrayList<>();
                sceneCache.put(group, transitions);
                previous = null;
            } else if(transitions.size() > 0){
                // Snapshot taken before the new transition is added, so only the older ones are
                // resumed below.
                previous = new ArrayList<>(transitions);
            } else {
                previous = null;
            }
            transitions.add(transition);
            // 完成结束时移除
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // Drops the finished transition from the captured map's list, so later
                    // transitions on the group no longer pause or resume it.
                    sceneCache.get(group).remove(transition);
                    transition.removeListener(this);
                }
            });
            // 结束状态，可以使用group
            TransitionAccess.captureValues(transition, group, false);
            if(previous != null){
                for (Transition t : previous){
                    t.resume(group);
                }
            }
            // Plays only after end values are captured and the older transitions are resumed.
            TransitionAccess.playTransition(transition, group);
            return true;
        }

        @Override public void onViewAttachedToWindow(View v) {

        }
        /**
         * Detached before drawing: resume every cached transition and clear this pending one's values.
         */
        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
            // Unmarking the root lets a later beginTransition or switchScene on it proceed.
            runningGroups.remove(group);
            // 都取消
            ArrayList<Transition> transitions = getSceneCache().get(group);
            if(transitions != null && transitions.size() > 0){
                for (Transition t : transitions){
                    t.resume(group);
                }
            }
            TransitionAccess.clearValues(transition, true);
        }

    }

}
