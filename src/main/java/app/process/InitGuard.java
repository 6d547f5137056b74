/*
 * Works out whether the code runs in a process other than the app's main one, caching the current
 * process name in BaseApp's app state. It also builds the base package list that AppIconProvider
 * extends into its whitelist.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.stats.AssetProperties;
import app.stats.ViewUtils;

import cherry.core.BaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class InitGuard {

    public static boolean isSecondaryProcess() {
        String currentProcess = getCurrentProcessName();
        // An empty process name counts as the main process.
        return !TextUtils.isEmpty(currentProcess) && !currentProcess.equals(BaseApp.getAppContext().getPackageName());
    }

    public static List<String> getIgnoreList(Context context) {
        List<String> ignoreList = new ArrayList<>();

        Properties properties = AssetProperties.loadProperties(context, "ignore_list");
        if (properties != null) {
            // Only the property names of the ignore_list asset are used; their values are ignored.
            ignoreList.addAll(Collections.list((Enumeration<String>) properties.propertyNames()));
        }
        ignoreList.add(ViewUtils.getIgnoredPackage(context));
        ignoreList.add(context.getPackageName());
        return ignoreList;
    }

    public static String getCurrentProcessName() {
        if (TextUtils.isEmpty(BaseApp.getAppState().processName)) {
            // The lookup runs only while no name is cached, and any exception leaves the cached
            // value as it was and returns it.
            int pid = android.os.Process.myPid();
            try {
                ActivityManager am = (ActivityManager) BaseApp.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

                if (am == null) {
                    return "";
                }

                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        BaseApp.getAppState().processName = info.processName;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }

        }
        return BaseApp.getAppState().processName;
    }
}
