// Stand-in for the ad SDK's generated resource ids (R.anim), which its R class
// com.bytedance.sdk.openadsdk.component.draw.R copies; the SDK's resources are not in this app.
package resid;

public final class AnimIds {
    /**
     * Every id is 0 here, unlike generated R ids, which are nonzero.
     */
    public static int tt_dislike_animation_dismiss, tt_dislike_animation_show;
}
