/*
 * An OkHttp interceptor that opens the connection for a request. It asks the chain's
 * StreamAllocation for a new stream and then hands the request, the allocation, the stream and its
 * connection to the next interceptor.
 */
package zf;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Requires the chain to be a RealInterceptorChain; any other chain implementation fails here with a
        // ClassCastException.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation exchange = realChain.streamAllocation();
        // Extensive health checks for every method other than GET
        boolean doExtensiveHealthChecks = !request.method().equals("GET");
        // Java evaluates arguments left to right, so connection() is read after newStream has
        // chosen one and returns that same connection.
        return realChain.proceed(request, exchange, exchange.newStream(client, chain, doExtensiveHealthChecks), exchange.connection());
    }
}
