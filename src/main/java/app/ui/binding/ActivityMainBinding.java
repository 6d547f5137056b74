/*
 * Wraps the activity_main_new layout, exposing a TabLayout, a ViewPager and a nested
 * ShakeCircleBinding built from the shake layout view. inflate hands the inflated root to bind,
 * which checks the tab, the pager and then the shake view in that order. If any of them is
 * missing, bind throws a NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.tabs.TabLayout;

import support.BindingUtils;

public final class ActivityMainBinding {

	public final FrameLayout root;

	public final TabLayout tabLayout;

	public final ViewPager viewPager;

	/**
	 * Holds the binding returned by ShakeCircleBinding.bind, so the shake layout's children are
	 * reached through it rather than through a plain View.
	 */
	public final ShakeCircleBinding shakeLayout;

	public ActivityMainBinding(FrameLayout root, TabLayout tabLayout, ViewPager viewPager, ShakeCircleBinding shakeLayoutBinding) {
		this.root = root;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
		this.shakeLayout = shakeLayoutBinding;
	}

	public FrameLayout getRoot() {
		return root;
	}

	public static ActivityMainBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_main_new, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static ActivityMainBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.activity_main_tab;
			TabLayout tabLayout = (TabLayout) BindingUtils.findChildViewById(rootView, id);
			if (tabLayout == null) {
				break missingId;
			}

			id = R.id.activity_main_view_pager;
			ViewPager viewPager = (ViewPager) BindingUtils.findChildViewById(rootView, id);
			if (viewPager == null) {
				break missingId;
			}

			id = R.id.shake_layout;
			View shakeLayout = BindingUtils.findChildViewById(rootView, id);
			// Success returns from inside the block; if shakeLayout is null, control falls out of
			// the block with id still set to shake_layout, which takes the same error path as a
			// break.
			if (shakeLayout != null) {
				ShakeCircleBinding binding_shakeLayout = ShakeCircleBinding.bind(shakeLayout);
				return new ActivityMainBinding((FrameLayout) rootView, tabLayout, viewPager, binding_shakeLayout);
			}
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
