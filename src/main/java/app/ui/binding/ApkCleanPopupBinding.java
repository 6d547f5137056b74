/*
 * Holds typed references to the views of the activity_apk_clean_popup layout, either by inflating
 * that layout or by binding a root that is already inflated. Both inflate overloads end in bind,
 * which looks up five child views by id in a fixed order. It then either builds the binding or
 * throws NullPointerException naming the first id that could not be found. The root must be a
 * FrameLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ApkCleanPopupBinding {
  public final FrameLayout root;

  public final TextView content;

  public final ImageView icon;

  public final Button cancelButton;

  public final Button okButton;

  public final ImageView popupImage;

  public ApkCleanPopupBinding(FrameLayout rootView, TextView content, ImageView icon,
      Button cancelButton, Button okButton, ImageView popupImage) {
    this.root = rootView;
    this.content = content;
    this.icon = icon;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.popupImage = popupImage;
  }

  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so no parent layout params are applied and nothing is attached.
   */
  public static ApkCleanPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ApkCleanPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // the binding wraps the right view. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_apk_clean_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApkCleanPopupBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it still holds the id that failed; for
    // example, if content is found but icon is null, the message names the icon id.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.popup_btn_cancel;
      Button cancelButton = (Button) BindingUtils.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.popup_btn_ok;
      Button okButton = (Button) BindingUtils.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.popup_img;
      ImageView popupImage = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      return new ApkCleanPopupBinding((FrameLayout) rootView, content, icon, cancelButton,
          okButton, popupImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
