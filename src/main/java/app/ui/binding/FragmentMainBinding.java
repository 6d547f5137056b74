/*
 * Exposes the many views of the fragment_main layout as typed final fields, so fragment code can
 * reach buttons, indicator dots, shield images and state widgets directly. inflate builds the
 * layout and passes its root to bind, which looks up eighteen children one by one in a fixed
 * order. Each lookup records its id before searching, so when one returns null the labeled block
 * is left and the shared error path reports exactly that view in a NullPointerException. The root
 * LinearLayout is stored twice, as root and as mainLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cherry.core.ui.custom.ViewTouchBounce;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class FragmentMainBinding {

	public final LinearLayout root;

	public final LinearLayout appManagerButton;

	public final LinearLayout appScanButton;

	public final ImageView appScanRedPoint;

	public final LinearLayout bigFileButton;

	/**
	 * A ViewTouchBounce from cherry.core.ui.custom rather than a framework widget; bind casts the
	 * circle_area view to it, so the layout must declare that class.
	 */
	public final ViewTouchBounce circleArea;

	public final LinearLayout junkButton;

	public final ImageView mainShieldOrange;

	public final ImageView mainShieldRed;

	public final TextView mainTitle;

	/**
	 * Not looked up by id: bind passes the cast root for this argument too, so mainLayout and root
	 * are the same object.
	 */
	public final LinearLayout mainLayout;

	public final LinearLayout notificationButton;

	public final ImageView notificationRedDot;

	public final RelativeLayout rectArea;

	public final LinearLayout sensitivePermissionButton;

	/**
	 * Bound from the sss id as a LinearLayout.
	 */
	public final LinearLayout sssButton;

	public final TextView stateDescription;

	public final ImageView stateImage;

	public final LinearLayout stateView;

	public final ImageView waveCircle;

	/**
	 * Takes all twenty references by position with no checks. Several arguments share a type, so
	 * swapping two LinearLayout or ImageView arguments still compiles but binds the wrong views;
	 * keep the order in step with bind's call.
	 */
	public FragmentMainBinding(LinearLayout root, LinearLayout appManagerButton, LinearLayout appScanButton, ImageView appScanRedPoint, LinearLayout bigFileButton, ViewTouchBounce circleArea, LinearLayout junkButton, ImageView mainShieldOrange, ImageView mainShieldRed, TextView mainTitle, LinearLayout mainLayout, LinearLayout notificationButton, ImageView notificationRedDot, RelativeLayout rectArea, LinearLayout sensitivePermissionButton, LinearLayout sssButton, TextView stateDescription, ImageView stateImage, LinearLayout stateView, ImageView waveCircle) {
		this.root = root;
		this.appManagerButton = appManagerButton;
		this.appScanButton = appScanButton;
		this.appScanRedPoint = appScanRedPoint;
		this.bigFileButton = bigFileButton;
		this.circleArea = circleArea;
		this.junkButton = junkButton;
		this.mainShieldOrange = mainShieldOrange;
		this.mainShieldRed = mainShieldRed;
		this.mainTitle = mainTitle;
		this.mainLayout = mainLayout;
		this.notificationButton = notificationButton;
		this.notificationRedDot = notificationRedDot;
		this.rectArea = rectArea;
		this.sensitivePermissionButton = sensitivePermissionButton;
		this.sssButton = sssButton;
		this.stateDescription = stateDescription;
		this.stateImage = stateImage;
		this.stateView = stateView;
		this.waveCircle = waveCircle;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is never attached during inflation; when attachToParent is true it is added by
		// addView, which needs a non-null parent.
		View root = inflater.inflate(R.layout.fragment_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentMainBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.app_manager_btn;
			LinearLayout appManagerButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (appManagerButton == null) {
				break missingId;
			}

			id = R.id.app_scan_btn;
			LinearLayout appScanButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (appScanButton == null) {
				break missingId;
			}

			id = R.id.app_scan_red_point;
			ImageView appScanRedPoint = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (appScanRedPoint == null) {
				break missingId;
			}

			id = R.id.big_file_btn;
			LinearLayout bigFileButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (bigFileButton == null) {
				break missingId;
			}

			id = R.id.circle_area;
			ViewTouchBounce circleArea = (ViewTouchBounce) BindingUtils.findChildViewById(rootView, id);
			if (circleArea == null) {
				break missingId;
			}

			id = R.id.junk_btn;
			LinearLayout junkButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (junkButton == null) {
				break missingId;
			}

			id = R.id.main_shield_orange;
			ImageView mainShieldOrange = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (mainShieldOrange == null) {
				break missingId;
			}

			id = R.id.main_shield_red;
			ImageView mainShieldRed = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (mainShieldRed == null) {
				break missingId;
			}

			id = R.id.main_title;
			TextView mainTitle = (TextView) BindingUtils.findChildViewById(rootView, id);
			if (mainTitle == null) {
				break missingId;
			}

			// The cast sits between the lookups, so if the root is not a LinearLayout, the
			// ClassCastException is thrown only after the first nine views are found. A missing
			// earlier view is still reported first: with main_title absent, the break happens
			// above and this cast never runs.
			LinearLayout root = (LinearLayout) rootView;
			id = R.id.notification_btn;
			LinearLayout notificationButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (notificationButton == null) {
				break missingId;
			}

			id = R.id.notification_red_dot;
			ImageView notificationRedDot = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (notificationRedDot == null) {
				break missingId;
			}

			id = R.id.rect_area;
			RelativeLayout rectArea = (RelativeLayout) BindingUtils.findChildViewById(rootView, id);
			if (rectArea == null) {
				break missingId;
			}

			id = R.id.sensitive_permission_btn;
			LinearLayout sensitivePermissionButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (sensitivePermissionButton == null) {
				break missingId;
			}

			id = R.id.sss;
			LinearLayout sssButton = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (sssButton == null) {
				break missingId;
			}

			id = R.id.state_description;
			TextView stateDescription = (TextView) BindingUtils.findChildViewById(rootView, id);
			if (stateDescription == null) {
				break missingId;
			}

			id = R.id.state_img;
			ImageView stateImage = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (stateImage == null) {
				break missingId;
			}

			id = R.id.state_view;
			LinearLayout stateView = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (stateView == null) {
				break missingId;
			}

			id = R.id.wave_circle;
			ImageView waveCircle = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (waveCircle == null) {
				break missingId;
			}

			// root appears twice, filling both the root and the mainLayout parameters.
			return new FragmentMainBinding(root, appManagerButton, appScanButton, appScanRedPoint, bigFileButton, circleArea, junkButton, mainShieldOrange, mainShieldRed, mainTitle, root, notificationButton, notificationRedDot, rectArea, sensitivePermissionButton, sssButton, stateDescription, stateImage, stateView, waveCircle);
		}
		// Reached only by a break, with id set just before the failed lookup; for example, it is
		// R.id.state_img if stateImage is null, and getResourceName turns it into the full
		// resource name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
