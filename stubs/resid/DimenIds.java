// Stand-in for the ad SDK's generated resource ids (R.dimen), which its R class
// com.bytedance.sdk.openadsdk.component.draw.R copies; the SDK's resources are not in this app.
package resid;

public final class DimenIds {
    /**
     * Ids are 0 here; generated R ids are nonzero.
     */
    public static int tt_video_container_maxheight, tt_video_container_minheight,
            tt_video_cover_padding_horizon, tt_video_cover_padding_vertical;
}
