package zf;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

public final class b_2 {
    public final List<ConnectionSpec> a;
    public int b = 0;
    public boolean d;
    public boolean c;

    public b_2(List<ConnectionSpec> connectionSpecs) {
        this.a = connectionSpecs;
    }

    /**
     * Searches from index b for the first spec compatible with the socket. b then moves past it,
     * so the next call resumes after this spec.
     */
    public ConnectionSpec a(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        for (int i = b, size = a.size(); i < size; i++) {
            ConnectionSpec connectionSpec = a.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                b = i + 1;
                break;
            }
        }
        // No compatible spec remains from index b onward, so the connection cannot proceed.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + d +
                            ", modes=" + a + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        // Recorded after b has moved, so this says whether a later spec could still be tried.
        // b(IOException) reads it.
        c = c(sslSocket);
        Internal.instance.apply(tlsConfiguration, sslSocket, d);
        return tlsConfiguration;
    }

    // Marks the next attempt as a fallback; a retry only makes sense for TLS failures
    // not caused by certificates and while another compatible spec remains
    public boolean b(IOException e) {
        // The fallback flag is set even when no retry follows.
        d = true;
        if (!c) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        if (e instanceof InterruptedIOException) {
            return false;
        }
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException || e instanceof SSLException;
    }

    /**
     * Only specs from index b onward count; earlier ones are never reconsidered.
     */
    public final boolean c(SSLSocket socket) {
        for (int i = b, size = a.size(); i < size; i++) {
            if (a.get(i).isCompatible(socket)) {
                return true;
            }
        }

        return false;
    }
}
