/*
 * Gives typed access to the activity_first_scan layout: a description text and a Lottie animation
 * view under a FrameLayout root. inflate creates the layout and hands it to bind, which checks
 * both children in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class ActivityFirstScanBinding {

	public final FrameLayout root;

	public final TextView firstLaunchDes;

	public final LottieAnimationView firstLaunchLottieAnimationView;

	public ActivityFirstScanBinding(FrameLayout root, TextView firstLaunchDes, LottieAnimationView firstLaunchLottieAnimationView) {
		this.root = root;
		this.firstLaunchDes = firstLaunchDes;
		this.firstLaunchLottieAnimationView = firstLaunchLottieAnimationView;
	}

	public FrameLayout getRoot() {
		return root;
	}

	public static ActivityFirstScanBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityFirstScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is inflated unattached; when attachToParent is true it is added afterwards, and
		// parent must then be non-null.
		View root = inflater.inflate(R.layout.activity_first_scan, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityFirstScanBinding bind(View rootView) {
		int id;
		// Example: if firstLaunchDes is found but firstLaunchLottieAnimationView is not, id still
		// holds the second id when the break exits, so the message names that view.
		missingId: {
			id = R.id.firstLaunchDes;
			TextView firstLaunchDes = (TextView) BindingUtils.findChildViewById(rootView, id);
			if (firstLaunchDes == null) {
				break missingId;
			}

			id = R.id.firstLaunchLottieAnimationView;
			LottieAnimationView firstLaunchLottieAnimationView = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
			if (firstLaunchLottieAnimationView == null) {
				break missingId;
			}

			return new ActivityFirstScanBinding((FrameLayout) rootView, firstLaunchDes, firstLaunchLottieAnimationView);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
