/*
 * Converts drawables to ARGB_8888 bitmaps. drawableToBitmap reuses a bitmap-backed drawable's own
 * bitmap and otherwise renders the drawable through drawableToBitmapSized at its intrinsic size.
 * apkIconToBitmap parses an APK file, points the parsed application info at that file, and passes
 * the loaded icon to drawableToBitmap. Every PackageManager call goes through BaseApp's static
 * context, so it only works after the application has been created.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cherry.core.BaseApp;

public class DrawableUtils {

    /**
     * At the drawable's own size. Null for a null drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable's bitmap is returned as it is rather than redrawn, so its size is the
        // bitmap's size, not the drawable's bounds.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shapes and colours have no intrinsic size; they are drawn at 1 by 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        return drawableToBitmapSized(drawable, width, height);
    }

    /**
     * Width and height must both be positive, because Bitmap.createBitmap throws otherwise;
     * drawableToBitmap guarantees this with its max of 1.
     */
    public static Bitmap drawableToBitmapSized(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is scaled to fill these bounds, and it keeps them after this method
        // returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The launcher icon inside an APK file that may not be installed. Null when the file cannot be
     * parsed.
     */
    public static Bitmap apkIconToBitmap(String apkPath) {
        PackageManager pm = BaseApp.getAppContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        // Either value is null for a file that is missing or is not a valid APK.
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Without these the icon would be looked up among installed packages.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return drawableToBitmap(appInfo.loadIcon(pm));
    }
}
