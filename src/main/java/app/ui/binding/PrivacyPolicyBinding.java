/*
 * Wraps a privacy-policy screen built from a shared title bar, a WebProgress indicator and a
 * WebView. inflate creates activity_privacy_policy and passes its root to bind. bind resolves
 * common_title, privacy_progress and privacy_webview in that order and throws NullPointerException
 * naming the first one missing. Loading a page and driving the progress view are left to the
 * caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cherry.core.ui.custom.WebProgress;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import support.BindingUtils;

public final class PrivacyPolicyBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final WebProgress progress;

  @NonNull
  public final WebView webView;

  public PrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBinding commonTitle, @NonNull WebProgress progress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.progress = progress;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root to parent only on request; attachToParent
   * true needs a non-null parent.
   */
  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The title's nested binding is created before the progress and web views are looked up, so a
   * problem inside the title surfaces first.
   */
  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_title;
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      id = R.id.privacy_progress;
      WebProgress progress = BindingUtils.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.privacy_webview;
      WebView webView = BindingUtils.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting to LinearLayout means the layout's root must be that type; any other type throws
      // ClassCastException.
      return new PrivacyPolicyBinding((LinearLayout) rootView, binding_commonTitle, progress,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
