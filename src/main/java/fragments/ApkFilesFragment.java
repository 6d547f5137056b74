/*
 * Lists the APK files on shared storage and lets the user pick some for deletion. On every resume,
 * loadApks queries MediaStore on a TaskRunner thread and reads each archive through PackageUtils.
 * It posts the list back to the main thread, where showApks fills the adapter and switches between
 * the empty state and the list. Tapping a row toggles isSelected on its AppStorageInfo. The delete
 * button collects the selected paths, asks for confirmation and hands them to
 * ActivityApkCleanResult, which does the deleting.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityApkCleanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.packages.PackageUtils;
import app.stats.AppStorageInfo;
import app.stats.TaskRunner;
import app.ui.binding.ApkFilesFragmentBinding;
import app.util.StorageUtils;

/**
 * APK files tab of the app manager: the APK files on storage (from MediaStore), largest first,
 * each marked installed or not installed. The chosen ones are deleted, after a confirmation, by
 * ActivityApkCleanResult, which shows the result page; the list is reloaded on return.
 */
public class ApkFilesFragment extends Fragment {

    public ApkFilesFragmentBinding binding;
    /**
     * Backing list of the adapter, replaced in full by showApks on each load.
     */
    public final List<AppStorageInfo> apks = new ArrayList<>();
    public final ApkAdapter adapter = new ApkAdapter();

    public static ApkFilesFragment newInstance() {
        return new ApkFilesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding lives only between onCreateView and onDestroyView; work that finishes later
        // must check it for null.
        binding = ApkFilesFragmentBinding.inflate(inflater, container, false);
        binding.apkList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.apkList.setAdapter(adapter);
        binding.actionButton.setOnClickListener(this::onDeleteClick);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up files removed by the result screen or by other apps.
        loadApks();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    public final void loadApks() {
        binding.loadingAnimation.setVisibility(View.VISIBLE);
        binding.loadingAnimation.playAnimation();
        // The application context goes to the background task so it does not hold the activity and
        // stays usable after the fragment is gone.
        final Context context = requireContext().getApplicationContext();
        TaskRunner.submitTask(() -> {
            List<AppStorageInfo> list = findApks(context);
            // Posted to the main looper because the views and the adapter are touched only there.
            new Handler(Looper.getMainLooper()).post(() -> showApks(list));
        });
    }

    /**
     * Every existing .apk file under external storage that MediaStore knows, largest first. summary
     * holds the path, totalSizeKb the size and category 0 when its package is not installed (see
     * PackageUtils.readArchiveAppInfo). A file that is no readable APK is listed by its name.
     */
    public static List<AppStorageInfo> findApks(Context context) {
        List<AppStorageInfo> list = new ArrayList<>();
        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
        // The selection keeps rows whose path ends in .apk. Try-with-resources closes the cursor
        // on every exit, the early return included.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                projection, MediaStore.Files.FileColumns.DATA + " like ?", new String[]{"%.apk"},
                MediaStore.Files.FileColumns.SIZE + " desc")) {
            // With no cursor, the empty list is returned.
            if (cursor == null) {
                return list;
            }
            int dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows whose file is gone, is not a regular file or lies outside external storage
                // are dropped, so stale MediaStore rows never reach the list.
                if (path == null || !new File(path).isFile() || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }
                File file = new File(path);
                AppStorageInfo apk = PackageUtils.readArchiveAppInfo(context, path);
                // Fallback for an unreadable archive: the file name serves as label and
                // description and the path as summary, so the file can still be selected and
                // deleted.
                if (apk == null) {
                    apk = new AppStorageInfo();
                    apk.label = file.getName();
                    apk.summary = path;
                    apk.description = file.getName();
                }
                // The size is taken from the file in whole KB; for example, 2,500,000 bytes gives
                // 2441 KB. The list keeps MediaStore's SIZE order and is not re-sorted here.
                apk.totalSizeKb = file.length() / 1024;
                list.add(apk);
            }
        } catch (Exception e) {
            // Without storage access or a MediaStore provider the list stays as far as it got.
        }
        return list;
    }

    public final void showApks(List<AppStorageInfo> list) {
        // The view may have been destroyed while the task ran; the result is dropped then.
        if (binding == null) {
            return;
        }
        apks.clear();
        apks.addAll(list);
        adapter.notifyDataSetChanged();
        binding.loadingAnimation.cancelAnimation();
        binding.loadingAnimation.setVisibility(View.GONE);
        // The empty background and the list body are never shown together.
        binding.emptyBackground.setVisibility(apks.isEmpty() ? View.VISIBLE : View.GONE);
        binding.apkListBody.setVisibility(apks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Relies on summary holding the file path for every entry, as findApks sets or describes.
     */
    public final ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (AppStorageInfo apk : apks) {
            if (apk.isSelected) {
                paths.add(apk.summary);
            }
        }
        return paths;
    }

    private void onDeleteClick(View view) {
        final ArrayList<String> paths = getSelectedPaths();
        // With nothing chosen, the user is told so and no dialog opens.
        if (paths.isEmpty()) {
            Toast.makeText(getContext(), R.string.SelectJunkWarning, Toast.LENGTH_SHORT).show();
            return;
        }
        new ConfirmDialog(requireContext(), new ConfirmDialog.Listener() {
            @Override
            public void onConfirm() {
                // The intent carries the APK mode, the confirmation already given here and the
                // selected paths.
                Intent intent = new Intent(getContext(), ActivityApkCleanResult.class);
                intent.putExtra(ActivityApkCleanResult.EXTRA_APK_MODE, true);
                intent.putExtra(ActivityApkCleanResult.EXTRA_CONFIRMED, true);
                intent.putStringArrayListExtra(ActivityApkCleanResult.EXTRA_FILE_PATHS, paths);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        })
                .setMessage(getString(R.string.ApkManager_DeleteConform))
                .setNegativeText(getString(android.R.string.cancel))
                .setPositiveText(getString(R.string.Delete))
                .show();
    }

    /**
     * Caches the views of one big file row; the date view shows the installed state here.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView state;
        public final TextView size;
        public final View choose;
        public final ImageView check;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.big_child_icon);
            name = view.findViewById(R.id.big_child_name);
            state = view.findViewById(R.id.big_child_date);
            size = view.findViewById(R.id.big_child_size);
            choose = view.findViewById(R.id.big_child_choose);
            check = view.findViewById(R.id.big_child_check);
        }
    }

    /**
     * Rows in the big file row layout: icon, label, installed state, size and the check toggle.
     */
    public class ApkAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemCount() {
            return apks.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_big_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final AppStorageInfo apk = apks.get(position);
            if (apk.icon != null) {
                holder.icon.setImageDrawable(apk.icon);
            } else {
                holder.icon.setImageResource(R.drawable.big_group_apk);
            }
            holder.name.setText(apk.label);
            // Category 0 shows Not installed; any other value shows Installed.
            holder.state.setText(apk.category == 0 ? R.string.NotInstalled : R.string.Installed);
            // Converted back to bytes for formatting; the part below 1 KB was already dropped, so
            // 2441 KB shows as 2,499,584 bytes.
            holder.size.setText(StorageUtils.formatFileSize(apk.totalSizeKb * 1024));
            holder.check.setImageResource(apk.isSelected ? R.drawable.icon_check_on : R.drawable.icon_check_off);
            // The listener captures this apk object. getAdapterPosition is read at tap time, so
            // the right row is redrawn even if positions shifted after binding.
            holder.choose.setOnClickListener(v -> {
                apk.isSelected = !apk.isSelected;
                notifyItemChanged(holder.getAdapterPosition());
            });
        }
    }
}
