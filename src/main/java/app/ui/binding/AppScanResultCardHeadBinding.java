/*
 * Wraps a small layout whose root is a LinearLayout holding an ImageView and a TextView. It
 * follows the same pattern as the other bindings here: inflate builds the tree, attaches it to a
 * parent only on request, and hands it to bind. bind looks up both children and throws with the
 * missing id's name if either is absent.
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

public final class AppScanResultCardHeadBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView malwareListHeadDes;

    public AppScanResultCardHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView malwareListHeadDes) {
        this.rootView = rootView;
        this.icon = icon;
        this.malwareListHeadDes = malwareListHeadDes;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppScanResultCardHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the layout takes its layout params from parent but is not attached
        // to it. Attaching is left to the addView call below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(
                com.foqii.phone.security.virus.cleaner.antivirus.R.layout.security_app_scan_result_card_head,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppScanResultCardHeadBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.icon;
        ImageView icon = (ImageView) BindingUtils.findChildViewById(rootView, id);
        if (icon != null) {
            id = com.foqii.phone.security.virus.cleaner.antivirus.R.id.malware_list_head_des;
            TextView malwareListHeadDes = (TextView) BindingUtils.findChildViewById(rootView, id);
            if (malwareListHeadDes != null) {
                // The root is cast only after both children are found. A root of the wrong type
                // therefore fails with ClassCastException, not with the missing-view exception.
                return new AppScanResultCardHeadBinding((LinearLayout) rootView, icon, malwareListHeadDes);
            }
        }
        // id holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
