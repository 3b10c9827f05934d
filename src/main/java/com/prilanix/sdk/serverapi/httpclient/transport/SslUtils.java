/*
 * Builds the TLS socket factories used by HttpRequestTask and OkHttpClientProvider, plus the
 * hostname verifier and trust manager they rely on. createSocketFactory picks a PinnedTrustManager
 * when pinning is enabled and the platform defaults otherwise, and on API 16 to 19 wraps the
 * result in a Tls11SocketFactory. PinnedTrustManager first runs the platform's chain validation,
 * then requires the leaf certificate's RSA public key to match the pinned Base64 string.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Base64;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.serverapi.Endpoints;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    private static final Logger logger = new Logger(SslUtils.class);

    /**
     * NoSuchAlgorithmException or KeyManagementException escape when the context cannot be created
     * or initialised; HttpRequestTask turns them into a null connection and OkHttpClientProvider
     * into a RuntimeException.
     */
    public static SSLSocketFactory createSocketFactory(String publicKey)
            throws NoSuchAlgorithmException, KeyManagementException {

        // Trust manager
        final TrustManager[] trustAllCerts;
        if (Endpoints.isSslPinningEnabled(PrilaNix.getContext())) {
            // A new trust manager per call, holding the key passed in.
            trustAllCerts = new TrustManager[]{new PinnedTrustManager(publicKey)};
        } else {
            // null selects the platform's default trust managers
            trustAllCerts = null;
        }

        // Example: SDK_INT 19 takes the Tls11SocketFactory branch and 20 the plain SSLContext
        // branch, both using the same trust array.
        SSLSocketFactory result;
        // Create an SSLSocketFactory that uses the TrustManagers above
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 19) {
            // TLS 1.1 and 1.2 are enabled explicitly on API 16 to 19
            result = new Tls11SocketFactory(trustAllCerts);
        } else {
            // create ssl context with trust manager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            // get socket factory
            result = sslContext.getSocketFactory();
        }

        return result;
    }

    /**
     * verify forwards every call to the platform's default HttpsURLConnection verifier and returns
     * its answer.
     */
    @SuppressLint("AllowAllHostnameVerifier")
    public final static class AllowAllHostnameVerifier implements HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String hostName, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
        }
    }

    /**
     * Accepts a server only when the platform's default X509 trust managers accept its chain and
     * the first certificate's RSA key matches the pinned key.
     */
    @SuppressLint("TrustAllX509TrustManager")
    private static final class PinnedTrustManager implements X509TrustManager {

        /**
         * Base64 of the expected key's encoded form without line breaks, compared ignoring case.
         */
        private final String pinnedKey;

        public PinnedTrustManager(final String pinnedKey) {
            this.pinnedKey = pinnedKey;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            // A null or empty chain is rejected with IllegalArgumentException before any
            // validation runs.
            if (chain == null) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
            }

            if (chain.length <= 0) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            }

            // authType must be non-null and contain RSA; e.g. ECDHE_RSA passes, while ECDHE_ECDSA
            // fails with CertificateException.
            if (!(null != authType && authType.contains("RSA"))) {
                logger.i("checkServerTrusted: AuthType is not RSA but was " + authType);
                throw new CertificateException("checkServerTrusted: AuthType is not RSA but was " +
                        authType);
            }

            // perform standard SSL/TLS trust verification
            try {
                // Initialising with a null KeyStore loads the platform's default CA certificates.
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init((KeyStore) null);

                // Every default trust manager must accept the chain; the first rejection aborts
                // the check.
                for (final TrustManager trustManager : tmf.getTrustManagers()) {
                    ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
                }
            } catch (Exception e) {
                // Any failure here, including a cast or setup error, is rethrown as
                // CertificateException, which ends the handshake.
                throw new CertificateException(e);
            }

            // compare the Base64-encoded public key of the server certificate with the pinned key
            final String encodedKey = Base64.encodeToString(((RSAPublicKey)chain[0].getPublicKey()).getEncoded(), 0).replaceAll("\n", "");

            // Base64.encodeToString with flag 0 inserts line breaks, which the replaceAll above
            // strips before this case-insensitive comparison.
            if (!pinnedKey.equalsIgnoreCase(encodedKey)) {

                // The message carries both keys, showing which key the server actually presented.
                throw new CertificateException("checkServerTrusted: Expected public key: "
                    + pinnedKey + ", got public key:" + encodedKey);

            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
