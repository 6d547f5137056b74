/*
 * Holds typed references to the child views of an already built tree whose root is a ScrollView,
 * so callers can reach them without repeated lookups. bind casts the given root and looks up ten
 * child ids in a fixed order, each lookup nested inside the previous success. It either returns a
 * fully populated instance or throws, naming the first id it could not find. The fields are final
 * and set once, so an instance keeps pointing at the original view objects even if the tree later
 * changes. SecurityAppScanBinding calls bind on one of its own children to build a nested instance
 * of this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cherry.core.ui.custom.ListViewInScrollView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.card.MaterialCardView;

import support.BindingUtils;

public final class AppScanResultBinding {
    /**
     * When the instance is built by bind, this is the same object as scrollView, because bind
     * passes its one cast root for both parameters.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView appScanResultDes;

    @NonNull
    public final LinearLayout appScanResultHead;

    @NonNull
    public final LinearLayout appScanResultPanel;

    @NonNull
    public final TextView appScanResultTag;

    @NonNull
    public final ListViewInScrollView malwareList;

    @NonNull
    public final MaterialCardView malwareListCard;

    @NonNull
    public final LinearLayout otherRecommend;

    @NonNull
    public final TextView otherRecommendDes;

    @NonNull
    public final ListViewInScrollView virusApkList;

    @NonNull
    public final MaterialCardView virusApkListCard;

    public AppScanResultBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
            @NonNull TextView appScanResultDes, @NonNull LinearLayout appScanResultHead,
            @NonNull LinearLayout appScanResultPanel, @NonNull TextView appScanResultTag,
            @NonNull ListViewInScrollView malwareList,
            @NonNull MaterialCardView malwareListCard, @NonNull LinearLayout otherRecommend,
            @NonNull TextView otherRecommendDes, @NonNull ListViewInScrollView virusApkList,
            @NonNull MaterialCardView virusApkListCard) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.appScanResultDes = appScanResultDes;
        this.appScanResultHead = appScanResultHead;
        this.appScanResultPanel = appScanResultPanel;
        this.appScanResultTag = appScanResultTag;
        this.malwareList = malwareList;
        this.malwareListCard = malwareListCard;
        this.otherRecommend = otherRecommend;
        this.otherRecommendDes = otherRecommendDes;
        this.virusApkList = virusApkList;
        this.virusApkListCard = virusApkListCard;
    }

    @NonNull
    public static AppScanResultBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup. A root that is not a ScrollView therefore fails with
        // ClassCastException straight away, rather than with the missing-view exception at the
        // end.
        ScrollView scrollView = (ScrollView) rootView;
        int id;
        id = R.id.app_scan_result_des;
        // Each later lookup runs only if every earlier one returned non-null. The first null skips
        // all the rest, so when several views are absent only the earliest one in this order is
        // reported.
        TextView appScanResultDes = (TextView) BindingUtils.findChildViewById(rootView, id);
        if (appScanResultDes != null) {
            id = R.id.app_scan_result_head;
            LinearLayout appScanResultHead = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
            if (appScanResultHead != null) {
                id = R.id.app_scan_result_panel;
                LinearLayout appScanResultPanel = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                if (appScanResultPanel != null) {
                    id = R.id.app_scan_result_tag;
                    TextView appScanResultTag = (TextView) BindingUtils.findChildViewById(rootView, id);
                    if (appScanResultTag != null) {
                        id = R.id.malware_list;
                        ListViewInScrollView malwareList = (ListViewInScrollView) BindingUtils.findChildViewById(rootView, id);
                        if (malwareList != null) {
                            id = R.id.malware_list_card;
                            MaterialCardView malwareListCard = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
                            if (malwareListCard != null) {
                                id = R.id.other_recommend;
                                LinearLayout otherRecommend = (LinearLayout) BindingUtils.findChildViewById(rootView, id);
                                if (otherRecommend != null) {
                                    id = R.id.other_recommend_des;
                                    TextView otherRecommendDes = (TextView) BindingUtils.findChildViewById(rootView, id);
                                    if (otherRecommendDes != null) {
                                        id = R.id.virus_apk_list;
                                        ListViewInScrollView virusApkList = (ListViewInScrollView) BindingUtils.findChildViewById(rootView, id);
                                        if (virusApkList != null) {
                                            id = R.id.virus_apk_list_card;
                                            MaterialCardView virusApkListCard = (MaterialCardView) BindingUtils.findChildViewById(rootView, id);
                                            if (virusApkListCard != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // single cast ScrollView fills both rootView and
                                                // scrollView.
                                                return new AppScanResultBinding(scrollView, scrollView,
                                                        appScanResultDes, appScanResultHead, appScanResultPanel,
                                                        appScanResultTag,
                                                        malwareList, malwareListCard, otherRecommend,
                                                        otherRecommendDes, virusApkList, virusApkListCard);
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
        // The message carries the name getResourceName gives for the failing id, in
        // package:id/name form. For example, if malware_list is the first absent view, the message
        // ends in id/malware_list. No null was dereferenced here; the NullPointerException is
        // thrown on purpose as the failure signal.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
