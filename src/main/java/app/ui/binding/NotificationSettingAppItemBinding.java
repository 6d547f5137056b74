/*
 * Wraps the views of one app row in a notification-settings list: the app's icon, its name, and
 * separate selected and unselected icons. inflate builds the row from
 * notification_setting_applist_item and passes its root to bind. bind resolves the four children
 * by ID in order and throws NullPointerException with the resource name of the first one it cannot
 * find. The binding only exposes both state icons; it does not switch between them.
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

public final class NotificationSettingAppItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final ImageView unselectedIcon;

  public NotificationSettingAppItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull ImageView selectedIcon,
      @NonNull ImageView unselectedIcon) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind works on the row's own root, then adds it to parent only when
   * asked; passing true with a null parent fails at addView.
   */
  @NonNull
  public static NotificationSettingAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_setting_applist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked as app_icon, app_name, then the selected and unselected icons; id is
   * updated before each lookup so the error path names the one that failed.
   */
  @NonNull
  public static NotificationSettingAppItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = BindingUtils.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = BindingUtils.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.notification_setting_item_selected;
      ImageView selectedIcon = BindingUtils.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.notification_setting_item_unselected;
      ImageView unselectedIcon = BindingUtils.findChildViewById(rootView, id);
      if (unselectedIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a layout whose root has another type throws
      // ClassCastException even when all four children exist.
      return new NotificationSettingAppItemBinding((LinearLayout) rootView, appIcon, appName,
          selectedIcon, unselectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
