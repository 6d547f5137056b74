/*
 * Gives typed, final references to the activity_white_list layout: a title bar wrapped in its own
 * binding and a list view, under a relative layout root. inflate creates the layout unattached,
 * optionally adds it to a parent, then calls bind. bind resolves both children by id and throws
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

/**
 * 白名单管理
 */
public final class ActivityWhiteListBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Built from the child with id common_head via CommonTitleBinding.bind.
   */
  @NonNull
  public final CommonTitleBinding commonHead;

  @NonNull
  public final ListView whiteListView;

  public ActivityWhiteListBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTitleBinding commonHead, @NonNull ListView whiteListView) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.whiteListView = whiteListView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root, not the parent, is returned because attachToRoot is false. attachToParent true
    // calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhiteListBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Checked before the list, so with both absent the message names common_head.
      View commonHead = BindingUtils.findChildViewById(rootView, R.id.common_head);
      if (commonHead == null) {
        viewId = R.id.common_head;
        break missingId;
      }
      CommonTitleBinding binding_commonHead = CommonTitleBinding.bind(commonHead);

      ListView whiteListView = (ListView) BindingUtils.findChildViewById(rootView,
          R.id.white_list_view);
      if (whiteListView == null) {
        viewId = R.id.white_list_view;
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ActivityWhiteListBinding((RelativeLayout) rootView, binding_commonHead,
          whiteListView);
    }
    // A missing white_list_view produces a message ending in id/white_list_view.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
