/*
 * Keeps the running Application in a static field from onCreate onward, so static helpers such as
 * CpuMonitor, DrawableUtils and StorageUtils can reach a Context. It also holds one process-wide
 * AppState and the process start time. getInstance and getAppContext return the same object.
 */
package cherry.core;

import android.app.Application;
import android.content.Context;

/**
 * Application base. Keeps the running instance so code without a context can reach the app.
 */
public class BaseApp extends Application {

    public static BaseApp instance;
    /**
     * Created together with the class, so unlike instance it already exists before onCreate.
     */
    public static final AppState appState = new AppState();
    public long startTime;

    /**
     * Process-wide values filled in lazily by their readers.
     */
    public static class AppState {
        public String processName;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static AppState getAppState() {
        return appState;
    }

    /**
     * Wall-clock time in ms at which the application was created.
     */
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only after super.onCreate, so any code that runs earlier and calls
        // getAppContext gets null.
        instance = this;
        startTime = System.currentTimeMillis();
    }
}
