/*
 * Decides what opens over a result page and reports it to the main screen through two static
 * fields. onResultShown tries the update dialog first, then the self recommendation when its
 * target package is missing. Any popup shown sets ActivityMainNew.pendingRefresh; when none is
 * shown, scanStatus is set to BackScene.Func_Back instead. The recommendation reads and stamps
 * ActivityResult.lastSelfRecommendTime, so a popup from either place holds back the other.
 */
package af;

import android.app.Activity;
import android.content.Intent;

import com.jalnotec.pkgname.ActivityMainNew;
import com.jalnotec.pkgname.ActivityResult;
import com.jalnotec.pkgname.ActivitySelfRecommend;

import java.util.Random;

import ads.manager.BackScene;

import app.config.UpdateConfig;
import app.packages.PackageUtils;
import app.update.prompt.UpdateDialogHelper;

/**
 * The step that follows a result shown outside ActivityResult (the sensitive permissions list):
 * the same as ActivityResult's onAdFinished. An update dialog, or else the self recommendation,
 * may open over the page; the main screen is told which happened.
 */
public class ResultPageHelper {

    private static final ResultPageHelper instance = new ResultPageHelper();

    public static ResultPageHelper getInstance() {
        return instance;
    }

    public void onResultShown(Activity activity) {
        boolean needDispatch = false;
        if (UpdateDialogHelper.tryShowDialog(activity, false)) {
            needDispatch = true;
        } else if (!PackageUtils.isPackageInstalled(activity, ActivitySelfRecommend.getTargetPackage())) {
            if (showSelfRecommend(activity)) {
                needDispatch = true;
            }
        }
        if (!needDispatch) {
            ActivityMainNew.scanStatus = BackScene.Func_Back;
        } else {
            ActivityMainNew.pendingRefresh = true;
        }
    }

    /**
     * ActivityResult.showSelfRecommend for any activity, sharing its 5000 ms gap.
     */
    private boolean showSelfRecommend(Activity activity) {
        // -1 means no recommendation has been shown yet, so the gap check is skipped.
        if (ActivityResult.lastSelfRecommendTime != -1
                && System.currentTimeMillis() - ActivityResult.lastSelfRecommendTime < 5000) {
            return false;
        }
        int rate = UpdateConfig.init(activity).getSelfRecommendRate();
        // nextInt(100) gives 0 to 99. A rate of 30 passes 30 times in 100, a rate of 0 never
        // passes, and a rate of 100 always does.
        if (new Random().nextInt(100) < rate) {
            // Stamped before the screen starts, so a second call within 5000 ms is refused.
            ActivityResult.lastSelfRecommendTime = System.currentTimeMillis();
            activity.startActivity(new Intent(activity, ActivitySelfRecommend.class));
            return true;
        }
        return false;
    }
}
