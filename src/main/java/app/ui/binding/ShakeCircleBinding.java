/*
 * Wraps an already inflated relative layout that holds the shake_circle image view; bind is the
 * class's sole factory. bind finds the image by id and throws naming it if absent. Otherwise it
 * stores the root under two fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ShakeCircleBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView shakeCircle;

  /**
   * Same object as root, since bind passes the one cast root view for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public ShakeCircleBinding(@NonNull RelativeLayout root, @NonNull ImageView shakeCircle,
      @NonNull RelativeLayout rootLayout) {
    this.root = root;
    this.shakeCircle = shakeCircle;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ShakeCircleBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      ImageView shakeCircle = (ImageView) BindingUtils.findChildViewById(rootView,
          R.id.shake_circle);
      if (shakeCircle == null) {
        viewId = R.id.shake_circle;
        break missingId;
      }

      // The root is cast only after shake_circle is found, so a wrong root type shows up as a
      // ClassCastException rather than the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ShakeCircleBinding(rootLayout, shakeCircle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
