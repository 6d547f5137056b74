/*
 * Binds the views of the activity_apk_clean_result layout, including two nested sections that get
 * bindings of their own. inflate passes the inflated root to bind, which checks each required
 * child by id in order. It wraps the common_result_root and common_title views with
 * CommonResultBinding.bind and CommonTitleBinding.bind. It throws NullPointerException with the
 * resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ApkCleanResultBinding {
  public final FrameLayout root;

  public final LottieAnimationView apkCleanAnim;

  public final LinearLayout apkCleanBody;

  public final CommonResultBinding commonResult;

  public final CommonTitleBinding commonTitle;

  public final FrameLayout frame;

  public ApkCleanResultBinding(FrameLayout rootView, LottieAnimationView apkCleanAnim,
      LinearLayout apkCleanBody, CommonResultBinding commonResult, CommonTitleBinding commonTitle,
      FrameLayout frame) {
    this.root = rootView;
    this.apkCleanAnim = apkCleanAnim;
    this.apkCleanBody = apkCleanBody;
    this.commonResult = commonResult;
    this.commonTitle = commonTitle;
    this.frame = frame;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static ApkCleanResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ApkCleanResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root; the parent is then added to
    // by hand only when asked, and must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_apk_clean_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApkCleanResultBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.apk_clean_anim;
      LottieAnimationView apkCleanAnim = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
      if (apkCleanAnim == null) {
        break missingId;
      }

      id = R.id.apk_clean_body;
      LinearLayout apkCleanBody = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (apkCleanBody == null) {
        break missingId;
      }

      id = R.id.common_result_root;
      // Fetched as a plain View because CommonResultBinding.bind does the typed lookups inside it.
      // Any missing child there throws from that call with that child's id, before common_title is
      // even checked.
      View commonResult = BindingUtils.findChildViewById(rootView, id);
      if (commonResult == null) {
        break missingId;
      }
      CommonResultBinding binding_commonResult = CommonResultBinding.bind(commonResult);

      id = R.id.common_title;
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      // frame is the root itself rather than a child lookup, so frame and root always refer to the
      // same FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      return new ApkCleanResultBinding((FrameLayout) rootView, apkCleanAnim, apkCleanBody,
          binding_commonResult, binding_commonTitle, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
