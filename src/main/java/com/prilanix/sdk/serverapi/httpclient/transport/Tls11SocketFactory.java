/*
 * SSLSocketFactory that delegates socket creation to a factory from a TLS SSLContext and limits
 * every socket it returns to TLS 1.1 and 1.2. SslUtils uses it on API 16 to 19. Each createSocket
 * overload passes its arguments on unchanged and sends the result through enableTls.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class Tls11SocketFactory extends SSLSocketFactory {
    /**
     * Set once by either constructor; the cipher suite queries and all socket creation go to it.
     */
    private SSLSocketFactory delegate;

    /**
     * Every context argument is null, so the platform's default key managers, trust managers and
     * randomness apply.
     */
    public Tls11SocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);

        delegate = context.getSocketFactory();
    }

    /**
     * trustManagers may be null, which selects the platform defaults, as happens when SslUtils
     * builds this with pinning off.
     */
    public Tls11SocketFactory(TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers, new SecureRandom());

        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(final Socket socket, final String host,
                               final int port, final boolean autoClose) throws IOException {
        // Layers TLS over an existing socket; autoClose decides whether closing the TLS socket
        // also closes the one underneath.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port,
                               final InetAddress localHost, final int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSockets are changed; a plain or null socket passes through as is.
     * setEnabledProtocols throws IllegalArgumentException if the platform does not support a
     * listed protocol.
     */
    private Socket enableTls(final Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
