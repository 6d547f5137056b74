// Stand-in for the mobile ads SDK's internal HTTP ping request.
package app.ads2;

import java.util.Map;

public class PingRequest {
    public PingRequest(String url, int timeoutMillis, Map<String, String> headers, byte[] body, String contentType) {
    }
}
