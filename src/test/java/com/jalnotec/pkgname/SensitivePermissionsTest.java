/*
 * Installs packages into the shadow package manager with chosen permissions, all marked granted.
 * Checks that ActivitySensitivePermissions lists only apps holding sensitive ones, and that a row
 * leads through ActivitySensitivePermissionsDetail to the system's app-details settings. The list
 * fills asynchronously, so the test waits with SecurityScanTest.await until the list is visible
 * before it reads the header count and rows. setUp clears the static app cache and denies usage
 * access, so app sizes are not queried.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.packages.AppCache;

/** The sensitive permissions list and its detail page, on apps the test installs. */
@RunWith(RobolectricTestRunner.class)
public class SensitivePermissionsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppCache.appsByPackage.clear(); // statics outlive one test's application
        // no usage access: Robolectric answers app sizes (queryStatsForUid) with null
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    /**
     * Every requested permission gets REQUESTED_PERMISSION_GRANTED in the parallel flags array,
     * which has the same length. With no permissions both arrays are empty, not null.
     */
    private void install(String pkg, String label, String... grantedPermissions) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.requestedPermissions = grantedPermissions;
        pi.requestedPermissionsFlags = new int[grantedPermissions.length];
        Arrays.fill(pi.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        shadowOf(context.getPackageManager()).installPackage(pi);
    }

    @Test
    public void appsWithSensitivePermissionsAreListedAndARowOpensTheirDetailAndSettings() throws Exception {
        // CAMERA and READ_CONTACTS count as sensitive and INTERNET as normal, giving the 2 and 1
        // the detail page shows. The other two apps hold no sensitive permission and are left out,
        // so the header reads 1.
        install("com.example.camera", "Camera App", Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.INTERNET);
        install("com.example.plain", "Plain App", Manifest.permission.INTERNET);
        install("com.example.none", "No Permission App");
        ActivitySensitivePermissions activity = Robolectric.buildActivity(ActivitySensitivePermissions.class).setup().get();

        ListView list = activity.binding.appList;
        SecurityScanTest.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals("1", activity.headerBinding.sensitivePermissionsCount.getText().toString());
        shadowOf(list).populateItems();
        // Row 1 is the only app row.
        View row = list.getChildAt(1); // row 0 is the header
        assertEquals("Camera App", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // The row text is the TotalSensitivePermissions format filled with 2.
        assertEquals(context.getString(R.string.TotalSensitivePermissions, 2),
                ((TextView) row.findViewById(R.id.permissions)).getText().toString());

        // The row click starts the detail page, which is built from that intent, so the package
        // travels in its extras.
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivitySensitivePermissionsDetail detail =
                Robolectric.buildActivity(ActivitySensitivePermissionsDetail.class, open).setup().get();
        assertEquals("Camera App", detail.binding.appName.getText().toString());
        assertEquals("2", detail.binding.sensitivePermissionCount.getText().toString());
        assertEquals("1", detail.binding.normalPermissionCount.getText().toString());
        ListView permissions = detail.binding.sensitivePermissionsList;
        shadowOf(permissions).populateItems();
        assertEquals(2, permissions.getCount());
        Set<String> titles = new HashSet<>();
        // A set makes the check independent of row order; each row must also carry a non-empty
        // description.
        for (int i = 0; i < 2; i++) {
            View item = permissions.getChildAt(i);
            titles.add(((TextView) item.findViewById(R.id.permission_title)).getText().toString());
            assertTrue(((TextView) item.findViewById(R.id.permission_des)).length() > 0);
        }
        assertEquals(new HashSet<>(Arrays.asList("Take pictures and videos", "Read your contacts")), titles);

        detail.binding.sensitivePermissionDetailBtn.performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names the package in a package: URI.
        assertEquals("package:com.example.camera", settings.getDataString());
    }
}
