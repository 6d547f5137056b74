/*
 * Gives typed, final references to one sensitive_permissions_list_item row: an app icon, an app
 * name, a permissions text and a select image, all under a card view root. inflate takes the
 * parent and attach flag and calls bind. bind resolves the four children by id in order, then
 * returns the holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

public final class SensitivePermissionsListItemBinding {
  /**
   * The row's root is a MaterialCardView, which bind enforces by casting.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final ImageView selectButton;

  public SensitivePermissionsListItemBinding(@NonNull MaterialCardView root,
      @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull TextView permissions,
      @NonNull ImageView selectButton) {
    this.root = root;
    this.appIcon = appIcon;
    this.appName = appName;
    this.permissions = permissions;
    this.selectButton = selectButton;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * Takes a parent explicitly so the row gets layout params from it. attachToParent true also adds
   * the row via addView, so that parent must then be non-null.
   */
  @NonNull
  public static SensitivePermissionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sensitive_permissions_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensitivePermissionsListItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Lookups run icon, name, permissions, then select button, so a row missing both the name
      // and the button reports app_name.
      ImageView appIcon = (ImageView) BindingUtils.findChildViewById(rootView, R.id.app_icon);
      if (appIcon == null) {
        viewId = R.id.app_icon;
        break missingId;
      }

      TextView appName = (TextView) BindingUtils.findChildViewById(rootView, R.id.app_name);
      if (appName == null) {
        viewId = R.id.app_name;
        break missingId;
      }

      TextView permissions = (TextView) BindingUtils.findChildViewById(rootView, R.id.permissions);
      if (permissions == null) {
        viewId = R.id.permissions;
        break missingId;
      }

      ImageView selectButton = (ImageView) BindingUtils.findChildViewById(rootView,
          R.id.select_button);
      if (selectButton == null) {
        viewId = R.id.select_button;
        break missingId;
      }

      // All four children exist here, but a root that is not a MaterialCardView still fails this
      // cast.
      return new SensitivePermissionsListItemBinding((MaterialCardView) rootView, appIcon, appName,
          permissions, selectButton);
    }
    // A missing select_button produces a message ending in id/select_button.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
