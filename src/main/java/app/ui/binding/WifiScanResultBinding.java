/*
 * Gives typed, final references to a scan result layout: an ad container, a change_wifi_button
 * card, a header, five result rows, a risk description, a result panel and a bottom panel. bind,
 * the class's sole factory, takes an already inflated root and checks each child by id in a fixed
 * order. It then returns the holder or throws naming the first absent id. The root is stored
 * twice, under rootView and under root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

/**
 * Wi-Fi风险扫描结果
 */
public final class WifiScanResultBinding {
  /**
   * Holds the same object as root, because bind casts the one root view and passes it for both.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout ad;

  @NonNull
  public final com.google.android.material.card.MaterialCardView changeWifiButton;

  @NonNull
  public final LinearLayout head;

  /**
   * One of five required result rows, each a LinearLayout found by its own result_item id.
   */
  @NonNull
  public final LinearLayout resultItemArpAttack;

  @NonNull
  public final LinearLayout resultItemEvilDevice;

  @NonNull
  public final LinearLayout resultItemMitmAttack;

  @NonNull
  public final LinearLayout resultItemNetworkConnectivity;

  @NonNull
  public final LinearLayout resultItemSecurityType;

  @NonNull
  public final TextView wifiRiskDes;

  @NonNull
  public final RelativeLayout wifiScanResultPanel;

  /**
   * The panel holding the fix button; it starts hidden and slides in after the result shows.
   */
  @NonNull
  public final LinearLayout bottomPanel;

  /**
   * Parameters follow field order; bind passes the cast root as both rootView and root.
   */
  public WifiScanResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull LinearLayout ad,
      @NonNull com.google.android.material.card.MaterialCardView changeWifiButton,
      @NonNull LinearLayout head, @NonNull LinearLayout resultItemArpAttack,
      @NonNull LinearLayout resultItemEvilDevice, @NonNull LinearLayout resultItemMitmAttack,
      @NonNull LinearLayout resultItemNetworkConnectivity,
      @NonNull LinearLayout resultItemSecurityType,
      @NonNull TextView wifiRiskDes, @NonNull RelativeLayout wifiScanResultPanel,
      @NonNull LinearLayout bottomPanel) {
    this.rootView = rootView;
    this.root = root;
    this.ad = ad;
    this.changeWifiButton = changeWifiButton;
    this.head = head;
    this.resultItemArpAttack = resultItemArpAttack;
    this.resultItemEvilDevice = resultItemEvilDevice;
    this.resultItemMitmAttack = resultItemMitmAttack;
    this.resultItemNetworkConnectivity = resultItemNetworkConnectivity;
    this.resultItemSecurityType = resultItemSecurityType;
    this.wifiRiskDes = wifiRiskDes;
    this.wifiScanResultPanel = wifiScanResultPanel;
    this.bottomPanel = bottomPanel;
  }

  @NonNull
  public static WifiScanResultBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id and ends in an exception.
    int viewId;
    missingId: {
      // Unlike the child lookups, the root cast comes first, so a root that is not a LinearLayout
      // throws ClassCastException before any child is checked.
      LinearLayout root = (LinearLayout) rootView;

      // Children are checked from ad down to bottom_panel, so with head and bottom_panel both
      // absent the message names head.
      LinearLayout ad = (LinearLayout) BindingUtils.findChildViewById(rootView, R.id.ad);
      if (ad == null) {
        viewId = R.id.ad;
        break missingId;
      }

      com.google.android.material.card.MaterialCardView changeWifiButton =
          (MaterialCardView) BindingUtils.findChildViewById(rootView, R.id.change_wifi_button);
      if (changeWifiButton == null) {
        viewId = R.id.change_wifi_button;
        break missingId;
      }

      LinearLayout head = (LinearLayout) BindingUtils.findChildViewById(rootView, R.id.head);
      if (head == null) {
        viewId = R.id.head;
        break missingId;
      }

      LinearLayout resultItemArpAttack = (LinearLayout) BindingUtils.findChildViewById(rootView,
          R.id.result_item_arp_attack);
      if (resultItemArpAttack == null) {
        viewId = R.id.result_item_arp_attack;
        break missingId;
      }

      LinearLayout resultItemEvilDevice = (LinearLayout) BindingUtils.findChildViewById(rootView,
          R.id.result_item_evil_device);
      if (resultItemEvilDevice == null) {
        viewId = R.id.result_item_evil_device;
        break missingId;
      }

      LinearLayout resultItemMitmAttack = (LinearLayout) BindingUtils.findChildViewById(rootView,
          R.id.result_item_mitm_attack);
      if (resultItemMitmAttack == null) {
        viewId = R.id.result_item_mitm_attack;
        break missingId;
      }

      LinearLayout resultItemNetworkConnectivity =
          (LinearLayout) BindingUtils.findChildViewById(rootView,
              R.id.result_item_network_connectivity);
      if (resultItemNetworkConnectivity == null) {
        viewId = R.id.result_item_network_connectivity;
        break missingId;
      }

      LinearLayout resultItemSecurityType = (LinearLayout) BindingUtils.findChildViewById(rootView,
          R.id.result_item_security_type);
      if (resultItemSecurityType == null) {
        viewId = R.id.result_item_security_type;
        break missingId;
      }

      TextView wifiRiskDes = (TextView) BindingUtils.findChildViewById(rootView,
          R.id.wifi_risk_des);
      if (wifiRiskDes == null) {
        viewId = R.id.wifi_risk_des;
        break missingId;
      }

      RelativeLayout wifiScanResultPanel = (RelativeLayout) BindingUtils.findChildViewById(rootView,
          R.id.wifi_scan_result_panel);
      if (wifiScanResultPanel == null) {
        viewId = R.id.wifi_scan_result_panel;
        break missingId;
      }

      // Checked last, so its id is reported only when every other child was found.
      LinearLayout bottomPanel = (LinearLayout) BindingUtils.findChildViewById(rootView,
          R.id.bottom_panel);
      if (bottomPanel == null) {
        viewId = R.id.bottom_panel;
        break missingId;
      }
      // Every child is non-null by now. rootView is cast a second time, which cannot fail because
      // the same cast already passed.
      return new WifiScanResultBinding((LinearLayout) rootView, root, ad, changeWifiButton, head,
          resultItemArpAttack, resultItemEvilDevice, resultItemMitmAttack,
          resultItemNetworkConnectivity, resultItemSecurityType, wifiRiskDes,
          wifiScanResultPanel, bottomPanel);
    }
    // Reached only through a break; a missing wifi_risk_des, for example, gives a message ending
    // in id/wifi_risk_des.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
