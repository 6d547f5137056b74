/*
 * Wraps one row of a running-apps list: the app's icon, name and size, plus a selection image.
 * inflate builds the row from mem_boost_running_list_item and passes the root to bind. bind looks
 * up the four children by ID in order and throws NullPointerException naming the first missing
 * one. There is no one-argument inflate, so callers always supply a parent argument, which may be
 * null when they do not attach.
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

public final class RunningAppItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView runningAppIcon;

  @NonNull
  public final TextView runningAppName;

  @NonNull
  public final TextView runningAppSize;

  @NonNull
  public final ImageView selectButton;

  public RunningAppItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView runningAppIcon, @NonNull TextView runningAppName,
      @NonNull TextView runningAppSize, @NonNull ImageView selectButton) {
    this.rootView = rootView;
    this.runningAppIcon = runningAppIcon;
    this.runningAppName = runningAppName;
    this.runningAppSize = runningAppSize;
    this.selectButton = selectButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, then adds the root to parent only when attachToParent is true; that case
   * requires a non-null parent.
   */
  @NonNull
  public static RunningAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mem_boost_running_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks running_app_icon, running_app_name, running_app_size and select_button in order,
   * updating id before each lookup so the error names the first one that is absent.
   */
  @NonNull
  public static RunningAppItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.running_app_icon;
      ImageView runningAppIcon = BindingUtils.findChildViewById(rootView, id);
      if (runningAppIcon == null) {
        break missingId;
      }

      id = R.id.running_app_name;
      TextView runningAppName = BindingUtils.findChildViewById(rootView, id);
      if (runningAppName == null) {
        break missingId;
      }

      id = R.id.running_app_size;
      TextView runningAppSize = BindingUtils.findChildViewById(rootView, id);
      if (runningAppSize == null) {
        break missingId;
      }

      // The selection control is an ImageView; the binding only exposes it, and showing the
      // selected state is up to the caller.
      id = R.id.select_button;
      ImageView selectButton = BindingUtils.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout after all four children are found; a root of another type
      // throws ClassCastException here.
      return new RunningAppItemBinding((LinearLayout) rootView, runningAppIcon, runningAppName,
          runningAppSize, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
