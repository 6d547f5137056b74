/*
 * Gives typed, final references to the sensitive_permissions_list_header layout: a linear layout
 * with id ad and a count text view. inflate creates the header unattached, or adds it to a parent
 * when asked, then bind resolves both children by id and throws naming the first one absent.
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

public final class SensitivePermissionsListHeaderBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as LinearLayout here; bind casts the child with id ad to that type.
   */
  @NonNull
  public final LinearLayout ad;

  @NonNull
  public final TextView sensitivePermissionsCount;

  public SensitivePermissionsListHeaderBinding(@NonNull LinearLayout root, @NonNull LinearLayout ad,
      @NonNull TextView sensitivePermissionsCount) {
    this.root = root;
    this.ad = ad;
    this.sensitivePermissionsCount = sensitivePermissionsCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SensitivePermissionsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensitivePermissionsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated header is returned rather than the parent because attachToRoot is false.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sensitive_permissions_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensitivePermissionsListHeaderBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Checked before the count, so with both absent only ad is named.
      LinearLayout ad = (LinearLayout) BindingUtils.findChildViewById(rootView, R.id.ad);
      if (ad == null) {
        viewId = R.id.ad;
        break missingId;
      }

      TextView sensitivePermissionsCount = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.sensitive_permissions_count);
      if (sensitivePermissionsCount == null) {
        viewId = R.id.sensitive_permissions_count;
        break missingId;
      }

      // The header's root must be a LinearLayout or this cast throws.
      return new SensitivePermissionsListHeaderBinding((LinearLayout) rootView, ad,
          sensitivePermissionsCount);
    }

    // A missing count view gives a message ending in id/sensitive_permissions_count.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
