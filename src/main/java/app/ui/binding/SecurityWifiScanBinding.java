/*
 * Binds a layout with a FrameLayout root and twenty-three required child views, and exposes them
 * all as final fields. Two of those views are wrapped in nested binding objects:
 * CommonTitleBinding for common_title and WifiScanResultBinding for wifi_scan_danger_result.
 * inflate creates the tree without attaching it, adds it to a parent only on request, and then
 * calls bind. bind checks ids one at a time in a fixed order, each step nested in the last, and
 * builds the object only at the innermost level. The first absent id ends the walk with an
 * exception naming it. The root itself is exposed twice, as rootView and as root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

/**
 * Each instance built by bind holds twenty-five non-null references. Two of them are binding
 * objects for sub-views rather than the views themselves.
 */
public final class SecurityWifiScanBinding {
    /**
     * The same object as root; both come from the single cast in bind.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout arpAttackItem;

    @NonNull
    public final ImageView arpAttackStatus;

    /**
     * A nested binding built from the common_title view, not the view itself.
     */
    @NonNull
    public final CommonTitleBinding commonTitle;

    @NonNull
    public final ImageView connectStatus;

    @NonNull
    public final LinearLayout connectionItem;

    @NonNull
    public final LinearLayout evilDeviceItem;

    @NonNull
    public final ImageView evilDeviceStatus;

    @NonNull
    public final LinearLayout mitmAttackItem;

    @NonNull
    public final ImageView mitmAttackStatus;

    @NonNull
    public final TextView noWifiDes;

    @NonNull
    public final ImageView noWifiIcon;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView scanningDes;

    @NonNull
    public final LinearLayout scanningMain;

    @NonNull
    public final LinearLayout securityTypeItem;

    @NonNull
    public final ImageView securityTypeStatus;

    @NonNull
    public final ImageView securityWifiIndicator;

    @NonNull
    public final LinearLayout securityWifiProcess;

    @NonNull
    public final MaterialCardView securityWifiProcessPanel;

    @NonNull
    public final MaterialCardView switchWifiButton;

    @NonNull
    public final LinearLayout switchWifiButtonPanel;

    /**
     * A nested binding over the wifi_scan_danger_result view. Any exception thrown inside
     * WifiScanResultBinding.bind propagates out of this class's bind unchanged.
     */
    @NonNull
    public final WifiScanResultBinding wifiScanDangerResult;

    /**
     * Typed as the Lottie library's LottieAnimationView, so callers can use that class's methods
     * on it directly, without a cast.
     */
    @NonNull
    public final LottieAnimationView wifiScanLottie;

    @NonNull
    public final ImageView wifiScanNoWifi;

    public SecurityWifiScanBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout arpAttackItem, @NonNull ImageView arpAttackStatus,
            @NonNull CommonTitleBinding commonTitle, @NonNull ImageView connectStatus,
            @NonNull LinearLayout connectionItem, @NonNull LinearLayout evilDeviceItem,
            @NonNull ImageView evilDeviceStatus, @NonNull LinearLayout mitmAttackItem,
            @NonNull ImageView mitmAttackStatus, @NonNull TextView noWifiDes,
            @NonNull ImageView noWifiIcon,
            @NonNull FrameLayout root, @NonNull TextView scanningDes,
            @NonNull LinearLayout scanningMain, @NonNull LinearLayout securityTypeItem,
            @NonNull ImageView securityTypeStatus, @NonNull ImageView securityWifiIndicator,
            @NonNull LinearLayout securityWifiProcess, @NonNull MaterialCardView securityWifiProcessPanel,
            @NonNull MaterialCardView switchWifiButton, @NonNull LinearLayout switchWifiButtonPanel,
            @NonNull WifiScanResultBinding wifiScanDangerResult,
            @NonNull LottieAnimationView wifiScanLottie, @NonNull ImageView wifiScanNoWifi) {
        this.rootView = rootView;
        this.arpAttackItem = arpAttackItem;
        this.arpAttackStatus = arpAttackStatus;
        this.commonTitle = commonTitle;
        this.connectStatus = connectStatus;
        this.connectionItem = connectionItem;
        this.evilDeviceItem = evilDeviceItem;
        this.evilDeviceStatus = evilDeviceStatus;
        this.mitmAttackItem = mitmAttackItem;
        this.mitmAttackStatus = mitmAttackStatus;
        this.noWifiDes = noWifiDes;
        this.noWifiIcon = noWifiIcon;
        this.root = root;
        this.scanningDes = scanningDes;
        this.scanningMain = scanningMain;
        this.securityTypeItem = securityTypeItem;
        this.securityTypeStatus = securityTypeStatus;
        this.securityWifiIndicator = securityWifiIndicator;
        this.securityWifiProcess = securityWifiProcess;
        this.securityWifiProcessPanel = securityWifiProcessPanel;
        this.switchWifiButton = switchWifiButton;
        this.switchWifiButtonPanel = switchWifiButtonPanel;
        this.wifiScanDangerResult = wifiScanDangerResult;
        this.wifiScanLottie = wifiScanLottie;
        this.wifiScanNoWifi = wifiScanNoWifi;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Form with no parent; the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityWifiScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is created under parent's layout params but not yet added to it.
        View root = inflater.inflate(R.layout.activity_security_wifi_scan, parent, false);
        // When attachToParent is true, the returned binding's root also becomes a child of parent.
        // parent must be non-null in that case, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated layout root, not the parent, because the inflater was told
        // not to attach. With attachment, the inflater would have returned the parent instead.
        return bind(root);
    }

    @NonNull
    public static SecurityWifiScanBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.arp_attack_item;
        // Lookups follow the same alphabetical order as the fields. Reordering these blocks
        // changes which id is reported when more than one view is missing.
        LinearLayout arpAttackItem = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
        if (arpAttackItem != null) {
            id = R.id.arp_attack_status;
            ImageView arpAttackStatus = (ImageView) BindingUtils.findChildViewById(rootView, id);
            if (arpAttackStatus != null) {
                id = R.id.common_title;
                // Kept as a plain View because it is only passed to CommonTitleBinding.bind and is
                // not stored itself.
                View commonTitle = BindingUtils.findChildViewById(rootView, id);
                if (commonTitle != null) {
                    // The nested title is bound at once, before connect_status is looked up. If
                    // this call throws, none of the later lookups run and this method's own
                    // message is never built.
                    CommonTitleBinding bindCommonTitle = CommonTitleBinding.bind(commonTitle);
                    id = R.id.connect_status;
                    ImageView connectStatus = (ImageView) BindingUtils.findChildViewById(rootView, id);
                    if (connectStatus != null) {
                        id = R.id.connection_item;
                        LinearLayout connectionItem = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                        if (connectionItem != null) {
                            id = R.id.evil_device_item;
                            LinearLayout evilDeviceItem = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                            if (evilDeviceItem != null) {
                                id = R.id.evil_device_status;
                                ImageView evilDeviceStatus = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                if (evilDeviceStatus != null) {
                                    id = R.id.mitm_attack_item;
                                    LinearLayout mitmAttackItem = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                    if (mitmAttackItem != null) {
                                        id = R.id.mitm_attack_status;
                                        ImageView mitmAttackStatus = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                        if (mitmAttackStatus != null) {
                                            id = R.id.no_wifi_des;
                                            TextView noWifiDes = (TextView) BindingUtils.findChildViewById(rootView, id);
                                            if (noWifiDes != null) {
                                                id = R.id.no_wifi_icon;
                                                ImageView noWifiIcon = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                                if (noWifiIcon != null) {
                                                    // The root is cast only after the first eleven
                                                    // lookups have succeeded. A root that is not a
                                                    // FrameLayout throws ClassCastException here and is
                                                    // not reported by id name.
                                                    FrameLayout root = (FrameLayout) rootView;
                                                    id = R.id.scanning_des;
                                                    TextView scanningDes = (TextView) BindingUtils.findChildViewById(rootView, id);
                                                    if (scanningDes != null) {
                                                        id = R.id.scanning_main;
                                                        // The nesting keeps deepening; each closing brace
                                                        // below ends one success branch, and leaving any of
                                                        // them leads to the one shared failure path at the
                                                        // end.
                                                        LinearLayout scanningMain = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                                        if (scanningMain != null) {
                                                            id = R.id.security_type_item;
                                                            LinearLayout securityTypeItem = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                                            if (securityTypeItem != null) {
                                                                id = R.id.security_type_status;
                                                                ImageView securityTypeStatus = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                                                if (securityTypeStatus != null) {
                                                                    id = R.id.security_wifi_indicator;
                                                                    ImageView securityWifiIndicator = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                                                    if (securityWifiIndicator != null) {
                                                                        id = R.id.security_wifi_process;
                                                                        LinearLayout securityWifiProcess = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                                                        if (securityWifiProcess != null) {
                                                                            id = R.id.security_wifi_process_panel;
                                                                            // securityWifiProcessPanel and switchWifiButton are
                                                                            // cast to MaterialCardView. A view that has one of
                                                                            // these ids but a different type fails with
                                                                            // ClassCastException rather than taking the null
                                                                            // path.
                                                                            MaterialCardView securityWifiProcessPanel = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
                                                                            if (securityWifiProcessPanel != null) {
                                                                                id = R.id.switch_wifi_button;
                                                                                MaterialCardView switchWifiButton = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
                                                                                if (switchWifiButton != null) {
                                                                                    id = R.id.switch_wifi_button_panel;
                                                                                    LinearLayout switchWifiButtonPanel = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                                                                    if (switchWifiButtonPanel != null) {
                                                                                        id = R.id.wifi_scan_danger_result;
                                                                                        // Kept as a plain View because it is only handed to
                                                                                        // WifiScanResultBinding.bind.
                                                                                        View wifiScanDangerResult = BindingUtils.findChildViewById(rootView, id);
                                                                                        if (wifiScanDangerResult != null) {
                                                                                            // Like the title, the danger result is bound as soon
                                                                                            // as it is found, so its inner requirements are
                                                                                            // checked before wifi_scan_lottie and
                                                                                            // wifi_scan_no_wifi at this level.
                                                                                            WifiScanResultBinding bindWifiScanDangerResult = WifiScanResultBinding.bind(wifiScanDangerResult);
                                                                                            id = R.id.wifi_scan_lottie;
                                                                                            // The view with this id must be a
                                                                                            // LottieAnimationView or a subclass, or the cast
                                                                                            // throws ClassCastException.
                                                                                            LottieAnimationView wifiScanLottie = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
                                                                                            if (wifiScanLottie != null) {
                                                                                                id = R.id.wifi_scan_no_wifi;
                                                                                                ImageView wifiScanNoWifi = (ImageView) BindingUtils.findChildViewById(rootView, id);
                                                                                                if (wifiScanNoWifi != null) {
                                                                                                    // Reached only after all twenty-three lookups and
                                                                                                    // both nested binds have succeeded. root is passed
                                                                                                    // twice, filling both rootView and root.
                                                                                                    return new SecurityWifiScanBinding(root, arpAttackItem, arpAttackStatus,
                                                                                                            bindCommonTitle, connectStatus, connectionItem, evilDeviceItem, evilDeviceStatus,
                                                                                                            mitmAttackItem, mitmAttackStatus, noWifiDes, noWifiIcon, root, scanningDes, scanningMain,
                                                                                                            securityTypeItem, securityTypeStatus, securityWifiIndicator, securityWifiProcess,
                                                                                                            securityWifiProcessPanel, switchWifiButton, switchWifiButtonPanel,
                                                                                                            bindWifiScanDangerResult, wifiScanLottie, wifiScanNoWifi);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first required view that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only no_wifi_des and wifi_scan_lottie were missing, the walk stops at
        // no_wifi_des, the tenth id. The message names no_wifi_des, and wifi_scan_lottie is never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
