/*
 * Binds the app_manager_installed_item layout, exposing fifteen named child views of a
 * LinearLayout root: text views, image views and several LinearLayout containers. inflate exists
 * only in the three-argument form and hands the inflated view to bind. bind looks up each id in
 * the order the constructor takes them, stopping at the first null and throwing
 * NullPointerException with that id's resource name. The constructor stores each argument
 * unchanged, so every field is non-null when the binding is built through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class AppManagerInstalledItemBinding {
  public final LinearLayout root;

  /**
   * Bound from the collapseActionView id, not from an id named collapseView.
   */
  public final ImageView collapseView;

  public final TextView details;

  /**
   * detailsBg, openBg and uninstallBg are LinearLayout containers separate from the details, open
   * and uninstall text views, and each is looked up by its own id.
   */
  public final LinearLayout detailsBg;

  public final LinearLayout detailsPanel;

  public final LinearLayout header;

  public final ImageView icon;

  public final TextView installDate;

  public final TextView open;

  public final LinearLayout openBg;

  public final TextView spaceUsage;

  public final TextView title;

  public final TextView uninstall;

  public final LinearLayout uninstallBg;

  public final TextView unusedDate;

  public final TextView version;

  /**
   * Stores the views as given with no checks; only bind guarantees that none of them is null.
   */
  public AppManagerInstalledItemBinding(LinearLayout rootView, ImageView collapseView,
      TextView details, LinearLayout detailsBg, LinearLayout detailsPanel, LinearLayout header,
      ImageView icon, TextView installDate, TextView open, LinearLayout openBg, TextView spaceUsage,
      TextView title, TextView uninstall, LinearLayout uninstallBg, TextView unusedDate,
      TextView version) {
    this.root = rootView;
    this.collapseView = collapseView;
    this.details = details;
    this.detailsBg = detailsBg;
    this.detailsPanel = detailsPanel;
    this.header = header;
    this.icon = icon;
    this.installDate = installDate;
    this.open = open;
    this.openBg = openBg;
    this.spaceUsage = spaceUsage;
    this.title = title;
    this.uninstall = uninstall;
    this.uninstallBg = uninstallBg;
    this.unusedDate = unusedDate;
    this.version = version;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static AppManagerInstalledItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the item's own root while still using the parent for layout
    // params. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.app_manager_installed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppManagerInstalledItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each of the fifteen lookups, so the error path after the block
      // reports exactly the one that returned null. For example, if header is missing,
      // collapseActionView, details, details_bg and details_panel have already been found and id
      // equals R.id.header.
      id = R.id.collapseActionView;
      ImageView collapseView = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.details_bg;
      LinearLayout detailsBg = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (detailsBg == null) {
        break missingId;
      }

      id = R.id.details_panel;
      LinearLayout detailsPanel = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (detailsPanel == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) BindingUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.install_date;
      TextView installDate = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (installDate == null) {
        break missingId;
      }

      id = R.id.open;
      TextView open = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.open_bg;
      LinearLayout openBg = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (openBg == null) {
        break missingId;
      }

      id = R.id.space_usage;
      TextView spaceUsage = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (spaceUsage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uninstall;
      TextView uninstall = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      id = R.id.uninstall_bg;
      LinearLayout uninstallBg = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
      if (uninstallBg == null) {
        break missingId;
      }

      id = R.id.unused_date;
      TextView unusedDate = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (unusedDate == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) BindingUtils.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; it runs only after all fifteen children
      // were found.
      return new AppManagerInstalledItemBinding((LinearLayout) rootView, collapseView, details,
          detailsBg, detailsPanel, header, icon, installDate, open, openBg, spaceUsage, title,
          uninstall, uninstallBg, unusedDate, version);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
