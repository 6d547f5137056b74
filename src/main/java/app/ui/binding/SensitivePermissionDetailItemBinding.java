/*
 * Gives typed, final references to one sensitive_permission_detail_item row: a title and a
 * description text view under a linear layout root. Its inflate takes the parent and attach flag
 * and calls bind. bind resolves both text views by id and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class SensitivePermissionDetailItemBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView permissionDes;

  @NonNull
  public final TextView permissionTitle;

  public SensitivePermissionDetailItemBinding(@NonNull LinearLayout root,
      @NonNull TextView permissionDes, @NonNull TextView permissionTitle) {
    this.root = root;
    this.permissionDes = permissionDes;
    this.permissionTitle = permissionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SensitivePermissionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the row's own root is returned. Pass attachToParent true only with a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.sensitive_permission_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensitivePermissionDetailItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // The description is looked up before the title, so a row missing both reports
      // permission_des.
      TextView permissionDes = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.permission_des);
      if (permissionDes == null) {
        viewId = R.id.permission_des;
        break missingId;
      }

      TextView permissionTitle = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.permission_title);
      if (permissionTitle == null) {
        viewId = R.id.permission_title;
        break missingId;
      }

      // The row's top element must be a LinearLayout for this cast to pass.
      return new SensitivePermissionDetailItemBinding((LinearLayout) rootView, permissionDes,
          permissionTitle);
    }

    // A missing permission_title gives a message ending in id/permission_title.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
