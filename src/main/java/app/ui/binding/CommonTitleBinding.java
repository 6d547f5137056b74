/*
 * Binds the title bar that ApkCleanResultBinding and AppManagementBinding find under their
 * common_title id: back and more image views plus a text view. bind resolves these three in that
 * order and throws NullPointerException naming the first missing id. It also casts the root to
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class CommonTitleBinding {
  public final LinearLayout root;

  public final ImageView back;

  public final ImageView more;

  public final TextView text;

  public CommonTitleBinding(LinearLayout rootView, ImageView back, ImageView more, TextView text) {
    this.root = rootView;
    this.back = back;
    this.more = more;
    this.text = text;
  }

  public static CommonTitleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.common_back;
      ImageView back = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.common_more;
      ImageView more = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.common_text;
      TextView text = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found, so a wrong root type surfaces
      // as ClassCastException rather than a missing-id error.
      return new CommonTitleBinding((LinearLayout) rootView, back, more, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
