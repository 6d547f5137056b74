package app.ads2;

import android.os.Environment;

import java.util.concurrent.Callable;

/**
 * Checks to see if {@link Environment#getExternalStorageState()} returns {@link
 * Environment#MEDIA_MOUNTED}.
 */
public final class StorageMountedCheck implements Callable<Boolean> {
    @Override
    public final Boolean call() throws Exception {
        // Calling equals on the constant gives false, not an exception, if the state is null.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
