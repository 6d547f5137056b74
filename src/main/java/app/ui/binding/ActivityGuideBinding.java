/*
 * Binds the activity_guide layout, whose root is a RelativeLayout, and exposes the guide text
 * view. Unlike the other bindings, bind checks only one child, and the container field is the root
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivityGuideBinding {

	public final RelativeLayout root;

	public final TextView guideText;

	/**
	 * This is the same object as root, because bind passes the cast root view for both arguments.
	 */
	public final RelativeLayout container;

	public ActivityGuideBinding(RelativeLayout rootView, TextView guideText, RelativeLayout container) {
        this.root = rootView;
		this.guideText = guideText;
		this.container = container;
	}

	public RelativeLayout getRoot() {
		return root;
	}

	public static ActivityGuideBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_guide, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityGuideBinding bind(View rootView) {
		// This is the only required child; if it is absent, the error message names the guide id.
		TextView guideText = (TextView) BindingUtils.findChildViewById(rootView, R.id.guide);
		if (guideText == null) {
			int id = R.id.guide;
			String missingId = rootView.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}
		return new ActivityGuideBinding((RelativeLayout) rootView, guideText, (RelativeLayout) rootView);
	}
}
