// Stand-in for the ad SDK's generated resource ids (R.integer), which its R class
// com.bytedance.sdk.openadsdk.component.draw.R copies; the SDK's resources are not in this app.
package resid;

public final class IntegerIds {
    /**
     * Defaults to 0, unlike generated nonzero R ids.
     */
    public static int tt_video_progress_max;
}
