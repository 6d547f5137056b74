/*
 * Shows the Tools tab, a grid of entries that each launch one tool activity, some tagged with an
 * origin extra. On every resume, two red dots are set from static flags on ActivityMainNew. The
 * notification entry repeats the home screen's listener check: it opens the cleaner when the
 * listener is enabled, opens the usage screen otherwise, and opens nothing when the device has no
 * listener settings.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityAppManagement;
import com.jalnotec.pkgname.ActivityBigFile;
import com.jalnotec.pkgname.ActivityMainNew;
import com.jalnotec.pkgname.ActivityNotificationCleaner;
import com.jalnotec.pkgname.ActivityNotificationUsage;
import com.jalnotec.pkgname.ActivitySecurityFile;
import com.jalnotec.pkgname.ActivitySecurityWifi;
import com.jalnotec.pkgname.ActivitySensitivePermissions;

import app.ui.binding.FragmentToolsBinding;

import app.util.NotificationUtils;

import ads.manager.AdLogger;

public class ToolsFragment extends Fragment implements View.OnClickListener {
    public final String tag = ToolsFragment.class.getSimpleName();

    public FragmentToolsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdLogger.log(tag, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");

        // Every listener is registered before the wifi entry is hidden, so its click case still
        // works if its visibility is restored.
        binding = FragmentToolsBinding.inflate(inflater, container, false);
        binding.fileScan.setOnClickListener(this);
        binding.wifiSecurity.setOnClickListener(this);
        binding.sensitivePermissions.setOnClickListener(this);
        binding.notificationCleaner.setOnClickListener(this);
        binding.bigFiles.setOnClickListener(this);
        binding.appManager.setOnClickListener(this);
        binding.apkManager.setOnClickListener(this);

        // While GONE, the wifi entry takes no clicks, so its case below is not reached.
        binding.wifiSecurity.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        AdLogger.log(tag, "onResume() called");

        super.onResume();

        // The flags are static and read on each resume, so changes made while another screen was
        // in front show up on return.
        binding.notificationRedDot.setVisibility(ActivityMainNew.needsRefresh ? View.VISIBLE : View.GONE);
        binding.bigFileRedDot.setVisibility(ActivityMainNew.isNewUser ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_tools_file_scan: {
                Intent securityIntent = new Intent(getContext(), ActivitySecurityFile.class);
                securityIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(securityIntent);
            }
            break;
            case R.id.fragment_tools_wifi_security:
                Intent wifiIntent = new Intent(getContext(), ActivitySecurityWifi.class);
                wifiIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(wifiIntent);
                break;
            case R.id.fragment_tools_sensitive_permissions:
                Intent manageIntent = new Intent(getContext(), ActivitySensitivePermissions.class);
                // This entry and the big-files entry pass a Tools origin tag instead of the
                // main-screen one.
                manageIntent.putExtra("Extra_Open_From", "Open_From_Fragment_Tool");
                startActivity(manageIntent);
                break;
            case R.id.fragment_tools_notification_cleaner:
                // The same checks as the home notification button, but without the red-dot
                // bookkeeping.
                final boolean hasNotificationSettings = NotificationUtils.hasNotificationListenerSettings(getContext());
                if (hasNotificationSettings) {
                    final boolean isNotificationListenerEnabled = NotificationUtils.isNotificationListenerEnabledFor(getContext());
                    if (isNotificationListenerEnabled) {
                        Intent notificationIntent = new Intent(getContext(), ActivityNotificationCleaner.class);
                        notificationIntent.putExtra("Extra_Open_From", "Open_From_Main");
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(notificationIntent);
                    } else {
                        Intent usageIntent = new Intent(getContext(), ActivityNotificationUsage.class);
                        usageIntent.putExtra("enter_tag", "main");
                        usageIntent.putExtra("Extra_Open_From", "Open_From_Main");
                        startActivity(usageIntent);
                    }
                }
                break;
            case R.id.fragment_tools_big_files:
                Intent fileIntent = new Intent(getContext(), ActivityBigFile.class);
                fileIntent.putExtra("Extra_Open_From", "Open_From_Fragment_Tool");
                startActivity(fileIntent);
                break;
            // This entry and the APK entry open the same activity. func_type chooses installed
            // apps here and apk_files below. The braces let both cases reuse the name
            // appMgrIntent.
            case R.id.fragment_tools_app_manager: {
                Intent appMgrIntent = new Intent(getContext(), ActivityAppManagement.class);
                appMgrIntent.putExtra("Extra_Open_From", "NV_PM");
                appMgrIntent.putExtra("func_type", "installed");
                startActivity(appMgrIntent);
            }
            break;
            case R.id.fragment_tools_apk_manager: {
                Intent appMgrIntent = new Intent(getContext(), ActivityAppManagement.class);
                appMgrIntent.putExtra("Extra_Open_From", "NV_KM");
                appMgrIntent.putExtra("func_type", "apk_files");
                startActivity(appMgrIntent);
            }
            break;
            default:
                break;
        }
    }
}
