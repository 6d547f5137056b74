/*
 * Binds notification records to list rows through a view binding kept in each row's tag. Records
 * with slot 0 get a freshly inflated row that shows only the post time. All other records reuse
 * convertView and show the app icon, title, text and time. Every row forwards touches to the
 * optional touch listener and clicks to the optional item click listener.
 */
package app.clean.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.List;

import app.notify.NotificationInfo;
import app.util.DateFormatter;
import app.ui.binding.NotifMsgCustomBinding;
import app.process.AppIconProvider;

public class NotifMessageAdapter extends ArrayAdapter<NotificationInfo> {

    public AdapterView.OnItemClickListener itemClickListener;
    public View.OnTouchListener touchListener;

    public NotifMessageAdapter(Context context
            , List<NotificationInfo> list
            , View.OnTouchListener touchListener
            , AdapterView.OnItemClickListener itemClickListener) {
        super(context, R.layout.notif_msg_custom, list);

        this.touchListener = touchListener;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both click paths call the listener with a null AdapterView, the row view and
     * getItemId(position), which in ArrayAdapter is the position itself.
     */
    private void onContentClick(View view, int position, View v) {

        itemClickListener.onItemClick(null, view, position, getItemId(position));
    }

    private void onActionClick(View view, int position, View v) {

        itemClickListener.onItemClick(null, view, position, getItemId(position));
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Asking for a position past the end returns no view.
        if (position >= getCount())
            return null;

        NotifMsgCustomBinding binding;
        View view;

        NotificationInfo item = getItem(position);
        // Slot-0 rows ignore convertView and are inflated on every call. Only the datetime field
        // is filled in; the rest keeps the layout's defaults.
        if(item.slot ==0){
            binding = NotifMsgCustomBinding.inflate(LayoutInflater.from(getContext()),parent,false);

            binding.datetime.setText(DateFormatter.formatTime(getContext(),item.postTime));

            view = binding.getRoot();
            view.setTag(binding);
            if(touchListener != null){
                view.setOnTouchListener(touchListener);
            }
            if(itemClickListener != null){
                view.setOnClickListener((View v) -> onContentClick(view,position,v));
            }

            return view;
        }
        // Each row this adapter inflates is tagged with its binding, so a recycled view's tag can
        // be cast back to the binding.
        if (convertView == null) {
            binding = NotifMsgCustomBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (NotifMsgCustomBinding) view.getTag();
        }
        if(touchListener != null){
            view.setOnTouchListener(touchListener);
        }
        if(itemClickListener != null){
            view.setOnClickListener((v) -> onActionClick(view,position,v));
        }

        // With no icon for the package, the default icon is set, so a recycled row never keeps the
        // previous app's icon.
        Drawable icon = AppIconProvider.loadAppIcon(getContext(), item.packageName);

        if (icon != null)
            binding.appIcon.setImageDrawable(icon);
        else
            binding.appIcon.setImageResource(R.drawable.default_icon);

        binding.title.setText(item.title);
        binding.content.setText(item.text);
        binding.content.setVisibility(View.VISIBLE);

        binding.datetime.setText(DateFormatter.formatTime(getContext(),item.postTime));

        return view;
    }
}
