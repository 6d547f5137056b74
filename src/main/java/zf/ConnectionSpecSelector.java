/*
 * Picks the TLS connection spec for each handshake attempt and decides whether a failed handshake
 * may be retried with a later spec. configureSecureSocket advances nextModeIndex and records
 * isFallbackPossible. connectionFailed reads that flag and sets isFallback for the following
 * configureSecureSocket call. Because of this, one selector must be kept across a connection's
 * attempts, called in that order.
 */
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

public final class ConnectionSpecSelector {
    /**
     * Tried in list order, so earlier entries are preferred.
     */
    public final List<ConnectionSpec> connectionSpecs;
    /**
     * Index of the first spec not yet tried; it only grows.
     */
    public int nextModeIndex = 0;
    public boolean isFallback;
    public boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Searches from index nextModeIndex for the first spec compatible with the socket. nextModeIndex then moves
     * past it, so the next call resumes after this spec.
     */
    public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Worked case with two specs, both compatible: the first call picks index 0, leaving
        // nextModeIndex 1 and isFallbackPossible true. A retry picks index 1, leaving 2 and
        // isFallbackPossible false.
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            ConnectionSpec connectionSpec = connectionSpecs.get(i);
            if (connectionSpec.isCompatible(sslSocket)) {
                tlsConfiguration = connectionSpec;
                nextModeIndex = i + 1;
                break;
            }
        }
        // No compatible spec remains from index nextModeIndex onward, so the connection cannot proceed.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                    "Unable to find acceptable protocols. isFallback=" + isFallback +
                            ", modes=" + connectionSpecs + ", supported protocols=" + Arrays.toString(sslSocket.getEnabledProtocols()));
        }
        // Recorded after nextModeIndex has moved, so this says whether a later spec could still be tried.
        // connectionFailed(IOException) reads it.
        isFallbackPossible = isFallbackPossible(sslSocket);
        // isFallback is passed on, so once a failure has been seen the spec is applied as a
        // fallback attempt.
        Internal.instance.apply(tlsConfiguration, sslSocket, isFallback);
        return tlsConfiguration;
    }

    // Marks the next attempt as a fallback; a retry only makes sense for TLS failures
    // not caused by certificates and while another compatible spec remains
    public boolean connectionFailed(IOException e) {
        // The fallback flag is set even when no retry follows.
        isFallback = true;
        // Checked before the exception type, so even an SSL failure returns false when no
        // compatible spec is left.
        if (!isFallbackPossible) {
            return false;
        }
        if (e instanceof ProtocolException) {
            return false;
        }
        // SocketTimeoutException extends InterruptedIOException, so timeouts lead to no retry
        // either.
        if (e instanceof InterruptedIOException) {
            return false;
        }
        // A handshake failure caused by a certificate, or an unverified peer, gives no retry even
        // though both are SSL exceptions.
        if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
        }
        if (e instanceof SSLPeerUnverifiedException) {
            return false;
        }
        // Any remaining SSLException allows the retry; an IOException that is not SSL-related
        // returns false.
        return e instanceof SSLHandshakeException || e instanceof SSLProtocolException || e instanceof SSLException;
    }

    /**
     * Only specs from index nextModeIndex onward count; earlier ones are never reconsidered.
     */
    public final boolean isFallbackPossible(SSLSocket socket) {
        // The same scan as configureSecureSocket, without moving nextModeIndex.
        for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
            if (connectionSpecs.get(i).isCompatible(socket)) {
                return true;
            }
        }

        return false;
    }
}
