/*
 * Binds a result section that other layouts include, so it has only bind and no inflate or
 * getRoot. bind treats the section's root as both root and container, and looks up a header, a
 * Lottie view and a title by id. It binds the result_panel view through HomeBinding.bind and
 * throws NullPointerException with the resource name of the first id missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class CommonResultBinding {
  public final LinearLayout root;

  public final LinearLayout container;

  public final LinearLayout header;

  public final LottieAnimationView resultAnimationView;

  public final HomeBinding resultPanel;

  public final TextView resultTitle;

  public CommonResultBinding(LinearLayout rootView, LinearLayout container, LinearLayout header,
      LottieAnimationView resultAnimationView, HomeBinding resultPanel, TextView resultTitle) {
    this.root = rootView;
    this.container = container;
    this.header = header;
    this.resultAnimationView = resultAnimationView;
    this.resultPanel = resultPanel;
    this.resultTitle = resultTitle;
  }

  public static CommonResultBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      LinearLayout header = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.resultAnimationView;
      LottieAnimationView resultAnimationView = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
      if (resultAnimationView == null) {
        break missingId;
      }

      id = R.id.result_panel;
      View resultPanel = BindingUtils.findChildViewById(rootView, id);
      if (resultPanel == null) {
        break missingId;
      }
      // HomeBinding.bind runs before result_title is checked, so a failure inside it is reported
      // first.
      HomeBinding binding_resultPanel = HomeBinding.bind(resultPanel);

      id = R.id.result_title;
      TextView resultTitle = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // container is passed as both root and container, so the two fields always hold the same
      // view.
      return new CommonResultBinding(container, container, header, resultAnimationView, binding_resultPanel, resultTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
