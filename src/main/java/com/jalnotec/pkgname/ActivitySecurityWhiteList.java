/*
 * Lets the user review the saved scan whitelist and remove entries from it. setupList loads the
 * list from SecurityScanStore into a WhiteListAdapter, which reports the number of checked rows
 * back through setSelectedCount. The select-all control and the action button act on that count
 * and on allSelected. Deleting rows saves the shortened list back to SecurityScanStore and shows a
 * toast that a rescan is needed.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.clean.ui.WhiteListAdapter;

import app.prefs.SecurityScanStore;

import app.ui.binding.SecurityWhiteListBinding;

import model.FileEntry;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivitySecurityWhiteList extends ActivityBase {

    public int selectedCount = 0;
    public WhiteListAdapter adapter;
    public ArrayList<FileEntry> apps;
    public boolean allSelected = false;
    public SecurityWhiteListBinding binding;

    /**
     * Stores the adapter's count and redraws only when the all-selected state flips, e.g. with 3
     * apps a count going from 2 to 3 turns allSelected on.
     */
    private void setSelectedCount(int n) {
        boolean ac = n == apps.size();
        selectedCount = n;
        if (ac != allSelected) {
            allSelected = ac;
            updateViews();
        }
    }

    private void toggleSelectAll(View v) {
        // Flips the toggle, sets the count to match, then pushes the checked state to every row
        // through the adapter.
        allSelected = !allSelected;
        if (allSelected) {
            selectedCount = apps.size();
        } else {
            selectedCount = 0;
        }
        updateViews();
        adapter.setAllChecked(binding.whiteListView, allSelected);
    }

    private void deleteSelected(View v) {
        // With nothing counted as selected, only a toast is shown.
        if (selectedCount == 0) {
            Toast.makeText(this, R.string.PleaseSelectApps, Toast.LENGTH_SHORT).show();
            return;
        }
        Iterator<FileEntry> iterator = apps.iterator();
        while (iterator.hasNext()) {
            FileEntry entry = iterator.next();
            // Rows are removed where isEnabled() is true; removing through the iterator avoids a
            // ConcurrentModificationException while walking the list.
            if (entry.isEnabled()) iterator.remove();
        }
        // The remaining entries replace the stored whitelist.
        SecurityScanStore.setWhiteList(this, apps);
        adapter.notifyDataSetChanged();
        updateViews();
        Toast.makeText(this, R.string.rescan_virus, Toast.LENGTH_LONG).show();
    }

    private void onBackClicked(View v) {
        closePage();
    }

    public final void setupList() {
        apps = SecurityScanStore.getWhiteList(this);
        adapter = new WhiteListAdapter(this, apps, n -> setSelectedCount(n));
        binding.whiteListView.setAdapter(adapter);

        binding.securityWhiteListSelectAll.setOnClickListener(v -> toggleSelectAll(v));
        binding.actionButton.setOnClickListener(v -> deleteSelected(v));

        updateViews();
    }

    public final void updateViews() {
        binding.securitySelectAllOn.setVisibility(allSelected ? View.VISIBLE : View.GONE);
        binding.securitySelectAllOff.setVisibility(!allSelected ? View.VISIBLE : View.GONE);
        // A null or empty list shows the empty background and hides the action button; nothing
        // here shows them again.
        if (apps == null || apps.size() == 0) {
            binding.nullBg.setVisibility(View.VISIBLE);
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before setupList, which uses its views.
        binding = SecurityWhiteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.commonHead.text.setText(getTitle());
        binding.commonHead.back.setOnClickListener(v -> onBackClicked(v));
        setupList();
    }

    /**
     * Callback type that reports a selected-row count.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(int selected);
    }
}
