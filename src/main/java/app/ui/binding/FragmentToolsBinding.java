/*
 * Gives typed access to the fragment_tools layout: seven LinearLayout entries (apk manager, app
 * manager, big files, file scan, notification cleaner, sensitive permissions, wifi security) and
 * two ImageView dots, under a LinearLayout root. inflate passes the inflated root to bind, which
 * looks up the nine children in a fixed order and builds the binding only if all of them are
 * found. A null lookup leaves the labeled block with id pointing at that view. The error path then
 * turns that id into a NullPointerException carrying the resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class FragmentToolsBinding {

	public final LinearLayout root;

	/**
	 * Bound from big_file_red_dot, which bind checks first.
	 */
	public final ImageView bigFileRedDot;

	public final LinearLayout apkManager;

	public final LinearLayout appManager;

	public final LinearLayout bigFiles;

	public final LinearLayout fileScan;

	public final LinearLayout notificationCleaner;

	public final LinearLayout sensitivePermissions;

	public final LinearLayout wifiSecurity;

	/**
	 * Bound from notification_red_dot, the same id FragmentMainBinding uses for its dot; here it
	 * is checked last.
	 */
	public final ImageView notificationRedDot;

	/**
	 * Stores all ten references in the given order with no checks; seven of the arguments are
	 * LinearLayout, so a swapped pair still compiles.
	 */
	public FragmentToolsBinding(LinearLayout root, ImageView bigFileRedDot, LinearLayout apkManager, LinearLayout appManager, LinearLayout bigFiles, LinearLayout fileScan, LinearLayout notificationCleaner, LinearLayout sensitivePermissions, LinearLayout wifiSecurity, ImageView notificationRedDot) {
		this.root = root;
		this.bigFileRedDot = bigFileRedDot;
		this.apkManager = apkManager;
		this.appManager = appManager;
		this.bigFiles = bigFiles;
		this.fileScan = fileScan;
		this.notificationCleaner = notificationCleaner;
		this.sensitivePermissions = sensitivePermissions;
		this.wifiSecurity = wifiSecurity;
		this.notificationRedDot = notificationRedDot;
	}

	public LinearLayout getRoot() {
		return root;
	}

	public static FragmentToolsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false; the flag is applied afterwards by addView, so parent
		// must be non-null when it is true.
		View root = inflater.inflate(R.layout.fragment_tools, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static FragmentToolsBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.big_file_red_dot;
			ImageView bigFileRedDot = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (bigFileRedDot == null) {
				break missingId;
			}

			id = R.id.fragment_tools_apk_manager;
			LinearLayout apkManager = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (apkManager == null) {
				break missingId;
			}

			id = R.id.fragment_tools_app_manager;
			LinearLayout appManager = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (appManager == null) {
				break missingId;
			}

			id = R.id.fragment_tools_big_files;
			LinearLayout bigFiles = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (bigFiles == null) {
				break missingId;
			}

			id = R.id.fragment_tools_file_scan;
			LinearLayout fileScan = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (fileScan == null) {
				break missingId;
			}

			id = R.id.fragment_tools_notification_cleaner;
			LinearLayout notificationCleaner = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (notificationCleaner == null) {
				break missingId;
			}

			id = R.id.fragment_tools_sensitive_permissions;
			LinearLayout sensitivePermissions = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (sensitivePermissions == null) {
				break missingId;
			}

			id = R.id.fragment_tools_wifi_security;
			LinearLayout wifiSecurity = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
			if (wifiSecurity == null) {
				break missingId;
			}

			id = R.id.notification_red_dot;
			ImageView notificationRedDot = (ImageView) BindingUtils.findChildViewById(rootView, id);
			if (notificationRedDot == null) {
				break missingId;
			}

			return new FragmentToolsBinding((LinearLayout) rootView, bigFileRedDot, apkManager, appManager, bigFiles, fileScan, notificationCleaner, sensitivePermissions, wifiSecurity, notificationRedDot);
		}
		// Example: if fragment_tools_file_scan is missing, the first four lookups succeed and id
		// is then set to that id. The lookup returns null and the break lands here, so the message
		// names fragment_tools_file_scan.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
