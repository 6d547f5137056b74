/*
 * Binds a row layout whose root is a LinearLayout holding two images and a text view, following
 * the same inflate-then-bind pattern as the other bindings here. inflate creates the row without
 * attaching it, adds it to parent only on request, and calls bind. bind returns a holder with all
 * three children, or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class WhiteListItemBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView selectButton;

    @NonNull
    public final ImageView virusAppIcon;

    @NonNull
    public final TextView virusAppName;

    public WhiteListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectButton,
            @NonNull ImageView virusAppIcon, @NonNull TextView virusAppName) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.virusAppIcon = virusAppIcon;
        this.virusAppName = virusAppName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhiteListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the row take its layout params from parent while the
        // returned view stays the row itself, which bind needs. parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.security_white_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhiteListItemBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.select_button;
        ImageView selectButton = (ImageView) BindingUtils.findChildViewById(rootView, id);
        if (selectButton != null) {
            id = R.id.virus_app_icon;
            ImageView virusAppIcon = (ImageView) BindingUtils.findChildViewById(rootView, id);
            if (virusAppIcon != null) {
                id = R.id.virus_app_name;
                TextView virusAppName = (TextView) BindingUtils.findChildViewById(rootView, id);
                if (virusAppName != null) {
                    // The root is cast to LinearLayout last, only after select_button,
                    // virus_app_icon and virus_app_name have all been found.
                    return new WhiteListItemBinding((LinearLayout) rootView, selectButton, virusAppIcon,
                            virusAppName);
                }
            }
        }
        // id holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
