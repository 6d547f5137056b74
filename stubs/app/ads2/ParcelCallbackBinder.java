// Stand-in for the mobile ads SDK's internal file-descriptor callback stub.
package app.ads2;

import android.os.ParcelFileDescriptor;
import com.google.android.gms.ads.internal.util.zzbd;

public abstract class ParcelCallbackBinder {
    public abstract void onAppInfo(zzbd appInfo);

    public abstract void onFileDescriptor(ParcelFileDescriptor descriptor);
}
