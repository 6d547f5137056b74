/*
 * Binds the fragment_app layout to typed fields: a RecyclerView list, a Lottie loading view and an
 * image for the empty state. Only the three-argument inflate exists, so callers must supply the
 * parent and the attach flag. bind then requires all three children and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class FragmentAppBinding {

	public final FrameLayout root;

	public final RecyclerView appList;

	/**
	 * Typed as LottieAnimationView here, while ActivityFeedbackBinding casts the loading id to
	 * ImageView; each cast matches only its own layout.
	 */
	public final LottieAnimationView loading;

	public final ImageView nullBg;

	public FragmentAppBinding(FrameLayout root, RecyclerView appList, LottieAnimationView loading, ImageView nullBg) {
		this.root = root;
		this.appList = appList;
		this.loading = loading;
		this.nullBg = nullBg;
	}

	public FrameLayout getRoot() {
		return root;
	}

	public static FragmentAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// With attachToParent true, the root is added by addView after inflation, so parent must
		// not be null in that case.
		View root = inflater.inflate(R.layout.fragment_app, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentAppBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.app_list;
			RecyclerView appList = (RecyclerView) BindingUtils.findChildViewById(rootView, id);
			if (appList == null) {
				break missingId;
			}

			id = R.id.loading;
			LottieAnimationView loading = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
			if (loading == null) {
				break missingId;
			}

			id = R.id.null_bg;
			ImageView nullBg = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (nullBg == null) {
				break missingId;
			}

			return new FragmentAppBinding((FrameLayout) rootView, appList, loading, nullBg);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
