/*
 * Binds a layout with a RelativeLayout root that holds a button, a list view, several images and a
 * nested title section, using the same inflate-then-bind flow as the other bindings here. bind
 * checks seven ids in order and wraps the common_head view in a CommonTitleBinding before looking
 * up the rest. It throws, naming the first id not found, if any lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class SecurityWhiteListBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Holds a nested binding object built from the common_head view, not the view itself; callers
     * reach that section's views through this object.
     */
    @NonNull
    public final CommonTitleBinding commonHead;

    @NonNull
    public final ImageView nullBg;

    /**
     * securitySelectAllOff and securitySelectAllOn are two separate views and bind requires both;
     * nothing here decides which of them is visible.
     */
    @NonNull
    public final ImageView securitySelectAllOff;

    @NonNull
    public final ImageView securitySelectAllOn;

    @NonNull
    public final LinearLayout securityWhiteListSelectAll;

    @NonNull
    public final ListView whiteListView;

    public SecurityWhiteListBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
            @NonNull CommonTitleBinding commonHead, @NonNull ImageView nullBg,
            @NonNull ImageView securitySelectAllOff, @NonNull ImageView securitySelectAllOn,
            @NonNull LinearLayout securityWhiteListSelectAll, @NonNull ListView whiteListView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.commonHead = commonHead;
        this.nullBg = nullBg;
        this.securitySelectAllOff = securitySelectAllOff;
        this.securitySelectAllOn = securitySelectAllOn;
        this.securityWhiteListSelectAll = securityWhiteListSelectAll;
        this.whiteListView = whiteListView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Form with no parent; the result is not attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityWhiteListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If the inflater were told to attach, it would return the parent instead of the layout
        // root. Passing false keeps the returned view as the root that bind needs. A null parent
        // together with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.activity_security_white_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityWhiteListBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.action_button;
        Button actionButton = (Button) BindingUtils.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = R.id.common_head;
            View commonHead = BindingUtils.findChildViewById(rootView, id);
            if (commonHead != null) {
                // The nested bind runs before null_bg and the later ids are checked, so any
                // exception it throws takes precedence over a view missing further down.
                CommonTitleBinding bindCommonHead = CommonTitleBinding.bind(commonHead);
                id = R.id.null_bg;
                ImageView nullBg = (ImageView) BindingUtils.findChildViewById(rootView, id);
                if (nullBg != null) {
                    id = R.id.security_select_all_off;
                    ImageView securitySelectAllOff = (ImageView) BindingUtils.findChildViewById(rootView, id);
                    if (securitySelectAllOff != null) {
                        id = R.id.security_select_all_on;
                        ImageView securitySelectAllOn = (ImageView) BindingUtils.findChildViewById(rootView, id);
                        if (securitySelectAllOn != null) {
                            id = R.id.security_white_list_select_all;
                            LinearLayout securityWhiteListSelectAll = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                            if (securityWhiteListSelectAll != null) {
                                id = R.id.white_list_view;
                                ListView whiteListView = (ListView) BindingUtils.findChildViewById(rootView, id);
                                if (whiteListView != null) {
                                    // The RelativeLayout cast is done last, after all seven
                                    // lookups have succeeded.
                                    return new SecurityWhiteListBinding((RelativeLayout) rootView, actionButton,
                                            bindCommonHead, nullBg, securitySelectAllOff, securitySelectAllOn,
                                            securityWhiteListSelectAll, whiteListView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if action_button is present but common_head is absent, id still equals
        // R.id.common_head at this point. The message names common_head, and none of the five
        // later ids are ever looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
