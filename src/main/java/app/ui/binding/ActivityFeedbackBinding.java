/*
 * Holds typed references to the views of the activity_feedback layout so callers can reach them
 * without repeated lookups. Both inflate methods inflate the layout and end in bind, and bind can
 * also be given a root that was inflated elsewhere. bind looks up each required child in a fixed
 * order and builds the binding only when every lookup succeeds. The first null lookup stops the
 * chain and raises a NullPointerException naming that view's resource, and the title section is
 * wrapped in a nested CommonTitleBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

public final class ActivityFeedbackBinding {

	public final FrameLayout root;

	/**
	 * This is the nested binding built from the common_title view, not the view itself, so the
	 * title's children are reached through this object.
	 */
	public final CommonTitleBinding commonTitle;

	public final TextView contactsTitle;

	public final TextView descriptionTitle;

	public final EditText feedbackContactEdit;

	public final EditText feedbackContentEdit;

	public final ImageView loading;

	public final MaterialCardView submitButton;

	/**
	 * Stores the given references as they are, with no null or type checks, so bind is the route
	 * that guarantees every field is non-null.
	 */
	public ActivityFeedbackBinding(FrameLayout root, CommonTitleBinding commonTitle, TextView contactsTitle, TextView descriptionTitle, EditText feedbackContactEdit, EditText feedbackContentEdit, ImageView loading, MaterialCardView submitButton) {
		this.root = root;
		this.commonTitle = commonTitle;
		this.contactsTitle = contactsTitle;
		this.descriptionTitle = descriptionTitle;
		this.feedbackContactEdit = feedbackContactEdit;
		this.feedbackContentEdit = feedbackContentEdit;
		this.loading = loading;
		this.submitButton = submitButton;
	}

	public FrameLayout getRoot() {
		return root;
	}

	/**
	 * Passes a null parent and false, so the root is inflated without layout parameters from any
	 * container and stays detached.
	 */
	public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflation never attaches here; attaching is done by addView below, so when
		// attachToParent is true parent must be non-null.
		View root = inflater.inflate(R.layout.activity_feedback, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityFeedbackBinding bind(View rootView) {
		int id;
		// id always holds the last id tried, so leaving this labeled block, by break or by falling
		// out of it, lets the code below report the first view that was not found.
		missingId: {
			id = R.id.common_title;
			View commonTitle = BindingUtils.findChildViewById(rootView, id);
			if (commonTitle != null) {
				CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);
				id = R.id.contacts_title;
				TextView contactsTitle = (TextView) BindingUtils.findChildViewById(rootView, id);
				if (contactsTitle == null) {
					break missingId;
				}

				id = R.id.description_title;
				TextView descriptionTitle = (TextView) BindingUtils.findChildViewById(rootView, id);
				if (descriptionTitle == null) {
					break missingId;
				}

				id = R.id.feedback_contact_edit;
				EditText feedbackContactEdit = (EditText) BindingUtils.findChildViewById(rootView, id);
				if (feedbackContactEdit == null) {
					break missingId;
				}

				id = R.id.feedback_content_edit;
				EditText feedbackContentEdit = (EditText) BindingUtils.findChildViewById(rootView, id);
				if (feedbackContentEdit == null) {
					break missingId;
				}

				id = R.id.loading;
				ImageView loading = (ImageView) BindingUtils.findChildViewById(rootView, id);
				if (loading == null) {
					break missingId;
				}

				id = R.id.submit_button;
				MaterialCardView submitButton = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
				if (submitButton == null) {
					break missingId;
				}

				// The root is cast to FrameLayout, so a layout whose top element is another type
				// fails here with a ClassCastException rather than the missing-view error.
				return new ActivityFeedbackBinding((FrameLayout) rootView, binding_commonTitle, contactsTitle, descriptionTitle, feedbackContactEdit, feedbackContentEdit, loading, submitButton);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
