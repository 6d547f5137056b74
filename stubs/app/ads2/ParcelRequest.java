// Stand-in for the mobile ads SDK's internal pending file-descriptor request.
package app.ads2;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.InputStream;

public class ParcelRequest {
    public TaskCompletionSource<InputStream> result;
}
