/*
 * Singleton uncaught-exception handler that reports a crash and then passes it on. init saves the
 * current default handler and installs this one. On a crash, the full trace text goes to
 * EventTracker.trackCrash when it is non-empty, and then the saved handler runs.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getName();

    public static CrashHandler INSTANCE = new CrashHandler();

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;
    public static boolean enabled = false;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String stack = null;
        // If formatting fails, stack stays null, which skips the report but still reaches the
        // saved handler.
        try {
            stack = getStackTrace(e);
        } catch (Exception ex) {

        }
        if (!TextUtils.isEmpty(stack)){
            EventTracker.getInstance().trackCrash(context, stack);
        }
        // The second check prevents self-recursion when init has run twice and saved this instance
        // as the default.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(t, e);
        }
    }


    public final String getStackTrace(Throwable exception) {
        if (exception == null)
            return null;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exception.printStackTrace(printWriter);
        // printStackTrace already writes the cause chain, so each cause is appended again here as
        // its own full trace.
        for (Throwable cause = exception.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        String stack = stringWriter.toString();
        if (TextUtils.isEmpty(stack)) {
            return null;
        }
        return stack;
    }
}
