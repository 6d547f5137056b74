/*
 * Wraps the views of one custom notification-message row: an app icon, a title, content text and
 * date-time text. inflate builds the row from notif_msg_custom and passes the root to bind. bind
 * looks up each child by ID, stops at the first absent one and throws with its resource name. The
 * root LinearLayout is stored twice, as rootView and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import support.BindingUtils;

public final class NotifMsgCustomBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  public NotifMsgCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView content, @NonNull TextView datetime, @NonNull LinearLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.content = content;
    this.datetime = datetime;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that bind always receives the row's own root, then attaches by
   * hand; attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static NotifMsgCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notif_msg_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as appIcon, content, datetime, title; the first null ends the labeled block, and
   * the ID still held in id is the one reported.
   */
  @NonNull
  public static NotifMsgCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = BindingUtils.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = BindingUtils.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = BindingUtils.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      // The root layout doubles as the container.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.title;
      TextView title = BindingUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and container are the same object, so changes made through either field act on
      // the one root layout.
      return new NotifMsgCustomBinding((LinearLayout) rootView, appIcon, content, datetime, container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
