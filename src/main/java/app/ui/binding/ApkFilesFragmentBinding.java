/*
 * Binds the views of the fragment_apk_files layout: a RecyclerView, the LinearLayout body around
 * it, a button, a Lottie view and an image view. Unlike ApkCleanPopupBinding it offers only the
 * three-argument inflate, so callers must supply a parent and the attach flag. bind resolves each
 * id in a fixed order and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ApkFilesFragmentBinding {
  public final FrameLayout root;

  public final RecyclerView apkList;

  public final LinearLayout apkListBody;

  public final Button actionButton;

  public final LottieAnimationView loadingAnimation;

  public final ImageView emptyBackground;

  public ApkFilesFragmentBinding(FrameLayout rootView, RecyclerView apkList,
      LinearLayout apkListBody, Button actionButton, LottieAnimationView loadingAnimation,
      ImageView emptyBackground) {
    this.root = rootView;
    this.apkList = apkList;
    this.apkListBody = apkListBody;
    this.actionButton = actionButton;
    this.loadingAnimation = loadingAnimation;
    this.emptyBackground = emptyBackground;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static ApkFilesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for it
    // while still returning the fragment's own root. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_apk_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ApkFilesFragmentBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id keeps the last
    // value assigned, so a missing loading view reports the loading id rather than apk_list.
    missingId: {
      id = R.id.apk_list;
      RecyclerView apkList = (RecyclerView) BindingUtils.findChildViewById(rootView, id);
      if (apkList == null) {
        break missingId;
      }

      id = R.id.apk_list_body;
      LinearLayout apkListBody = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (apkListBody == null) {
        break missingId;
      }

      id = R.id.apk_manager_action_button;
      Button actionButton = (Button) BindingUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loading;
      LottieAnimationView loadingAnimation = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.null_bg;
      ImageView emptyBackground = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (emptyBackground == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, so a root of any other type fails with
      // ClassCastException after all children were found.
      return new ApkFilesFragmentBinding((FrameLayout) rootView, apkList, apkListBody, actionButton,
          loadingAnimation, emptyBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
