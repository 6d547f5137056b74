/*
 * Binds AppStorageInfo entries as running-app rows with an icon, label, an optional size and a
 * check mark tied to item.isSystemApp. Tapping a row flips the flag, rebinds that same row view so
 * the check image updates, and hands the toggled item to the optional OnItemToggledListener. Row
 * views carry their RunningAppItemBinding as the tag, so recycled views skip inflation.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.List;

import app.stats.AppStorageInfo;
import app.ui.binding.RunningAppItemBinding;
import app.process.AppIconProvider;

/**
 * {@link ArrayAdapter} 实现，用于展示正在运行的进程列表（应用图标、应用名、大小），点击某一行
 * 可切换该项是否被选中（{@code item.isSystemApp}）。
 */
public class RunningProcessAdapter extends ArrayAdapter<AppStorageInfo> {

    public OnItemToggledListener mListener;

    /**
     * @param context  会被捕获并供后续使用的上下文。
     * @param objects  进程列表（{@link AppStorageInfo} 实例）。
     * @param listener 可选的回调，用于在每次切换某一列表项后被触发。
     */
    public RunningProcessAdapter(Context context,
                                 List<AppStorageInfo> objects,
                                 OnItemToggledListener listener) {
        super(context, R.layout.mem_boost_running_list_item, objects);
        // A null listener leaves mListener null, and toggleItem then skips the callback.
        if (listener != null) {
            mListener = listener;
        }
    }

    private void toggleItem(AppStorageInfo item, int position, View v, ViewGroup parent, View colorsButton) {
        item.isSystemApp = !item.isSystemApp;

        // 更新该行以反映新状态。
        getView(position, v, parent);

        OnItemToggledListener listener = mListener;
        if (listener != null) {
            listener.onItemToggled(item);
        }
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        View view;
        RunningAppItemBinding binding;

        // Every row view must be created here, because the recycled branch casts its tag to the
        // binding.
        if (rowView == null) {
            // 通过 inflater 一次性 inflate 布局。
            binding = RunningAppItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            view = binding.getRoot();
            // 将 binding 存为 root view 的 tag，以便复用。
            view.setTag(binding);

        } else {
            view = rowView;
            binding = (RunningAppItemBinding) view.getTag();
        }

        // getItem 返回的对象即为构造时传入的列表中的元素。
        final AppStorageInfo item = getItem(position);

        // 设置应用程序图标。
        final Drawable appIcon = AppIconProvider.loadAppIcon(getContext(), item.packageName);
        // Unlike MemBoostProcessAdapter, this adapter does not store the resolved icon on
        // item.icon.
        if (appIcon == null) {
            // 如果找不到应用图标，就使用默认图标（不可变资源）。
            binding.runningAppIcon.setImageResource(R.drawable.default_icon);
        } else {
            binding.runningAppIcon.setImageDrawable(appIcon);
        }

        // 设置应用名称。
        binding.runningAppName.setText(item.label);

        // 显示与某个应用相关联的大小；如果为 0，则不显示。
        if (item.kind == 0) {
            // The text is still set below even when the view is hidden: kind 0 hides the size, and
            // any nonzero value shows its formatted form. Resetting to VISIBLE matters because a
            // recycled row may have been hidden.
            binding.runningAppSize.setVisibility(View.GONE);
        } else {
            binding.runningAppSize.setVisibility(View.VISIBLE);
        }
        binding.runningAppSize.setText(AppIconProvider.formatSize(item.kind));


        // 显示多选按钮。
        if (item.isSystemApp) {
            binding.selectButton.setImageResource(R.drawable.icon_check_on);
        } else {
            binding.selectButton.setImageResource(R.drawable.icon_check_off);
        }

        // finalView and the clicked v are both the row root here, so the tap rebinds exactly the
        // row that was clicked.
        final View finalView = view;
        binding.getRoot().setOnClickListener(
                v -> toggleItem(item, position, finalView, parent, v));

        // 返回 convertView，或在首次使用时返回新实例化的 inflation 视图。
        return view;
    }

    /**
     * 列表项选中状态切换后的回调。
     */
    public interface OnItemToggledListener {
        /**
         * 某个列表条目被点击后调用的方法。
         *
         * @param item 被切换的列表项。
         */
        void onItemToggled(AppStorageInfo item);
    }

}
