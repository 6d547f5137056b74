/*
 * Gives typed, final references to the activity_usage_access layout: the shared title bar wrapped
 * in its own binding, three text views and a button. Either inflate overload creates the layout
 * unattached, adds it to a parent when asked, and calls bind. bind looks up each child by id in
 * order, then returns the holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivityUsageAccessBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * The title bar's binding, built in bind from the common_title child.
   */
  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final TextView usageAccessAction1;

  @NonNull
  public final TextView usageAccessAction2;

  @NonNull
  public final TextView usageAccessDetail;

  @NonNull
  public final Button usageActionButton;

  public ActivityUsageAccessBinding(@NonNull LinearLayout root,
      @NonNull CommonTitleBinding commonTitle, @NonNull TextView usageAccessAction1,
      @NonNull TextView usageAccessAction2, @NonNull TextView usageAccessDetail,
      @NonNull Button usageActionButton) {
    this.root = root;
    this.commonTitle = commonTitle;
    this.usageAccessAction1 = usageAccessAction1;
    this.usageAccessAction2 = usageAccessAction2;
    this.usageAccessDetail = usageAccessDetail;
    this.usageActionButton = usageActionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUsageAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsageAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned. A true
    // attachToParent then calls addView on parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_usage_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsageAccessBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // The title is checked first, so a layout lacking both common_title and usage_action_button
      // reports common_title.
      View commonTitle = BindingUtils.findChildViewById(rootView, R.id.common_title);
      if (commonTitle == null) {
        viewId = R.id.common_title;
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      TextView usageAccessAction1 = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.usage_access_action1);
      if (usageAccessAction1 == null) {
        viewId = R.id.usage_access_action1;
        break missingId;
      }

      TextView usageAccessAction2 = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.usage_access_action2);
      if (usageAccessAction2 == null) {
        viewId = R.id.usage_access_action2;
        break missingId;
      }

      TextView usageAccessDetail = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.usage_access_detail);
      if (usageAccessDetail == null) {
        viewId = R.id.usage_access_detail;
        break missingId;
      }

      Button usageActionButton = (Button) BindingUtils.findChildViewById(rootView,
          R.id.usage_action_button);
      if (usageActionButton == null) {
        viewId = R.id.usage_action_button;
        break missingId;
      }

      // All five lookups have succeeded by this point, but the root must still be a LinearLayout
      // or the cast throws.
      return new ActivityUsageAccessBinding((LinearLayout) rootView, binding_commonTitle,
          usageAccessAction1, usageAccessAction2, usageAccessDetail, usageActionButton);
    }
    // The id is turned into its package:type/entry name, so a missing usage_access_detail ends the
    // message with id/usage_access_detail.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
