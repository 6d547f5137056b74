/*
 * Lists entries with an app icon, a name and a check mark. Tapping a row flips that entry's
 * enabled flag and reports the number of enabled entries to the listener. setAllChecked sets every
 * entry to one state and redraws the rows that are on screen.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivitySecurityWhiteList;

import java.util.List;

import app.stats.AppStorageInfo;
import app.packages.PackageUtils;
import app.ui.binding.WhiteListItemBinding;
import androidx.core.content.res.ResourcesCompat;
import model.FileEntry;

public class WhiteListAdapter extends ArrayAdapter<FileEntry> {

    /**
     * May be null, in which case toggleItem skips the callback.
     */
    public ActivitySecurityWhiteList.OnSelectionChangeListener listener;

    public WhiteListAdapter(Context context, List<FileEntry> files, ActivitySecurityWhiteList.OnSelectionChangeListener listener) {
        super(context, R.layout.mem_boost_running_list_item, files);
        this.listener = listener;
    }

    /**
     * Flips the entry and updates this row's icon in place, then recounts the enabled entries
     * across the whole list. With five entries, two of them on, tapping an unchecked row reports
     * 3.
     */
    private void toggleItem(FileEntry file, WhiteListItemBinding binding, View view) {
        file.setEnabled(!file.isEnabled());
        if (file.isEnabled()) {
            binding.selectButton.setImageResource(R.drawable.icon_check_on);
        } else {
            binding.selectButton.setImageResource(R.drawable.icon_check_off);
        }
        int selectedCount = 0;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isEnabled()) {
                selectedCount++;
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedCount);
        }
    }

    /**
     * A null list view returns before any entry changes. check is unboxed, so a null Boolean
     * throws.
     */
    public void setAllChecked(ListView listView, Boolean check) {
        if (listView == null) {
            return;
        }
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int lastVisiblePos = listView.getLastVisiblePosition();
        // Visible rows in the other state are flipped and rebound onto their child view.
        // Subtracting the first visible position turns an adapter position into a child index.
        for (int idx = firstVisiblePos; idx <= lastVisiblePos; idx++) {
            if (((FileEntry) listView.getItemAtPosition(idx)).isEnabled() == !check) {
                ((FileEntry) listView.getItemAtPosition(idx)).setEnabled(check);
                this.getView(idx, listView.getChildAt(idx - firstVisiblePos), listView);
            }
        }
        // Every entry ends in the requested state, whether or not it is on screen. The listener is
        // not called here.
        int total = getCount();
        for (int i = 0; i < total; i++) {
            getItem(i).setEnabled(check);
        }
    }

    @Override
    public View getView(int position, View tmpView, ViewGroup parent) {
        View rowView = tmpView;
        WhiteListItemBinding binding;
        if (rowView == null) {
            binding = WhiteListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            rowView = binding.getRoot();
            rowView.setTag(binding);
        }
        else {
            binding = (WhiteListItemBinding) rowView.getTag();
        }
        FileEntry item = getItem(position);
        // The icon is looked up by the entry's sort key. If the info or its icon is missing, the
        // default drawable is used.
        AppStorageInfo appInfo = PackageUtils.readArchiveAppInfo(getContext(), item.getSortKey());
        Context context = getContext();
        Drawable drawable = null;
        if (appInfo != null) {
            drawable = appInfo.icon;
        }
        if (drawable == null) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.default_icon, null);
        }
        binding.virusAppIcon.setImageDrawable(drawable);
        binding.virusAppName.setText(item.getId());
        binding.selectButton.setImageResource(item.isEnabled() ? R.drawable.icon_check_on : R.drawable.icon_check_off);
        // The listener is replaced on each bind, so a recycled row toggles the entry it shows now.
        binding.getRoot().setOnClickListener(view -> toggleItem(item, binding, view));

        return rowView;
    }
}
