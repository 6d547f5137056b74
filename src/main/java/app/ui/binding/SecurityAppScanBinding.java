/*
 * Binds a screen layout with a FrameLayout root that contains two sub-views, and exposes each of
 * those as its own binding object rather than as a raw view. inflate creates the tree and passes
 * its root to bind. bind walks nine ids in a fixed order and binds each nested view through
 * AppScanResultBinding.bind or CommonTitleBinding.bind as soon as it is found. Any failure,
 * whether at this level or inside a nested bind, stops the walk with an exception, so a returned
 * instance always has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import support.BindingUtils;

public final class SecurityAppScanBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Built from the view with id activity_app_scan_result, which AppScanResultBinding.bind casts
     * to ScrollView, so that view must be a ScrollView or a subclass of it.
     */
    @NonNull
    public final AppScanResultBinding activityAppScanResult;

    @NonNull
    public final FrameLayout appScanAnim;

    @NonNull
    public final ImageView appScanAnimCircle;

    @NonNull
    public final ConstraintLayout body;

    @NonNull
    public final CommonTitleBinding commonTitle;

    @NonNull
    public final LottieAnimationView fileScanAnim;

    @NonNull
    public final TextView progress;

    /**
     * The same FrameLayout object as rootView; bind passes one cast reference for both.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView scanningDes;

    @NonNull
    public final TextView unit;

    public SecurityAppScanBinding(@NonNull FrameLayout rootView,
            @NonNull AppScanResultBinding activityAppScanResult, @NonNull FrameLayout appScanAnim,
            @NonNull ImageView appScanAnimCircle, @NonNull ConstraintLayout body,
            @NonNull CommonTitleBinding commonTitle,
            @NonNull LottieAnimationView fileScanAnim, @NonNull TextView progress,
            @NonNull FrameLayout root, @NonNull TextView scanningDes, @NonNull TextView unit) {
        this.rootView = rootView;
        this.activityAppScanResult = activityAppScanResult;
        this.appScanAnim = appScanAnim;
        this.appScanAnimCircle = appScanAnimCircle;
        this.body = body;
        this.commonTitle = commonTitle;
        this.fileScanAnim = fileScanAnim;
        this.progress = progress;
        this.root = root;
        this.scanningDes = scanningDes;
        this.unit = unit;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityAppScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Form with no parent. The inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityAppScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so the view it returns is the layout root
        // itself, which is what bind expects. When attachToParent is true, the explicit addView
        // does the attaching, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_security_app_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityAppScanBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.activity_app_scan_result;
        View activityAppScanResult = BindingUtils.findChildViewById(rootView, id);
        if (activityAppScanResult != null) {
            // The nested bind runs right after its root view is found and before the remaining
            // lookups at this level. A view missing inside it therefore makes it throw with that
            // inner id, even if outer views later in this order are missing as well.
            AppScanResultBinding bindActivityAppScanResult = AppScanResultBinding.bind(activityAppScanResult);
            id = R.id.app_scan_anim;
            FrameLayout appScanAnim = (FrameLayout) BindingUtils.findChildViewById(rootView, id);
            if (appScanAnim != null) {
                id = R.id.app_scan_anim_circle;
                ImageView appScanAnimCircle = (ImageView) BindingUtils.findChildViewById(rootView, id);
                if (appScanAnimCircle != null) {
                    id = R.id.body;
                    ConstraintLayout body = (ConstraintLayout) BindingUtils.findChildViewById(rootView, id);
                    if (body != null) {
                        id = R.id.common_title;
                        View commonTitle = BindingUtils.findChildViewById(rootView, id);
                        if (commonTitle != null) {
                            CommonTitleBinding bindCommonTitle = CommonTitleBinding.bind(commonTitle);
                            id = R.id.file_scan_anim;
                            LottieAnimationView fileScanAnim = (LottieAnimationView) BindingUtils.findChildViewById(rootView, id);
                            if (fileScanAnim != null) {
                                id = R.id.progress;
                                TextView progress = (TextView) BindingUtils.findChildViewById(rootView, id);
                                if (progress != null) {
                                    // The root cast sits between two lookups. A root that is not a
                                    // FrameLayout fails only after activity_app_scan_result
                                    // through progress have all been found, and then with
                                    // ClassCastException instead of a named id.
                                    FrameLayout root = (FrameLayout) rootView;
                                    id = R.id.scanning_des;
                                    TextView scanningDes = (TextView) BindingUtils.findChildViewById(rootView, id);
                                    if (scanningDes != null) {
                                        id = R.id.unit;
                                        TextView unit = (TextView) BindingUtils.findChildViewById(rootView, id);
                                        if (unit != null) {
                                            return new SecurityAppScanBinding(root, bindActivityAppScanResult,
                                                    appScanAnim, appScanAnimCircle, body, bindCommonTitle,
                                                    fileScanAnim, progress, root, scanningDes, unit);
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
        // Only ids checked at this level reach this line. An exception thrown inside
        // AppScanResultBinding.bind leaves from that method and never gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
