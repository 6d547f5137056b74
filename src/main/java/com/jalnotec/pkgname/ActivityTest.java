/*
 * Lists the current UpdateConfig values in one text view, one "label: value" line per getter, as
 * soon as the activity is created. It extends AppCompatActivity directly rather than ActivityBase.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.config.UpdateConfig;

public class ActivityTest extends AppCompatActivity {
    public TextView messageView;

    /**
     * Each line calls UpdateConfig.init(this) and one getter, then appends the label, the value
     * and a newline. For example, a config version of 3 gives the line "conf_v: 3". Booleans print
     * as true or false, and an object getter returning null prints as null.
     */
    public final void showConfig() {
        // All lines go into one StringBuilder. The last line also ends in a newline.
        StringBuilder sb = new StringBuilder();
        sb.append("conf_v: ").append(UpdateConfig.init(this).getConfigVersion()).append("\n");
        sb.append("tgt_tp: ").append(UpdateConfig.init(this).getTargetType()).append("\n");
        sb.append("tgt_ap_pkg: ").append(UpdateConfig.init(this).getTargetAppPkg()).append("\n");
        sb.append("tgt_ap_ves: ").append(UpdateConfig.init(this).getTargetAppVersion()).append("\n");
        sb.append("ntf_en: ").append(UpdateConfig.init(this).isNotifyEnabled()).append("\n");
        sb.append("ntf_sw_itv_mins: ").append(UpdateConfig.init(this).getNotifySwIntervalMins()).append("\n");
        sb.append("ntf_tte: ").append(UpdateConfig.init(this).getNotifyTitle()).append("\n");
        sb.append("ntf_msg: ").append(UpdateConfig.init(this).getNotifyMsg()).append("\n");
        sb.append("ntf_btn: ").append(UpdateConfig.init(this).getNotifyBtn()).append("\n");
        sb.append("ntf_lk: ").append(UpdateConfig.init(this).getNotifyLink()).append("\n");
        sb.append("pop_en: ").append(UpdateConfig.init(this).isPopEnabled()).append("\n");
        sb.append("pop_sw_lmt_hours: ").append(UpdateConfig.init(this).getPopSwLmtHours()).append("\n");
        sb.append("pop_sw_lmt_times: ").append(UpdateConfig.init(this).getPopSwLmtTimes()).append("\n");
        sb.append("pop_mi_itv_secs: ").append(UpdateConfig.init(this).getPopMinIntervalSecs()).append("\n");
        sb.append("pop_ful_scr_clk: ").append(UpdateConfig.init(this).isPopFullScreenClicked()).append("\n");
        sb.append("pop_fst_cls_clk: ").append(UpdateConfig.init(this).isPopFirstCloseClicked()).append("\n");
        sb.append("pop_icon_lk: ").append(UpdateConfig.init(this).getPopIconLink()).append("\n");
        sb.append("pop_big_pic_lk: ").append(UpdateConfig.init(this).getPopBigPicLink()).append("\n");
        sb.append("pop_sml_pic_lk: ").append(UpdateConfig.init(this).getPopSmlPicLink()).append("\n");
        sb.append("pop_nat_img_tte_end: ").append(UpdateConfig.init(this).isPopNativeImgEnd()).append("\n");
        sb.append("pop_tte: ").append(UpdateConfig.init(this).getPopTitle()).append("\n");
        sb.append("pop_sbt: ").append(UpdateConfig.init(this).getPopSubtitle()).append("\n");
        sb.append("pop_des: ").append(UpdateConfig.init(this).getPopDesc()).append("\n");
        sb.append("pop_cta_btn: ").append(UpdateConfig.init(this).getPopCtaBtn()).append("\n");
        sb.append("pop_ok_btn: ").append(UpdateConfig.init(this).getPopOkBtn()).append("\n");
        sb.append("pop_no_btn: ").append(UpdateConfig.init(this).getPopNoBtn()).append("\n");
        sb.append("pop_lk: ").append(UpdateConfig.init(this).getPopLink()).append("\n");
        sb.append("pop_anz_rate: ").append(UpdateConfig.init(this).getPopAnzRate()).append("\n");
        sb.append("pop_ape_rate: ").append(UpdateConfig.init(this).getPopApeRate()).append("\n");
        sb.append("pop_ntv_img_rate: ").append(UpdateConfig.init(this).getPopNtvImgRate()).append("\n");
        sb.append("pop_ntv_rate: ").append(UpdateConfig.init(this).getPopNtvRate()).append("\n");
        sb.append("pop_ful_rate: ").append(UpdateConfig.init(this).getPopFulRate()).append("\n");
        sb.append("self_recommend_rate: ").append(UpdateConfig.init(this).getSelfRecommendRate()).append("\n");
        // The builder is passed as a CharSequence. The text reflects the config at this moment and
        // is not refreshed while the screen stays open.
        messageView.setText(sb);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test);
        // Bound before showConfig, which writes into it.
        messageView = findViewById(R.id.test_message);
        showConfig();
    }
}
