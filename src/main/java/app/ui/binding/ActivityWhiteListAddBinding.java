/*
 * Gives typed, final references to the activity_white_list_add layout: a title bar wrapped in its
 * own binding, a list view and an action button, under a constraint layout root. inflate creates
 * the layout unattached, optionally adds it to a parent, and passes it to bind. bind resolves the
 * children by id and throws naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivityWhiteListAddBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must stay that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the child with id common_head rather than common_title, though it uses the same
   * CommonTitleBinding.
   */
  @NonNull
  public final CommonTitleBinding commonHead;

  @NonNull
  public final ListView installedAppList;

  @NonNull
  public final Button whiteListAddActionButton;

  public ActivityWhiteListAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBinding commonHead,
      @NonNull ListView installedAppList, @NonNull Button whiteListAddActionButton) {
    this.rootView = rootView;
    this.commonHead = commonHead;
    this.installedAppList = installedAppList;
    this.whiteListAddActionButton = whiteListAddActionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhiteListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhiteListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself. Attaching is done afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_white_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhiteListAddBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      View commonHead = BindingUtils.findChildViewById(rootView, R.id.common_head);
      if (commonHead == null) {
        viewId = R.id.common_head;
        break missingId;
      }

      // Built as soon as the head is found. If the list or the button is then missing, this
      // binding is dropped and the exception names that later id.
      CommonTitleBinding binding_commonHead = CommonTitleBinding.bind(commonHead);

      ListView installedAppList = (ListView) BindingUtils.findChildViewById(rootView,
          R.id.installed_app_list);
      if (installedAppList == null) {
        viewId = R.id.installed_app_list;
        break missingId;
      }

      Button whiteListAddActionButton = (Button) BindingUtils.findChildViewById(rootView,
          R.id.white_list_add_action_button);
      if (whiteListAddActionButton == null) {
        viewId = R.id.white_list_add_action_button;
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must also be a ConstraintLayout for
      // the cast to pass.
      return new ActivityWhiteListAddBinding((ConstraintLayout) rootView, binding_commonHead,
          installedAppList, whiteListAddActionButton);
    }
    // getResourceName maps the id to its full name; for example, an absent list gives a message
    // ending in id/installed_app_list.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
