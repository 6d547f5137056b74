/*
 * Shows the "Me" tab, a list of four rows: settings, feedback, share and privacy. Each click opens
 * the matching activity, or for share hands a text resource to ShareUtils. The settings and share
 * clicks also log an app event.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityFeedback;
import com.jalnotec.pkgname.ActivityPrivacyAll;
import com.jalnotec.pkgname.ActivitySetting;

import analytics.EventTracker;

import app.ui.binding.FragmentMeBinding;

import app.util.ShareUtils;

import ads.manager.AdLogger;

public class MeFragment extends Fragment implements View.OnClickListener {
    public final String tag = MeFragment.class.getSimpleName();

    public FragmentMeBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Logs the creation arguments through AdLogger with the fragment's simple class name as
        // tag.
        AdLogger.log(tag, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");

        binding = FragmentMeBinding.inflate(inflater, container, false);
        binding.settingItem.setOnClickListener(this);
        binding.feedbackItem.setOnClickListener(this);
        binding.shareItem.setOnClickListener(this);
        binding.privacyItem.setOnClickListener(this);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The cases use braces only to scope their variables. Each break, inside or after the
        // braces, ends its case.
        switch (view.getId()) {
            case R.id.fragment_me_item_setting: {
                Intent settingIntent = new Intent(getContext(), ActivitySetting.class);
                startActivity(settingIntent);
                EventTracker.getInstance().logEventForApp("NV_ST");
                break;
            }
            case R.id.fragment_me_item_feedback: {
                Intent feedbackIntent = new Intent(getContext(), ActivityFeedback.class);
                feedbackIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(feedbackIntent);
            }
            break;
            case R.id.fragment_me_item_share:{
                // The shared text is the Share2Friends string resource.
                ShareUtils.shareText(getContext(), getString(R.string.Share2Friends));
                EventTracker.getInstance().logEventForApp("NV_SR");
            }
            break;
            case R.id.fragment_me_item_privacy: {
                Intent privacyIntent = new Intent(getContext(), ActivityPrivacyAll.class);
                startActivity(privacyIntent);
            }
            break;
            default:
                break;
        }
    }
}
