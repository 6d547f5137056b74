/*
 * Lists the big files of one group from ActivityBigFile, lets the user select them, and deletes
 * the selected files from disk. initData takes the group index from the intent extras and takes
 * the file list of that group from ActivityBigFile.categories. refreshList is the single step that
 * drops missing files, recounts the selection, sets the summary and sets the three-state check-all
 * icon. A confirm dialog guards deletion, and the title-bar back marks the parent screen to
 * recompute its totals.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ads.manager.NativeAdManager;

import app.clean.ui.BigFileChildAdapter;
import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;
import com.google.android.gms.ads.nativead.NativeAd;
import app.util.StorageUtils;

import app.dialog.ConfirmDialog;

public class ActivityBigFileList extends ActivityBase implements View.OnClickListener {

    /**
     * Must run after initData, which sets category and creates fileAdapter.
     */
    public final void initViews() {
        // 设置标题
        TextView textTitle = findViewById(R.id.common_text);
        // category stays null when the intent had no extras, and the layout's own title then
        // remains.
        if (category != null) {
            textTitle.setText(category.name());
        }

        View btnBack = findViewById(R.id.common_back);
        btnBack.setOnClickListener(this);

        summaryText = findViewById(R.id.count_size_text);

        checkAllView = findViewById(R.id.big_total_check);
        checkAllIcon = findViewById(R.id.imageView_big_total_check);
        checkAllView.setOnClickListener(this);

        View cleanBtn = findViewById(R.id.clean_btn);
        cleanBtn.setOnClickListener(this);

        fileList = findViewById(R.id.list_view);
        fileList.setAdapter(fileAdapter);
    }

    public final void clearSelection() {
        for (BigFileItem cat : files) {
            cat.setSelected(false);
        }
    }

    /**
     * Any change the adapter reports refreshes the whole list, whatever the position.
     */
    private void onAdapterItemChanged(final int position) {
        refreshList(true);
    }

    public final void initData() {
        Bundle extraData = getIntent().getExtras();
        if (extraData != null) {
            // Bundle.getInt returns 0 when the key is absent, so extras without it open group 0,
            // the video group.
            int groupId = extraData.getInt("BigFileList_Extra_Data_Key");
            files = ActivityBigFile.categories.get(groupId).getFiles();
            category = BigFileGroup.FileType.fromCode(groupId);
        } else {
            files = new ArrayList<>();
        }

        fileAdapter = new BigFileChildAdapter(this,
                R.layout.item_big_file_item, files, (v) -> onAdapterItemChanged(v));
    }

    /**
     * Entries whose file no longer exists are dropped first, while entries with an empty path are
     * kept.
     */
    public void refreshList(boolean modified) {
        List<BigFileItem> todoDelete = new ArrayList<>();
        for (BigFileItem entry : files) {
            String path = entry.getPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                todoDelete.add(entry);
            }
        }

        // Removal happens in a second loop, because removing inside the for-each above would throw
        // ConcurrentModificationException.
        for (BigFileItem entry : todoDelete) {
            files.remove(entry);
        }

        // 统计选中数量和大小
        int totalCount = files.size();
        int selectedCount = 0;
        long selectedBytes = 0;
        for (BigFileItem entry : files) {
            if (entry.isSelected()) {
                selectedCount++;
                selectedBytes += entry.getSize();
            }

        }

        CharSequence totalStr;
        // Selected items that add up to zero bytes also show the "Empty" text.
        if (selectedBytes == 0) {
            totalStr = getText(R.string.Empty);
        } else {
            totalStr = getString(R.string.BigFilesListStorage, selectedCount,
                    StorageUtils.formatFileSize(selectedBytes));
        }

        summaryText.setText(totalStr);

        // checkState is 0 for none, 1 for some and 2 for all, and an empty list counts as none.
        // Example: with 5 files and 2 selected, the partial icon shows and checkState becomes 1.
        if (totalCount == 0) {
            checkAllIcon.setImageResource(R.drawable.icon_check_off);
            checkState = 0;
        } else if (selectedCount == totalCount) {
            checkAllIcon.setImageResource(R.drawable.icon_check_on);
            checkState = 2;
        } else if (selectedCount == 0) {
            checkAllIcon.setImageResource(R.drawable.icon_check_off);
            checkState = 0;
        } else {
            checkAllIcon.setImageResource(R.drawable.icon_check_part);
            checkState = 1;
        }

        if (modified) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    public static void confirmDeleteSelection(ActivityBigFileList list) {
        list.deleteSelectedFiles();
    }

    /**
     * Only entries whose file was really deleted are removed from the list. Items that fail to
     * delete stay listed and selected, and the toast appears only if at least one file went.
     */
    public final void deleteSelectedFiles() {
        List<BigFileItem> todoDelete = new ArrayList<>();
        for (BigFileItem entry : files) {
            if (!entry.isSelected()) {
                continue;
            }
            String path = entry.getPath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }

            // A missing file is skipped here, but refreshList below then drops its entry.
            if (!file.delete()) {
                continue;
            }

            todoDelete.add(entry);
        }

        for (BigFileItem entry : todoDelete) {
            files.remove(entry);
        }

        refreshList(true);

        if (!todoDelete.isEmpty()) {
            Toast.makeText(this, R.string.Deleted, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counts the selection first. With nothing selected, a warning toast appears instead of the
     * dialog.
     */
    public final void showDeleteDialog() {
        int selectedCount = 0;
        for (BigFileItem entry : files) {
            if (entry.isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount == 0) {
            String msg = getResources().getString(R.string.SelectJunkWarning);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.Listener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                ActivityBigFileList.confirmDeleteSelection(ActivityBigFileList.this);
            }
        });

        dialog
                .setTitle(getString(R.string.DeleteFileTitle, selectedCount))
                .setMessage(getString(R.string.DeleteFileDesc))
                .setNegativeText(getString(android.R.string.cancel))
                .setPositiveText(getString(R.string.Delete))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_list);
        initData();
        initViews();
        refreshList(true);

        // The NativeAd passed back through setBackCallback is kept so that onBackPressed can
        // destroy it.
        NativeAdManager.getInstance().showInListView(this, fileList, "NAD_BF", (cb, view) -> setBackCallback(cb, view),
                R.layout.native_ad);
        refreshPending = true;
    }

    private void setBackCallback(NativeAd cb, View v) {
        backCallback = cb;
    }


    @Override
    public void onBackPressed() {
        // Unselects every item and destroys the kept ad, if one arrived, before the normal back
        // handling.
        clearSelection();
        if (backCallback != null) {
            backCallback.destroy();
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            refreshPending = false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        final int batchCheckId = R.id.big_total_check;
        if (id == batchCheckId) {
            // Toggle items
            if (checkState != 2) {
                for (BigFileItem entry : files) {
                    entry.setSelected(true);
                }
            } else {
                for (BigFileItem entry : files) {
                    entry.setSelected(false);
                }
            }
            refreshList(true);
        } else if (id == R.id.clean_btn) {
            showDeleteDialog();
        } else if (id == R.id.common_back) {
            // Only the title-bar back sets this, so ActivityBigFile recomputes its totals when it
            // resumes.
            ActivityBigFile.resumeScan = true;
            onBackPressed();
        }
    }

    public ListView fileList;
    public BigFileGroup.FileType category;
    /**
     * Static, so every instance of this screen shares one value.
     */
    public static int checkState;
    public TextView summaryText;
    public View checkAllView;
    public ImageView checkAllIcon;
    public BigFileChildAdapter fileAdapter;

    public ArrayList<BigFileItem> files = new ArrayList<>();
    public NativeAd backCallback;
    public boolean refreshPending = false;
}
