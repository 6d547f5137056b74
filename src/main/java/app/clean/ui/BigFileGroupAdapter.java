/*
 * Binds one row per BigFileGroup with its icon, title and advice text, plus a status area driven
 * by the group's load state. While loading it shows a spinner, and when finished it shows either
 * an Empty label or the summed file size. Tapping a row opens ActivityBigFileList for that group's
 * type code, but only when the group has files.
 */
package app.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityBigFileList;

import java.util.List;

import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;
import app.util.StorageUtils;

public class BigFileGroupAdapter extends ArrayAdapter<BigFileGroup> {

    // 保存 context，以便在需要启动 activity 时可捕获它。
    public Context context;
    public final int layoutResId;
    /**
     * This is the same list given to the ArrayAdapter, kept so getView can look groups up by type
     * code.
     */
    public List<BigFileGroup> groups;

    public BigFileGroupAdapter(Context context, int layoutResourceId,
                               List<BigFileGroup> entries) {
        super(context, layoutResourceId, entries);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.groups = entries;
    }

    /**
     * The list argument holds the files collected in getView, and an empty list makes the tap do
     * nothing. The intent carries only the type code under BigFileList_Extra_Data_Key, not the
     * files themselves.
     */
    private void openBigFileList(List list, BigFileGroup group, View v) {
        if (list.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, ActivityBigFileList.class);
        intent.putExtra("BigFileList_Extra_Data_Key", group.getType().getCode());
        context.startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        BigFileGroup entry = getItem(position);
        if (entry == null) {
            return convertView;
        }

        ImageView iconView = (ImageView) convertView
                .findViewById(R.id.group_icon);
        TextView textView = (TextView) convertView
                .findViewById(R.id.big_group_name);
        TextView infoView = convertView.findViewById(R.id.big_group_info);
        TextView msgView = convertView.findViewById(R.id.big_group_msg);
        ImageView arrowView = convertView.findViewById(R.id.big_group_arrow);
        ImageView loadingView = convertView.findViewById(R.id.big_group_loading);
        iconView.setImageResource(entry.getIconRes());
        textView.setText(entry.getTitleRes());
        msgView.setText(entry.getAdviceRes());

        // 按类型 id 取出该组的文件列表，并累加文件总大小。
        BigFileGroup group = groups.get(entry.getType().getCode());

        List<BigFileItem> files = group.getFiles();
        // The total is summed before the state switch. For example, files of 100, 200 and 300
        // bytes give 600, which the FINISH case formats for display.
        long totalSize = 0l;
        for (BigFileItem item : files) {
            totalSize += item.getSize();
        }

        // States other than LOADING and FINISH change nothing, so a recycled row keeps the
        // visibility and text of the last group it showed.
        switch (entry.getLoadState()) {
            case LOADING:
                infoView.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case FINISH:
                if (files.size() == 0) {
                    infoView.setText(R.string.Empty);
                    infoView.setTextColor(context.getResources().getColor
                            (R.color.big_file_group_item_size_text_color_grey));
                } else {
                    infoView.setText(StorageUtils.formatFileSize(totalSize));
                    infoView.setTextColor(context.getResources().getColor
                            (R.color.big_file_group_item_size_text_color_green));
                }
                infoView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        convertView.setOnClickListener(v -> openBigFileList(files, entry, v));

        return convertView;
    }
}
