/*
 * Shows one row per AppStorageInfo with its icon, label and a count of its checkedItems, and opens
 * ActivitySensitivePermissionsDetail when a row is tapped. getView inflates each row once and
 * keeps its views in a ViewHolder stored as the row's tag. That holder is also the row's click
 * listener, so its position is refreshed on every reuse and then sent to the detail screen as the
 * "index" extra.
 */
package app.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivitySensitivePermissionsDetail;

import java.util.List;

import ads.manager.AdLogger;
import app.process.AppIconProvider;
import app.stats.AppStorageInfo;
import app.ui.binding.SensitivePermissionsListItemBinding;

public class SensitivePermissionsAdapter extends ArrayAdapter<AppStorageInfo> {

    /**
     * The layout id given to the superclass is not what getView inflates, since getView builds
     * each row itself through the binding.
     */
    public SensitivePermissionsAdapter(Context context, List<AppStorageInfo> list) {
        super(context, R.layout.sensitive_permissions_list_item, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdLogger.log("aaa","getView() called with: position = [" + i + "], convertView = [" + view + "], parent = [" + viewGroup + "]");
        ViewHolder holder;
        if (view == null) {
            SensitivePermissionsListItemBinding inflate = SensitivePermissionsListItemBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
            View root = inflate.getRoot();
            holder = new ViewHolder(i);
            holder.rootView = inflate.getRoot();
            holder.rootView.setOnClickListener(holder);
            holder.iconView = inflate.appIcon;
            holder.titleView = inflate.appName;
            holder.countView = inflate.permissions;
            root.setTag(holder);
            view = root;
        } else {
            holder = (ViewHolder) view.getTag();
            // A recycled row still holds the position it was first built for, so without this
            // update a tap would open the detail screen for that earlier item.
            holder.position = i;
        }
        AppStorageInfo item = getItem(i);
        Drawable drawable = AppIconProvider.loadAppIcon(getContext(), item.packageName);
        // loadAppIcon returns null only when the context is null; an unknown package already comes
        // back as its fallback icon.
        if (drawable == null) {
            holder.iconView.setImageResource(R.drawable.default_icon);
        } else {
            holder.iconView.setImageDrawable(drawable);
        }
        holder.titleView.setText(item.label);
        // The count is the size of the item's checkedItems list, so three entries give the
        // TotalSensitivePermissions string formatted with 3.
        holder.countView.setText(getContext().getString(R.string.TotalSensitivePermissions, new Object[]{Integer.valueOf(item.checkedItems.size())}));
        return view;
    }

    /**
     * Inner rather than static, so onClick can reach the adapter's getContext().
     */
    public class ViewHolder implements View.OnClickListener {

        public int position;
        public ImageView iconView;
        public TextView titleView;
        public TextView countView;
        public View rootView;

        public ViewHolder(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getContext(), ActivitySensitivePermissionsDetail.class);
            intent.putExtra("index", position);
            intent.putExtra("Extra_Open_From", "Open_From_SensitivePermissions");
            getContext().startActivity(intent);
        }
    }
}
