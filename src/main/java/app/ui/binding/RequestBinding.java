/*
 * Wraps a feedback-request screen: a title bar, labels for contact and description, edit fields
 * for contact and content, a loading image and a submit card. inflate creates activity_request,
 * with no parent in the one-argument form, and passes its root to bind. bind resolves the title
 * first, wraps it in a CommonTitleBinding, then looks up the six other views in order. The first
 * absent ID raises NullPointerException with its resource name. The root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;
import support.BindingUtils;

public final class RequestBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final TextView contactsTitle;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * Bound from feedback_contact_edit; contentEdit likewise comes from feedback_content_edit, so
   * both IDs carry a prefix the field names do not have.
   */
  @NonNull
  public final EditText contactEdit;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final ImageView loading;

  /**
   * A MaterialCardView, not a Button, acts as the submit control, so click handling must be set on
   * the card itself.
   */
  @NonNull
  public final MaterialCardView submitButton;

  public RequestBinding(@NonNull FrameLayout rootView, @NonNull CommonTitleBinding commonTitle,
      @NonNull TextView contactsTitle, @NonNull TextView descriptionTitle,
      @NonNull EditText contactEdit, @NonNull EditText contentEdit, @NonNull ImageView loading,
      @NonNull MaterialCardView submitButton) {
    this.rootView = rootView;
    this.commonTitle = commonTitle;
    this.contactsTitle = contactsTitle;
    this.descriptionTitle = descriptionTitle;
    this.contactEdit = contactEdit;
    this.contentEdit = contentEdit;
    this.loading = loading;
    this.submitButton = submitButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a standalone root by passing a null parent and false to the full form.
   */
  @NonNull
  public static RequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches manually after inflating unattached, so bind always gets this layout's root;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static RequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of checks decides which ID is reported: with both the loading image and
   * submit_button absent, the error names loading.
   */
  @NonNull
  public static RequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_title;
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      id = R.id.contacts_title;
      TextView contactsTitle = BindingUtils.findChildViewById(rootView, id);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = BindingUtils.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.feedback_contact_edit;
      EditText contactEdit = BindingUtils.findChildViewById(rootView, id);
      if (contactEdit == null) {
        break missingId;
      }

      id = R.id.feedback_content_edit;
      EditText contentEdit = BindingUtils.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = BindingUtils.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialCardView submitButton = BindingUtils.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast to FrameLayout comes after all lookups, so a wrong root type throws
      // ClassCastException, not the missing-view error.
      return new RequestBinding((FrameLayout) rootView, binding_commonTitle, contactsTitle,
          descriptionTitle, contactEdit, contentEdit, loading, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
