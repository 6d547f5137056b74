/*
 * Binds the fragment_me layout: an icon, a title and four MaterialCardView items with feedback,
 * privacy, setting and share ids under a LinearLayout root. The three-argument inflate produces
 * the root and hands it to bind. bind checks the six children in order and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

public final class FragmentMeBinding {

	public final LinearLayout root;

	public final ImageView icon;

	/**
	 * This and the three following card fields share one type, so the constructor's argument order
	 * decides which card lands in which field; bind passes them as feedback, privacy, setting,
	 * share.
	 */
	public final MaterialCardView feedbackItem;

	public final MaterialCardView privacyItem;

	public final MaterialCardView settingItem;

	public final MaterialCardView shareItem;

	public final TextView title;

	public FragmentMeBinding(LinearLayout root, ImageView icon, MaterialCardView feedbackItem, MaterialCardView privacyItem, MaterialCardView settingItem, MaterialCardView shareItem, TextView title) {
		this.root = root;
		this.icon = icon;
		this.feedbackItem = feedbackItem;
		this.privacyItem = privacyItem;
		this.settingItem = settingItem;
		this.shareItem = shareItem;
		this.title = title;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflation leaves the root detached; attaching is done separately and needs a non-null
		// parent when attachToParent is true.
		View root = inflater.inflate(R.layout.fragment_me, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentMeBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.fragment_me_icon;
			ImageView icon = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			id = R.id.fragment_me_item_feedback;
			MaterialCardView feedbackItem = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
			if (feedbackItem == null) {
				break missingId;
			}

			id = R.id.fragment_me_item_privacy;
			MaterialCardView privacyItem = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
			if (privacyItem == null) {
				break missingId;
			}

			id = R.id.fragment_me_item_setting;
			MaterialCardView settingItem = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
			if (settingItem == null) {
				break missingId;
			}

			id = R.id.fragment_me_item_share;
			MaterialCardView shareItem = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
			if (shareItem == null) {
				break missingId;
			}

			id = R.id.fragment_me_title;
			TextView title = (TextView) BindingUtils.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			// Every lookup has succeeded by this point; the cast requires the layout's top element
			// to be a LinearLayout.
			return new FragmentMeBinding((LinearLayout) rootView, icon, feedbackItem, privacyItem, settingItem, shareItem, title);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
