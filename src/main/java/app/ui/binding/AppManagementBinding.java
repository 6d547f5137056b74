/*
 * Binds the activity_app_management layout: a TabLayout, a ViewPager and a title bar bound through
 * CommonTitleBinding. The inflate overloads funnel into bind, which resolves the ids in order. It
 * throws NullPointerException with the resource name of the first id not found. The root must be a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;
import com.google.android.material.tabs.TabLayout;

public final class AppManagementBinding {
  public final LinearLayout root;

  public final TabLayout tabs;

  public final ViewPager viewPager;

  public final CommonTitleBinding commonTitle;

  public AppManagementBinding(LinearLayout rootView, TabLayout tabs, ViewPager viewPager,
      CommonTitleBinding commonTitle) {
    this.root = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.commonTitle = commonTitle;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  public static AppManagementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppManagementBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it is added to by hand after
    // inflation.
    View root = inflater.inflate(R.layout.activity_app_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppManagementBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.app_manager_main_tab;
      TabLayout tabs = (TabLayout) BindingUtils.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.app_manager_main_view_pager;
      ViewPager viewPager = (ViewPager) BindingUtils.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.common_title;
      // Taken as a plain View and handed to CommonTitleBinding.bind, which does its own lookups
      // and throws for its own missing children.
      View commonTitle = BindingUtils.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitle);

      return new AppManagementBinding((LinearLayout) rootView, tabs, viewPager,
          binding_commonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
