/*
 * Gives typed, final references to the views of the activity_sensitive_permissions_detail layout:
 * a scrolling body, an app icon and name, paired texts and counts for normal and sensitive
 * permissions, a detail button card, a header, a panel, a custom list, and the shared title bar
 * wrapped in its own binding. inflate builds the layout unattached, optionally adds it to a
 * parent, and hands it to bind. bind resolves every child by id in declaration order and returns
 * the holder only when all are found; otherwise it throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cherry.core.ui.custom.ListViewInScrollView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

/**
 * 隐私风险扫描结果
 */
public final class ActivitySensitivePermissionsDetailBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView activityAppScanResultBody;

  /**
   * bind casts the child with id ad to MaterialCardView here, while the list header binds its ad
   * as a LinearLayout, so each layout must keep its own type under that id name.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView ad;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * A binding rather than a view; bind builds it from the common_title child, so title subviews
   * come from it.
   */
  @NonNull
  public final CommonTitleBinding commonTitle;

  @NonNull
  public final TextView normalPermission;

  @NonNull
  public final TextView normalPermissionCount;

  @NonNull
  public final TextView sensitivePermission;

  @NonNull
  public final TextView sensitivePermissionCount;

  @NonNull
  public final com.google.android.material.card.MaterialCardView sensitivePermissionDetailBtn;

  @NonNull
  public final TextView sensitivePermissionsDetailDes;

  @NonNull
  public final RelativeLayout sensitivePermissionsDetailHead;

  @NonNull
  public final LinearLayout sensitivePermissionsDetailPannel;

  /**
   * Typed as the custom ListViewInScrollView, so the child with id sensitive_permissions_list must
   * be that class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final ListViewInScrollView sensitivePermissionsList;

  /**
   * Stores the views that bind resolved, in field order. A direct caller must pass non-null views
   * from one inflated tree, because the fields are final and are never looked up again.
   */
  public ActivitySensitivePermissionsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView activityAppScanResultBody,
      @NonNull com.google.android.material.card.MaterialCardView ad, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull CommonTitleBinding commonTitle,
      @NonNull TextView normalPermission, @NonNull TextView normalPermissionCount,
      @NonNull TextView sensitivePermission, @NonNull TextView sensitivePermissionCount,
      @NonNull com.google.android.material.card.MaterialCardView sensitivePermissionDetailBtn,
      @NonNull TextView sensitivePermissionsDetailDes,
      @NonNull RelativeLayout sensitivePermissionsDetailHead,
      @NonNull LinearLayout sensitivePermissionsDetailPannel,
      @NonNull ListViewInScrollView sensitivePermissionsList) {
    this.rootView = rootView;
    this.activityAppScanResultBody = activityAppScanResultBody;
    this.ad = ad;
    this.appIcon = appIcon;
    this.appName = appName;
    this.commonTitle = commonTitle;
    this.normalPermission = normalPermission;
    this.normalPermissionCount = normalPermissionCount;
    this.sensitivePermission = sensitivePermission;
    this.sensitivePermissionCount = sensitivePermissionCount;
    this.sensitivePermissionDetailBtn = sensitivePermissionDetailBtn;
    this.sensitivePermissionsDetailDes = sensitivePermissionsDetailDes;
    this.sensitivePermissionsDetailHead = sensitivePermissionsDetailHead;
    this.sensitivePermissionsDetailPannel = sensitivePermissionsDetailPannel;
    this.sensitivePermissionsList = sensitivePermissionsList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySensitivePermissionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no parent-derived layout params are applied and the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySensitivePermissionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent. Attaching, if requested, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sensitive_permissions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySensitivePermissionsDetailBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Lookup order follows the fields, so if this body and the list were both absent the
      // exception would name only activity_app_scan_result_body.
      ScrollView activityAppScanResultBody = (ScrollView) BindingUtils.findChildViewById(rootView,
          R.id.activity_app_scan_result_body);
      if (activityAppScanResultBody == null) {
        viewId = R.id.activity_app_scan_result_body;
        break missingId;
      }

      com.google.android.material.card.MaterialCardView ad =
          (MaterialCardView) BindingUtils.findChildViewById(rootView, R.id.ad);
      if (ad == null) {
        viewId = R.id.ad;
        break missingId;
      }

      ImageView appIcon = (ImageView) BindingUtils.findChildViewById(rootView, R.id.app_icon);
      if (appIcon == null) {
        viewId = R.id.app_icon;
        break missingId;
      }

      TextView appName = (TextView) BindingUtils.findChildViewById(rootView, R.id.app_name);
      if (appName == null) {
        viewId = R.id.app_name;
        break missingId;
      }

      // The title child is looked up as a plain View because only its binding is kept, not its
      // concrete type.
      View commonTitleView = BindingUtils.findChildViewById(rootView, R.id.common_title);
      if (commonTitleView == null) {
        viewId = R.id.common_title;
        break missingId;
      }
      // The title binding is built before the later lookups. If a view further down is missing,
      // this binding is discarded and the exception names that later id.
      CommonTitleBinding binding_commonTitle = CommonTitleBinding.bind(commonTitleView);

      TextView normalPermission = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.normal_permission);
      if (normalPermission == null) {
        viewId = R.id.normal_permission;
        break missingId;
      }

      TextView normalPermissionCount = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.normal_permission_count);
      if (normalPermissionCount == null) {
        viewId = R.id.normal_permission_count;
        break missingId;
      }

      TextView sensitivePermission = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.sensitive_permission);
      if (sensitivePermission == null) {
        viewId = R.id.sensitive_permission;
        break missingId;
      }

      TextView sensitivePermissionCount = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.sensitive_permission_count);
      if (sensitivePermissionCount == null) {
        viewId = R.id.sensitive_permission_count;
        break missingId;
      }

      com.google.android.material.card.MaterialCardView sensitivePermissionDetailBtn =
          (MaterialCardView) BindingUtils.findChildViewById(rootView,
              R.id.sensitive_permission_detail_btn);
      if (sensitivePermissionDetailBtn == null) {
        viewId = R.id.sensitive_permission_detail_btn;
        break missingId;
      }

      TextView sensitivePermissionsDetailDes = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.sensitive_permissions_detail_des);
      if (sensitivePermissionsDetailDes == null) {
        viewId = R.id.sensitive_permissions_detail_des;
        break missingId;
      }

      RelativeLayout sensitivePermissionsDetailHead =
          (RelativeLayout) BindingUtils.findChildViewById(rootView,
              R.id.sensitive_permissions_detail_head);
      if (sensitivePermissionsDetailHead == null) {
        viewId = R.id.sensitive_permissions_detail_head;
        break missingId;
      }

      LinearLayout sensitivePermissionsDetailPannel =
          (LinearLayout) BindingUtils.findChildViewById(rootView,
              R.id.sensitive_permissions_detail_pannel);
      if (sensitivePermissionsDetailPannel == null) {
        viewId = R.id.sensitive_permissions_detail_pannel;
        break missingId;
      }

      ListViewInScrollView sensitivePermissionsList =
          (ListViewInScrollView) BindingUtils.findChildViewById(rootView,
              R.id.sensitive_permissions_list);
      if (sensitivePermissionsList == null) {
        viewId = R.id.sensitive_permissions_list;
        break missingId;
      }

      // The root must be a LinearLayout. A root of another type fails this cast only after all
      // fourteen lookups have succeeded.
      return new ActivitySensitivePermissionsDetailBinding((LinearLayout) rootView,
          activityAppScanResultBody, ad, appIcon, appName, binding_commonTitle, normalPermission,
          normalPermissionCount, sensitivePermission, sensitivePermissionCount,
          sensitivePermissionDetailBtn, sensitivePermissionsDetailDes, sensitivePermissionsDetailHead,
          sensitivePermissionsDetailPannel, sensitivePermissionsList);
    }
    // This point is reached only through a break, which is why viewId is definitely assigned here.
    // A missing app_name, for example, gives a message ending in id/app_name.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
