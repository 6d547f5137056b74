// Stand-in for the mobile ads SDK's internal pending file-descriptor request.
package app.ads2;

import app.tasks.AsyncResultSource;
import java.io.InputStream;

public class ParcelRequest {
    public AsyncResultSource<InputStream> result;
}
