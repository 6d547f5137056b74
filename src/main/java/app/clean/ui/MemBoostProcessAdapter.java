/*
 * Binds AppStorageInfo entries to rows from RunningAppItemBinding, showing the app icon, label, a
 * size from formatSize(item.kind) and a check mark driven by item.isSystemApp. A row tap flips
 * that flag, rebinds the row in place, counts the flagged entries across the whole adapter and
 * passes the count to the ProgressListener. getView also writes the resolved icon back into
 * item.icon.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityMemoryBooster;

import java.util.List;

import app.stats.AppStorageInfo;
import app.ui.binding.RunningAppItemBinding;
import app.process.AppIconProvider;
import androidx.core.content.res.ResourcesCompat;

public class MemBoostProcessAdapter extends ArrayAdapter<AppStorageInfo> {

    public ActivityMemoryBooster.ProgressListener listener;

    public MemBoostProcessAdapter(Context context,
                                  List<AppStorageInfo> objects,
                                  ActivityMemoryBooster.ProgressListener listener) {
        super(context, R.layout.mem_boost_running_list_item, objects);
        this.listener = listener;
    }


    /**
     * Every tap rescans all entries. For example, if 3 of 5 entries are flagged after the tap,
     * onProgress receives 3.
     */
    private void toggleItem(AppStorageInfo item, int position, View v, ViewGroup parent, View colorsButton) {
        item.isSystemApp = !item.isSystemApp;
        // Rebinding the passed row updates its check image at once. The return value is ignored
        // because, given a non-null row, getView returns that same view.
        getView(position, v, parent);

        int result = 0;
        for (int i = 0; i < getCount(); i++) {
            AppStorageInfo item1 = getItem(i);
            if (item1.isSystemApp)
                result++;
        }

        if (listener != null) {
            listener.onProgress(result);
        }
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {

        // Positions past the end of the data return null.
        if (position >= getCount()) {
            return null;
        }

        View view;
        RunningAppItemBinding binding1;

        // On first use the row is inflated through the binding, which is stored as the view tag.
        // Recycled views read the binding back from that tag, so every row view must come from
        // this branch.
        if (rowView == null) {
            LayoutInflater inflater =
                    LayoutInflater.from(getContext());
            binding1 = RunningAppItemBinding.inflate(inflater, parent, false);
            view = binding1.getRoot();
            view.setTag(binding1);

        } else {
            view = rowView;
            binding1 = (RunningAppItemBinding) view.getTag();
        }

        // getItem 是 ArrayAdapter 的一个方法，
        // 它会从第二个构造参数传入的列表中返回对应的对象。
        final AppStorageInfo item = getItem(position);

        final Drawable appIcon = AppIconProvider.loadAppIcon(getContext(), item.packageName);
        if (appIcon == null) {
            // 如果找不到 App 图标，就用一张 placeholder（常量）。
            binding1.runningAppIcon.setImageResource(R.drawable.default_icon);
            // item.icon is filled from the default resource too, not only the image view.
            item.icon = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.default_icon, null);
        } else {
            binding1.runningAppIcon.setImageDrawable(appIcon);
            item.icon = appIcon;
        }

        // 设置 App 名称。
        binding1.runningAppName.setText(item.label);

        binding1.runningAppSize.setText(AppIconProvider.formatSize(item.kind));

        if (item.isSystemApp) {
            binding1.selectButton.setImageResource(R.drawable.icon_check_on);
        } else {
            binding1.selectButton.setImageResource(R.drawable.icon_check_off);
        }

        final View finalView = view;
        // The click target is the root, so a tap anywhere on the row toggles it. finalView is the
        // row that the tap rebinds.
        binding1.getRoot().setOnClickListener(v -> toggleItem(item, position, finalView, parent, v));

        // 最终返回 inflation 后的 convertView。
        // 若复用传入的 view，可避免每次都重复 inflate，
        // ListView 会给我们同一个对象，我们只需替换其中内容。
        return view;

    }
}
