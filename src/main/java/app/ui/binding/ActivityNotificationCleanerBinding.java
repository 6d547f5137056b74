/*
 * Collects the views of the activity_notification_cleaner layout: a nested title binding, a
 * content area, a Lottie animation, an action button, a notification ListView and an empty-state
 * layout. Both inflate methods end in bind, which requires every one of these children. The first
 * null lookup ends the chain, and a NullPointerException names its resource. The root must be a
 * FrameLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivityNotificationCleanerBinding {

	public final FrameLayout root;

	/**
	 * A nested binding created from the common_title view before any other lookup is made.
	 */
	public final CommonTitleBinding commonTitle;

	public final RelativeLayout content;

	public final LottieAnimationView lottieAnimationView;

	/**
	 * Bound from the notification_cleaner_action_button id; the field name is shorter than the id.
	 */
	public final Button actionButton;

	public final ListView notificationList;

	/**
	 * Bound from null_bg as a LinearLayout, while FragmentAppBinding casts the same id to
	 * ImageView, so each cast is right only for its own layout.
	 */
	public final LinearLayout nullBg;

	public ActivityNotificationCleanerBinding(FrameLayout root, CommonTitleBinding commonTitle, RelativeLayout content, LottieAnimationView lottieAnimationView, Button actionButton, ListView notificationList, LinearLayout nullBg) {
		this.root = root;
		this.commonTitle = commonTitle;
		this.content = content;
		this.lottieAnimationView = lottieAnimationView;
		this.actionButton = actionButton;
		this.notificationList = notificationList;
		this.nullBg = nullBg;
	}

	public FrameLayout getRoot() {
		return root;
	}

	public static ActivityNotificationCleanerBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityNotificationCleanerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_notification_cleaner, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityNotificationCleanerBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.common_title;
			View commonTitle = BindingUtils.findChildViewById(rootView, id);
			// When the title view is missing, no break is needed: skipping this branch leaves the
			// block with id still equal to common_title, so the error names it.
			if (commonTitle != null) {
				CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);
				id = R.id.content;
				RelativeLayout content = (RelativeLayout) BindingUtils.findChildViewById(rootView, id);
				if (content == null) {
					break missingId;
				}

				id = R.id.lottieAnimationView;
				LottieAnimationView lottieAnimationView = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
				if (lottieAnimationView == null) {
					break missingId;
				}

				id = R.id.notification_cleaner_action_button;
				Button actionButton = (Button) BindingUtils.findChildViewById(rootView, id);
				if (actionButton == null) {
					break missingId;
				}

				id = R.id.notification_list;
				ListView notificationList = (ListView) BindingUtils.findChildViewById(rootView, id);
				if (notificationList == null) {
					break missingId;
				}

				id = R.id.null_bg;
				LinearLayout nullBg = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
				if (nullBg == null) {
					break missingId;
				}

				return new ActivityNotificationCleanerBinding((FrameLayout) rootView, binding_commonTitle, content, lottieAnimationView, actionButton, notificationList, nullBg);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
