/*
 * Wraps the notification-settings screen: a shared title bar, on and off switch images, a header,
 * a select-all row with its own on and off images, and a list of apps. The one-argument inflate
 * delegates to the three-argument form with no parent, and that form inflates
 * activity_notification_setting and calls bind. bind finds each child by ID in a fixed order and
 * throws NullPointerException naming the first missing one. The title bar is stored as a
 * CommonTitleBinding rather than a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import support.BindingUtils;

public final class NotificationSettingBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built by passing the view with ID common_title to CommonTitleBinding.bind, so callers reach
   * the title's children through this binding.
   */
  @NonNull
  public final CommonTitleBinding commonTitle;

  /**
   * switchOff and switchOn are separate image views with distinct IDs; the binding keeps both and
   * does not choose which is shown.
   */
  @NonNull
  public final ImageView switchOff;

  @NonNull
  public final ImageView switchOn;

  @NonNull
  public final ListView appList;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final LinearLayout selectAll;

  @NonNull
  public final ImageView selectAllOff;

  @NonNull
  public final ImageView selectAllOn;

  public NotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBinding commonTitle, @NonNull ImageView switchOff,
      @NonNull ImageView switchOn, @NonNull ListView appList, @NonNull LinearLayout head,
      @NonNull LinearLayout selectAll, @NonNull ImageView selectAllOff,
      @NonNull ImageView selectAllOn) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.switchOff = switchOff;
    this.switchOn = switchOn;
    this.appList = appList;
    this.head = head;
    this.selectAll = selectAll;
    this.selectAllOff = selectAllOff;
    this.selectAllOn = selectAllOn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For a screen root: passes a null parent and false, so the root is inflated standalone and
   * never attached.
   */
  @NonNull
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then adds the root to parent only when attachToParent is true, which
   * makes a non-null parent a precondition in that case.
   */
  @NonNull
  public static NotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title bar is checked first, and its nested binding is built before the seven remaining
   * lookups, so a failure inside CommonTitleBinding.bind surfaces ahead of any later missing ID.
   */
  @NonNull
  public static NotificationSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_title;
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      id = R.id.notification_clean_switch_off;
      ImageView switchOff = BindingUtils.findChildViewById(rootView, id);
      if (switchOff == null) {
        break missingId;
      }

      id = R.id.notification_clean_switch_on;
      ImageView switchOn = BindingUtils.findChildViewById(rootView, id);
      if (switchOn == null) {
        break missingId;
      }

      id = R.id.notification_setting_app_list;
      // The app list is taken as a ListView; the binding holds no adapter, so filling the list is
      // left to the caller.
      ListView appList = BindingUtils.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.notification_setting_head;
      LinearLayout head = BindingUtils.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.notification_setting_select_all;
      LinearLayout selectAll = BindingUtils.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.notification_setting_select_all_off;
      ImageView selectAllOff = BindingUtils.findChildViewById(rootView, id);
      if (selectAllOff == null) {
        break missingId;
      }

      id = R.id.notification_setting_select_all_on;
      ImageView selectAllOn = BindingUtils.findChildViewById(rootView, id);
      if (selectAllOn == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws here after every lookup has
      // already succeeded.
      return new NotificationSettingBinding((LinearLayout) rootView, binding_commonTitle,
          switchOff, switchOn, appList, head, selectAll, selectAllOff, selectAllOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
