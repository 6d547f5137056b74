// Stand-in for the ad SDK's generated resource ids (R.style), which its R class
// com.bytedance.sdk.openadsdk.component.draw.R copies; the SDK's resources are not in this app.
package resid;

public final class StyleIds {
    /**
     * Every style id is 0 here, unlike generated nonzero R ids.
     */
    public static int EditTextStyle, Theme_Dialog_TTDownload, Theme_Dialog_TTDownloadOld,
            quick_option_dialog, tt_Widget_ProgressBar_Horizontal, tt_back_view, tt_custom_dialog,
            tt_dislikeDialog, tt_dislikeDialogAnimation, tt_dislikeDialog_new, tt_full_screen,
            tt_full_screen_interaction, tt_landing_page, tt_privacy_dialogTheme,
            tt_ss_popup_toast_anim, tt_wg_insert_dialog, tt_widget_gifView;
}
