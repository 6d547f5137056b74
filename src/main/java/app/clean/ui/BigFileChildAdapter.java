/*
 * Binds BigFileItem rows, each showing a type icon, the name, a date, a formatted size and a check
 * mark for the item's selected flag. Tapping the check area flips that flag on the item and
 * reports the row position to the listener given at construction. Rows are inflated from the
 * layout id given at construction and reused when the list supplies a convertView, so every field
 * set in getView is set again on each bind.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.filescan.model.BigFileItem;
import app.util.DrawableUtils;
import app.util.StorageUtils;

public class BigFileChildAdapter extends ArrayAdapter<BigFileItem> {

    // 保存 context，供加载 APK 图标和创建空视图使用。
    public Context context;
    public final int layoutResId;
    public BigFileChildAdapter.OnSelectionChangedListener listener;
    /**
     * Default date format for the device locale, created once and reused for every row.
     */
    public DateFormat dateFormat;

    public BigFileChildAdapter(
            Context context, int layoutResourceId,
            List<BigFileItem> entries,
            BigFileChildAdapter.OnSelectionChangedListener listener) {
        super(context, layoutResourceId, entries);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.listener = listener;
        this.dateFormat = DateFormat.getDateInstance();
    }

    /**
     * Changes the selection only on the item model. The row's check image is not updated here; it
     * changes when the row is bound again.
     */
    private void toggleChecked(BigFileItem item, int position, View v) {
        boolean r = !item.isSelected();
        item.setSelected(r);
        this.listener.onSelectionChanged(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Positions beyond the data get an empty placeholder View instead of an inflated row.
        if (position >= getCount()) {
            return new View(context);
        }

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        BigFileItem entry = getItem(position);
        if (entry == null) {
            return convertView;
        }

        ImageView iconView = (ImageView) convertView
                .findViewById(R.id.big_child_icon);
        TextView nameView = (TextView) convertView
                .findViewById(R.id.big_child_name);
        TextView lastModifyTimeView =
                (TextView) convertView.findViewById(R.id.big_child_date);
        TextView sizeView = convertView.findViewById(R.id.big_child_size);
        View checkLayout = convertView.findViewById(R.id.big_child_choose);
        ImageView checkBtn = convertView.findViewById(R.id.big_child_check);

        // For any group other than the four handled cases, a recycled view keeps whatever icon it
        // showed before.
        switch (entry.getGroup()) {
            case VIDEO:
                iconView.setImageResource(R.drawable.big_group_video);
                break;
            case AUDIO:
                iconView.setImageResource(R.drawable.big_group_audio);
                break;
            // The APK icon is extracted from the file at entry.getPath() and loaded through Glide.
            // The APK placeholder shows until the drawable reaches the target below.
            case APK:
                ((RequestBuilder) Glide.with(context).load(DrawableUtils.apkIconToBitmap
                                (entry.getPath()))
                        .placeholder(R.drawable.big_group_apk))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                          Transition<? super Drawable> transition) {
                                iconView.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                break;
            case DOCUMENT:
                iconView.setImageResource(R.drawable.big_group_document);
                break;
            default:
                break;

        }

        nameView.setText(entry.getName());
        // This string is parsed as seconds and multiplied by 1000 for Date, so "90" becomes 90000
        // ms. An empty or null string shows no date, and a non-numeric string makes Long.parseLong
        // throw NumberFormatException.
        String dateString = entry.getMimeType();
        lastModifyTimeView.setText(TextUtils.isEmpty(dateString) ? ""
                : dateFormat.format(new Date(Long.parseLong(dateString) * 1000)));

        sizeView.setText(StorageUtils.formatFileSize(entry.getSize()));

        // 根据选中状态显示勾选图标
        checkBtn.setImageResource(entry.isSelected() ? R.drawable.icon_check_on
                : R.drawable.icon_check_off);

        // A new listener is attached on every bind, so a recycled row always toggles the entry it
        // currently shows.
        checkLayout.setOnClickListener(v -> toggleChecked(entry, position, v));

        return convertView;
    }

    public static interface OnSelectionChangedListener {
        void onSelectionChanged(int position);
    }
}
