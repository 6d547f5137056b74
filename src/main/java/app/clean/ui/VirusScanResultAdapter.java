/*
 * Shows one card per scan finding, with an icon, title, finding name, description, an action
 * button and an options button. The action uninstalls an installed app, or deletes a file after a
 * confirmation dialog. The options button opens a popup that dims the window and offers an ignore
 * item. Outcomes go to the host activity's updateRiskResult with a numeric code, so the adapter's
 * context must be an ActivitySecurity.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivitySecurity;

import java.io.File;
import java.util.List;

import app.stats.AppStorageInfo;
import app.packages.PackageUtils;
import app.util.StorageUtils;
import model.FileEntry;
import app.ui.binding.VirusCardBinding;
import app.process.AppIconProvider;
import app.dialog.ConfirmDialog;

public class VirusScanResultAdapter extends ArrayAdapter<FileEntry> {

    public VirusScanResultAdapter(Context context, List<FileEntry> resultList) {
        super(context, R.layout.security_app_scan_result_virus_card, resultList);
    }


    /**
     * Action code passed to updateRiskResult is 5 for installed apps and 4 for files. Installed
     * apps go to uninstall, and files go through a confirmation dialog.
     */
    private void onDeleteOrUninstall(FileEntry resultItem, boolean isInstalled, View view) {
        File f = new File(resultItem.getSortKey());
        // The file is already gone, so report the item as removed
        if (!f.exists())
            ((ActivitySecurity) getContext()).updateRiskResult(isInstalled
                            ? 5
                            : 4,
                    resultItem);

        // Uninstall is started with the title as the package name; this method reports no result
        // for that path.
        if (isInstalled)
            PackageUtils.uninstallApp(getContext(), resultItem.getTitle());
        else {
            new ConfirmDialog(getContext(), new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    // The path is checked again after deleteDirectory, so the toast and the report
                    // follow what is actually on disk. Inside this branch isInstalled is false, so
                    // code 4 is sent.
                    File f = new File(resultItem.getSortKey());
                    if (f.exists()) {
                        StorageUtils.deleteDirectory(f);
                    }
                    if (f.exists()) {
                        Toast.makeText(getContext(), R.string.ApkManager_DeletedFailed, Toast.LENGTH_SHORT).show();
                    } else {
                        ((ActivitySecurity) getContext()).updateRiskResult(isInstalled
                                        ? 5
                                        : 4,
                                resultItem);

                        Toast.makeText(getContext(), R.string.ApkManager_Deleted, Toast.LENGTH_SHORT).show();
                    }
                }
            })
                    .setNegativeText(getContext().getString(android.R.string.cancel))
                    .setPositiveText(getContext().getString(android.R.string.ok))
                    .setMessage(getContext().getString(R.string.ApkManager_DeleteConform))
                    .show();

        }
    }

    /**
     * Ignore code is 3 for installed apps and 2 for files. The popup later passes it to
     * updateRiskResult unchanged.
     */
    private void onMoreClick(VirusCardBinding binding, boolean isInstalled, FileEntry resultItem, View view) {
        showIgnorePopup(binding.options,
                isInstalled
                        ? 3
                        : 2,
                resultItem);
    }

    /**
     * Reports the chosen ignore code and closes the popup; its dismiss listener then restores the
     * window.
     */
    private void onIgnoreSelected(int ignoreType, FileEntry resultItem, PopupWindow popup, View view) {
        ((ActivitySecurity) getContext()).updateRiskResult(ignoreType, resultItem);
        popup.dismiss();
    }

    /**
     * Undoes the dimming applied in showIgnorePopup by restoring full opacity and clearing the dim
     * flag.
     */
    public static void resetWindowAlpha(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        VirusCardBinding binding;

        View view;
        if (convertView == null) {
            binding = VirusCardBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (VirusCardBinding) view.getTag();
        }
        FileEntry resultItem = getItem(position);

        // A sort key under /data/app/ marks an installed app, whose icon is looked up by title.
        // Any other key is treated as a file, and its icon is read from the archive at that path.
        boolean isInstalled = resultItem.getSortKey().startsWith("/data/app/");

        Drawable icon = null;
        if (isInstalled)
            icon = AppIconProvider.loadAppIcon(getContext(),
                    resultItem.getTitle());
        else {
            AppStorageInfo archiveApp = PackageUtils.readArchiveAppInfo(getContext(), resultItem.getSortKey());
            if (archiveApp != null) {
                icon = archiveApp.icon;
            }
        }

        // Falls back to the default icon, so a recycled card never shows the previous finding's
        // icon.
        if (icon == null)
            binding.icon.setImageResource(R.drawable.default_icon);
        else
            binding.icon.setImageDrawable(icon);

        binding.title.setText(resultItem.getId());

        // Only the part before the first slash is shown, so X/Y becomes X. A value with no slash,
        // or an empty one, is used whole.
        String virusName = resultItem.getPath();
        if(!TextUtils.isEmpty(virusName) && virusName.indexOf('/') >= 0) {
            virusName = virusName.substring(0,virusName.indexOf('/'));
        }
        binding.virusName.setText(getContext().getString(
                R.string.security_result_card_virus_name,
                virusName));

        binding.virusInfo.setText(getContext().getString(
                R.string.security_result_card_virus_des_prefix,
                resultItem.getUrl()));

        if (isInstalled)
            binding.resultRecomCardActionButton.setText(R.string.Uninstall);
        else
            binding.resultRecomCardActionButton.setText(R.string.Delete);

        // Listeners are set on every bind so they capture this card's item and installed flag, not
        // those from the view's earlier use.
        binding.resultRecomCardActionButton.setOnClickListener((v) -> onDeleteOrUninstall(resultItem, isInstalled, v));
        binding.options.setOnClickListener((v) -> onMoreClick(binding, isInstalled, resultItem, v));

        return view;
    }

    /**
     * The popup is anchored below the given view, which is the card's options button. Dimming is
     * applied after the popup is shown and undone by the dismiss listener. A tap outside also
     * dismisses it, because it is outside-touchable and has a background set.
     */
    public final void showIgnorePopup(View parent, int ignoreType, FileEntry resultItem) {
        Window window = ((ActivitySecurity) getContext()).getWindow();

        PopupWindow popup = new PopupWindow(getContext());
        popup.setContentView(
                ((ActivitySecurity) getContext())
                        .getLayoutInflater()
                        .inflate(R.layout.security_ignore_popup, null));


        popup.getContentView().findViewById(R.id.ignore).setOnClickListener(
                (v) -> onIgnoreSelected(ignoreType, resultItem, popup, v));
        popup.setOnDismissListener(() -> {
            resetWindowAlpha(window);
        });

        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setElevation(5.0f);
        // Below Android M the popup's width and height are set to wrap content explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(parent);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Window alpha 0.8 together with FLAG_DIM_BEHIND darkens the activity behind the popup
        // until resetWindowAlpha runs.
        lp.alpha = .8f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
