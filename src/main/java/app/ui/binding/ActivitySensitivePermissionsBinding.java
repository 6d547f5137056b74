/*
 * Gives typed, final references to the views of the activity_sensitive_permissions layout: an app
 * list, the shared title bar wrapped in its own binding, two Lottie animation views and a
 * constraint layout. Either inflate overload builds the layout unattached, adds it to a parent
 * when asked, and passes the root to bind. bind resolves each required child by id in a fixed
 * order, then either returns a filled holder or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivitySensitivePermissionsBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ListView appList;

  /**
   * Holds the title bar's own binding rather than a view; bind creates it from the common_title
   * child, so the title's subviews are reached through it.
   */
  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LottieAnimationView lottieAnimationViewApps;

  @NonNull
  public final ConstraintLayout scene1;

  public ActivitySensitivePermissionsBinding(@NonNull LinearLayout root,
      @NonNull ListView appList, @NonNull CommonTitleBinding commonTitle,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationViewApps,
      @NonNull ConstraintLayout scene1) {
    this.root = root;
    this.appList = appList;
    this.commonTitle = commonTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationViewApps = lottieAnimationViewApps;
    this.scene1 = scene1;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySensitivePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no parent-derived layout params
    // and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensitivePermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated root instead of the parent. attachToParent true needs a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_sensitive_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensitivePermissionsBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Each result is cast before its null check; a null passes the cast, but a child of the
      // wrong type throws ClassCastException. Lookups stop at the first null, so with app_list and
      // scene1 both absent only app_list is reported.
      ListView appList = (ListView) BindingUtils.findChildViewById(rootView, R.id.app_list);
      if (appList == null) {
        viewId = R.id.app_list;
        break missingId;
      }

      View commonTitle = BindingUtils.findChildViewById(rootView, R.id.common_title);
      if (commonTitle == null) {
        viewId = R.id.common_title;
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      LottieAnimationView lottieAnimationView =
          (LottieAnimationView) BindingUtils.findChildViewById(rootView, R.id.lottieAnimationView);
      if (lottieAnimationView == null) {
        viewId = R.id.lottieAnimationView;
        break missingId;
      }

      LottieAnimationView lottieAnimationViewApps =
          (LottieAnimationView) BindingUtils.findChildViewById(rootView,
              R.id.lottieAnimationViewApps);
      if (lottieAnimationViewApps == null) {
        viewId = R.id.lottieAnimationViewApps;
        break missingId;
      }

      ConstraintLayout scene1 = (ConstraintLayout) BindingUtils.findChildViewById(rootView,
          R.id.scene1);
      if (scene1 == null) {
        viewId = R.id.scene1;
        break missingId;
      }

      // The inflated root itself must be a LinearLayout, or this cast throws.
      return new ActivitySensitivePermissionsBinding((LinearLayout) rootView, appList,
          binding_commonTitle, lottieAnimationView, lottieAnimationViewApps, scene1);
    }
    // getResourceName returns the package:type/entry form, so a missing scene1 yields a message
    // ending in id/scene1.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
