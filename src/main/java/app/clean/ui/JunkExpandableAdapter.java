/*
 * Shows scan results as a two-level expandable list, with one group row per junk category from the
 * map and one child row per scanned file, each with a check icon. Group positions become map keys
 * through JunkType.fromCode, while the group count is the map's size. Tapping a child's check area
 * flips that file's selection, and tapping a group's check area selects or clears the whole
 * category. Both then ask the activity to refresh its selected-size text and redraw the list.
 * Selection flags live on the ScannedFile objects themselves, so the activity and this adapter
 * read the same state.
 */
package app.clean.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalnotec.pkgname.ActivityJunkCleaner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.filescan.model.JunkGroup;
import app.filescan.model.ScannedFile;
import app.util.DrawableUtils;
import app.util.StorageUtils;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

public class JunkExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by category and stored as passed, not copied; every bind reads it again, so changes
     * made through the same map appear after notifyDataSetChanged.
     */
    public final HashMap<JunkGroup.JunkType, JunkGroup> categoryMap;
    public ActivityJunkCleaner activity;
    /**
     * Loaded once in the constructor; this one instance is started on the check icon of every
     * group that is still loading.
     */
    public Animation rotateAnim;
    /**
     * Click handlers go through this weak reference and do nothing once the activity is gone,
     * while binding code uses the activity field directly.
     */
    public final WeakReference<ActivityJunkCleaner> cleanerRef;

    public JunkExpandableAdapter(ActivityJunkCleaner context, HashMap<JunkGroup.JunkType, JunkGroup> categoryMap) {
        activity = context;
        this.categoryMap = categoryMap;
        cleanerRef = new WeakReference<>(context);
        rotateAnim = AnimationUtils.loadAnimation(this.activity, R.anim.rotating_anim);
    }

    /**
     * Only screenshot rows react to a tap on the message area: the node's name is used as the file
     * path and handed to the activity to show the photo. Other categories ignore the tap.
     */
    private void onScreenshotClick(JunkGroup group, ScannedFile node, View view) {
        if (group.getType() == JunkGroup.JunkType.Screenshots) {
            ActivityJunkCleaner cleaner = cleanerRef.get();
            if (cleaner == null)
                return;

            cleaner.showPhoto(cleaner, new File(node.getName()));
        }
    }

    /**
     * Flips one file's selection, then has the activity recompute its selected-size text;
     * notifyDataSetChanged redraws both this row's check and the group's check icon.
     */
    private void onItemCheckToggle(ScannedFile node, View view) {
        ActivityJunkCleaner cleaner = cleanerRef.get();
        if (cleaner == null)
            return;

        node.setSelected(!node.isSelected());
        cleaner.updateSelectedSizeText();
        notifyDataSetChanged();
    }

    /**
     * Works as a select-all toggle for a category: if every file is selected, all are cleared,
     * otherwise all are selected. For example, with 2 of 3 selected a tap selects the third, and
     * the next tap clears all 3.
     */
    private void onGroupCheckToggle(ArrayList<ScannedFile> list, JunkGroup junkGroup, View view) {
        ActivityJunkCleaner cleaner = cleanerRef.get();
        if (cleaner == null)
            return;

        // Selection is frozen while a scan runs, and an empty list has nothing to toggle.
        if (ActivityJunkCleaner.scanning)
            return;
        if (list.size() == 0)
            return;

        boolean isAllCheck = true;
        for (ScannedFile node : list) {
            if (!node.isSelected()) {
                isAllCheck = false;
                break;
            }
        }

        // The all-selected test reads the passed list, and the change is written through the
        // group's getItems; getGroupView passes the list it got from that same group.
        if (isAllCheck)
            for (ScannedFile node : junkGroup.getItems()) {
                node.setSelected(false);
            }
        else
            for (ScannedFile node : junkGroup.getItems()) {
                node.setSelected(true);
            }

        cleaner.updateSelectedSizeText();
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The position is used as the type code, so a position whose code has no map entry yields
        // null.
        JunkGroup.JunkType type = JunkGroup.JunkType.fromCode(groupPosition);
        return categoryMap.get(type);
    }

    @Override
    public int getGroupCount() {
        return categoryMap.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Caches a child row's views in the row's tag so that recycled rows skip findViewById.
     * iconTarget holds the pending APK icon load for that row.
     */
    public class ChildViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView advice;
        public TextView size;
        public View message;
        public View choose;
        public ImageView check;
        public View divider;
        public CustomTarget<Drawable> iconTarget;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        JunkGroup.JunkType type = JunkGroup.JunkType.fromCode(groupPosition);
        JunkGroup group = categoryMap.get(type);
        if (group != null) {
            ArrayList<ScannedFile> children = group.getItems();
            if (children != null)
                return children.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as not stable.
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        JunkGroup junkGroup = categoryMap.get(JunkGroup.JunkType.fromCode(groupPosition));
        // Unchecked or missing categories, missing lists and null items render as a bare View with
        // no tag. If such a view is recycled, it fails the tag check below and a fresh row is
        // inflated.
        if (junkGroup == null || !junkGroup.isChecked())
            return new View(activity);

        ArrayList<ScannedFile> list = junkGroup.getItems();
        if (list == null)
            return new View(activity);

        ScannedFile node = list.get(childPosition);
        if (node == null)
            return new View(activity);

        ChildViewHolder holder;
        // The do/while(false) block lets break skip inflation when a recycled row already carries
        // a holder. Otherwise the layout is inflated and its views are cached in a new tagged
        // holder.
        do {
            if (convertView != null && convertView.getTag() != null) {
                holder = (ChildViewHolder) convertView.getTag();
                break;
            }

            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_junk_child, parent, false);
            holder = new ChildViewHolder();
            holder.icon = convertView.findViewById(R.id.junk_child_icon);
            holder.name = convertView.findViewById(R.id.junk_child_name);
            holder.advice = convertView.findViewById(R.id.junk_child_advice);
            holder.size = convertView.findViewById(R.id.junk_child_size);
            holder.message = convertView.findViewById(R.id.junk_child_message);
            holder.choose = convertView.findViewById(R.id.junk_child_choose);
            holder.check = convertView.findViewById(R.id.junk_child_check);
            holder.divider = convertView.findViewById(R.id.junk_child_divider);
            convertView.setTag(holder);
        } while (false);

        // A load still pending for the item this row showed before is cancelled.
        if (holder.iconTarget != null) {
            Glide.with(activity).clear(holder.iconTarget);
            holder.iconTarget = null;
        }
        switch (junkGroup.getType()) {
            case APK:
                // The APK's icon is loaded asynchronously into the recycled holder
                ChildViewHolder holder2 = holder;
                holder.iconTarget = Glide.with(activity)
                        .load(DrawableUtils.apkIconToBitmap(node.getName())).into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                holder2.icon.setImageDrawable(drawable);
                            }

                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }
                        });
                break;
            case LARGE_FILES:
                // Large files get a fixed icon chosen by the file's kind.
                switch (node.getKind()) {
                    case None:
                        holder.icon.setImageResource(R.drawable.icon_child_thumb_file);
                        break;
                    case Video:
                        holder.icon.setImageResource(R.drawable.icon_child_large_video);
                        break;
                    case Audio:
                        holder.icon.setImageResource(R.drawable.icon_child_large_audio);
                        break;
                    case Document:
                        holder.icon.setImageResource(R.drawable.icon_child_large_doc);
                        break;
                }
                break;
            case Screenshots:
                // Screenshots load the image file itself; Glide's into(ImageView) binds the
                // request to the view and replaces any earlier request made that way on the same
                // view.
                Glide.with(activity)
                        .load(new File(node.getName())).into(holder.icon);
                break;
            case USELESS:
                holder.icon.setImageResource(R.drawable.icon_child_temp);
                break;
        }
        // Name, advice and size are rewritten on every bind because a recycled row still shows the
        // previous file's text.
        holder.name.setText(node.getPath());
        holder.advice.setText(node.getThumbnailPath());
        holder.size.setText(StorageUtils.formatFileSize(node.getSize()));
        holder.check.setImageResource(
                node.isSelected()
                        ? R.drawable.icon_check_on
                        : R.drawable.icon_check_off);

        // Listeners are replaced on each bind so they capture this row's current group and file,
        // not those from the row's earlier use.
        holder.message.setOnClickListener((v) -> onScreenshotClick(junkGroup, node, v));
        holder.choose.setOnClickListener((v) -> onItemCheckToggle(node, v));
        // Only the last child of a group shows its divider.
        holder.divider.setVisibility(isLastChild
                ? View.VISIBLE
                : View.GONE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Items are counted even for unchecked groups, whose children getChildView then draws as
        // empty placeholder views.
        JunkGroup.JunkType type = JunkGroup.JunkType.fromCode(groupPosition);
        JunkGroup junkGroup = categoryMap.get(type);
        if (junkGroup != null) {
            ArrayList<ScannedFile> list = junkGroup.getItems();
            if (list != null)
                return list.size();
        }
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a group row's views in its tag, the same way ChildViewHolder does for file rows.
     */
    public class GroupViewHolder {
        public ImageView icon;
        public TextView name;
        public ImageView arrow;
        public TextView size;
        public View choose;
        public ImageView check;
        public View divider;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        JunkGroup junkGroup = categoryMap.get(JunkGroup.JunkType.fromCode(groupPosition));
        // As for children, a hidden or missing category gets an untagged placeholder view that is
        // never reused as a holder.
        if (junkGroup == null || !junkGroup.isChecked())
            return new View(this.activity);

        ArrayList<ScannedFile> list = junkGroup.getItems();
        if (list == null)
            return new View(activity);

        GroupViewHolder holder;
        do {
            if (convertView != null && convertView.getTag() != null) {
                holder = (GroupViewHolder) convertView.getTag();
                break;
            }

            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_junk_group, parent, false);

            holder = new GroupViewHolder();

            holder.icon = convertView.findViewById(R.id.junk_group_icon);
            holder.name = convertView.findViewById(R.id.junk_group_name);
            holder.arrow = convertView.findViewById(R.id.junk_group_arrow);
            holder.size = convertView.findViewById(R.id.junk_group_size);
            holder.choose = convertView.findViewById(R.id.junk_group_choose);
            holder.check = convertView.findViewById(R.id.junk_group_check);
            holder.divider = convertView.findViewById(R.id.junk_group_divider);

            convertView.setTag(holder);
        } while (false);

        // Icon and title come from resource ids that the group carries.
        holder.icon.setImageResource(junkGroup.getIconRes());
        holder.name.setText(this.activity.getResources().getString(junkGroup.getTitleRes()));
        holder.arrow.setImageResource(isExpanded
                ? R.drawable.icon_uncollapse
                : R.drawable.icon_collapse);
        // INVISIBLE hides the arrow but keeps its space when the category has no files.
        holder.arrow.setVisibility(list.isEmpty()
                ? View.INVISIBLE : View.VISIBLE);

        long size = junkGroup.getSize();
        // A zero total shows the NoJunk string instead of a formatted size of zero.
        holder.size.setText(size == 0L
                ? activity.getResources().getString(R.string.NoJunk)
                : StorageUtils.formatFileSize(size));

        switch (junkGroup.getLoadState()) {
            case Finish:
                // The number of selected files picks the check icon. With 5 files, 0 selected
                // shows off, 2 shows partial and 5 shows on. With no files the check is hidden.
                int length = list.size();
                int i = 0;
                for (ScannedFile node : list) {
                    if (node.isSelected())
                        i++;
                }

                holder.size.setVisibility(View.VISIBLE);

                // A recycled row may still be running the loading spin, so the animation is
                // stopped before a static icon is set.
                holder.check.clearAnimation();
                holder.check.setVisibility(length == 0
                        ? View.INVISIBLE
                        : View.VISIBLE);
                if (length > 0)
                    if (i == 0)
                        holder.check.setImageResource(R.drawable.icon_check_off);
                    else if (i < length)
                        holder.check.setImageResource(R.drawable.icon_check_part);
                    else
                        holder.check.setImageResource(R.drawable.icon_check_on);
                break;
            case LOADING:
                // While a category loads, its size is hidden and the check slot shows the loading
                // icon spinning with the shared animation.
                holder.size.setVisibility(View.INVISIBLE);
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setImageResource(R.drawable.common_loading);
                holder.check.startAnimation(rotateAnim);
                break;
        }

        // The listener captures this bind's list and group, so a recycled row toggles the category
        // it now shows.
        holder.choose.setOnClickListener((v) -> onGroupCheckToggle(list, junkGroup, v));
        // The group divider is hidden when the group is expanded and has files, so the last
        // child's divider closes the section instead.
        holder.divider.setVisibility(isExpanded && list.size() > 0
                ? View.GONE
                : View.VISIBLE);

        return convertView;
    }
}
