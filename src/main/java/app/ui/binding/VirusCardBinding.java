/*
 * Binds a card layout with a FrameLayout root that holds two images, a button and three text
 * views. inflate creates the card without letting the inflater attach it, adds it to parent only
 * on request, and passes the card to bind. bind resolves the six children in a fixed order and
 * either returns the filled holder or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class VirusCardBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView options;

    @NonNull
    public final Button resultRecomCardActionButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView virusInfo;

    @NonNull
    public final TextView virusName;

    public VirusCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
            @NonNull ImageView options, @NonNull Button resultRecomCardActionButton,
            @NonNull TextView title, @NonNull TextView virusInfo, @NonNull TextView virusName) {
        this.rootView = rootView;
        this.icon = icon;
        this.options = options;
        this.resultRecomCardActionButton = resultRecomCardActionButton;
        this.title = title;
        this.virusInfo = virusInfo;
        this.virusName = virusName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this form, which takes a parent, is offered. A null parent is allowed as long as
     * attachToParent is false.
     */
    @NonNull
    public static VirusCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(
                com.foqii.phone.security.virus.cleaner.antivirus.R.layout.security_app_scan_result_virus_card,
                parent, false);
        // A true flag with a null parent ends in a NullPointerException from addView, before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VirusCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in the order icon, options, action button, title, info, name. That order
        // decides which id the exception names when several are missing.
        id = R.id.icon;
        ImageView icon = (ImageView) BindingUtils.findChildViewById(rootView, id);
        if (icon != null) {
            id = com.foqii.phone.security.virus.cleaner.antivirus.R.id.options;
            ImageView options = (ImageView) BindingUtils.findChildViewById(rootView, id);
            if (options != null) {
                id = com.foqii.phone.security.virus.cleaner.antivirus.R.id.result_recom_card_action_button;
                Button resultRecomCardActionButton = (Button) BindingUtils.findChildViewById(rootView, id);
                if (resultRecomCardActionButton != null) {
                    id = R.id.title;
                    TextView title = (TextView) BindingUtils.findChildViewById(rootView, id);
                    if (title != null) {
                        id = com.foqii.phone.security.virus.cleaner.antivirus.R.id.virus_info;
                        TextView virusInfo = (TextView) BindingUtils.findChildViewById(rootView, id);
                        if (virusInfo != null) {
                            id = com.foqii.phone.security.virus.cleaner.antivirus.R.id.virus_name;
                            TextView virusName = (TextView) BindingUtils.findChildViewById(rootView, id);
                            if (virusName != null) {
                                // The FrameLayout cast comes after all six lookups, so a wrong
                                // root type fails with ClassCastException only once every child
                                // has been found.
                                return new VirusCardBinding((FrameLayout) rootView, icon, options,
                                        resultRecomCardActionButton, title, virusInfo, virusName);
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if icon and options are present but the button is missing, id equals
        // result_recom_card_action_button here. The message names that id and never title or the
        // two text views after it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
