/*
 * Lists apps, each showing a selected or unselected marker driven by the item's isSystemApp flag,
 * and sets that flag for all items in bulk. setAllChecked first redraws the rows on screen in
 * place, then writes the flag to every item in the adapter.
 */
package app.clean.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.List;

import app.stats.AppStorageInfo;
import app.ui.binding.NotificationSettingAppItemBinding;
import app.process.AppIconProvider;

public class RunningAppAdapter extends ArrayAdapter<AppStorageInfo> {

    public RunningAppAdapter(Context context, List<AppStorageInfo> objects) {
        super(context, R.layout.mem_boost_running_list_item, objects);
    }

    /**
     * Redraws only the visible rows whose flag changes, by calling getView with the matching child
     * view; getView reuses that view and updates its marker. The child index is the position minus
     * the first visible position, so with first visible 4, position 6 is child 2. A null list view
     * returns before any item is updated.
     */
    public void setAllChecked(ListView listView, Boolean checked) {
        if (listView == null) return;
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();

        for (int i = start; i <= end; i++) {
            AppStorageInfo item = (AppStorageInfo) listView.getItemAtPosition(i);
            if (item.isSystemApp != checked) {
                item.isSystemApp = checked;
                getView(i, listView.getChildAt(i - start), listView);
            }
        }
        // Update every item, including those not on screen
        int count = getCount();
        for (int i = 0; i < count; i++) {
            AppStorageInfo item = getItem(i);
            item.isSystemApp = checked;
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        NotificationSettingAppItemBinding binding;
        View view;

        if (convertView == null) {
            binding = NotificationSettingAppItemBinding.inflate(LayoutInflater.from(getContext())
                    , parent
                    , false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (NotificationSettingAppItemBinding) view.getTag();

        }

        AppStorageInfo item = getItem(position);

        binding.appIcon.setImageDrawable(AppIconProvider.loadAppIcon(getContext(), item.packageName));
        binding.appName.setText(item.label);

        // Exactly one of the two marker icons is visible, chosen by the flag.
        if (item.isSystemApp != false) {
            binding.selectedIcon.setVisibility(View.VISIBLE);
            binding.unselectedIcon.setVisibility(View.GONE);
        } else {
            binding.selectedIcon.setVisibility(View.GONE);
            binding.unselectedIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
