/*
 * Wraps a notification-usage screen made of a title bar, a Lottie animation view, an action button
 * and a tips text. inflate builds activity_notification_usage, with no parent in the one-argument
 * form, and passes the root to bind. bind resolves the title first, wraps it in a
 * CommonTitleBinding, then checks the other three views in order. The first absent ID ends the
 * lookup with a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;
import support.BindingUtils;

public final class NotificationUsageBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView tips;

  public NotificationUsageBinding(@NonNull FrameLayout rootView,
      @NonNull CommonTitleBinding commonTitle,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull Button actionButton,
      @NonNull TextView tips) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.lottieAnimationView = lottieAnimationView;
    this.actionButton = actionButton;
    this.tips = tips;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attachment, giving a standalone root.
   */
  @NonNull
  public static NotificationUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; the root is added to parent afterwards only when
   * attachToParent is true, so true with a null parent fails at addView.
   */
  @NonNull
  public static NotificationUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationUsageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_title;
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      // The animation view is only stored here; loading or playing an animation is up to the
      // caller.
      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = BindingUtils.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.notification_usage_action_button;
      Button actionButton = BindingUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.notification_usage_tips;
      TextView tips = BindingUtils.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // all children were found.
      return new NotificationUsageBinding((FrameLayout) rootView, binding_commonTitle,
          lottieAnimationView, actionButton, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
