/*
 * A LayeredSocketFactory for Apache HttpClient that produces TLS sockets from an SSLContext built
 * with the platform's default trust managers. There are two socket paths: connecting a fresh
 * socket, and layering TLS over an existing connection. Both end in verifyHost, which checks the
 * server certificate against the host name and closes the socket and throws on mismatch. The
 * SSLContext is created lazily and cached per factory instance, while the counters and decode
 * tables are static and shared by all instances.
 */
package com.lordatra.dexpack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SslLayeredSocketFactory implements LayeredSocketFactory {
	
	/**
	 * Built on the first createSocket call of either form and reused by later calls on this
	 * instance.
	 */
	private SSLContext sslContext = null;
	/**
	 * Gets an SSLContext for a decoded protocol name. It initialises the context with trust
	 * managers from a TrustManagerFactory given a null KeyStore, which means the default trust
	 * store. No key managers are passed, so no client certificate is offered. Any failure is
	 * rethrown as an IOException that carries only the original message.
	 */
	private static SSLContext createSslContext() throws IOException {
        int state = counter + 49;
        stateIndex = state % 128;
        SSLContext context = null;
        boolean odd = state % 2 != 0;

        // The two branches differ only in the arguments passed to decodeString.
        try {
            if (odd) {
                context = SSLContext.getInstance(decodeString(-2071575075, 50, -104720963, (short) 1, (byte) 1).intern());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                context.init(null, tmf.getTrustManagers(), null);
            } else {
                context = SSLContext.getInstance(decodeString(-2071575075, -3, -104720963, (short) 0, (byte) 0).intern());
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                context.init(null, tmf.getTrustManagers(), null);
            }
            return context;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort,
			HttpParams params) throws IOException, UnknownHostException,
			ConnectTimeoutException {
		// Both values are in milliseconds, and 0 means no limit for the connect and the read
		// timeout.
		int timeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		
		InetSocketAddress remoteAddress;
		remoteAddress = new InetSocketAddress(host, port);
		// A socket that is passed in is used as it is, otherwise a new unconnected one comes from
		// the context. Either way it must be an SSLSocket, or the cast below throws
		// ClassCastException.
		if (socket != null) {
			int state = counter + 47;
			stateIndex = state % 128;
			if (state % 2 != 0) {
				// deliberately throws NullPointerException
				int length = ((Object[]) null).length;
			}
		} else {
			socket = createSocket();
		}
		SSLSocket sslsock = (SSLSocket) socket;

		// Binding happens only when a local address or a positive port is requested. A negative
		// port is turned into 0 so that the system picks the port.
		if ((localAddress != null) || (localPort > 0)) {
			if (localPort < 0) {
				int state = counter + 13;
				stateIndex = state % 128;
				localPort = 0; // indicates "any"
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslsock.bind(isa);
			int state = counter + 43;
			stateIndex = state % 128;
		}

		sslsock.connect(remoteAddress, timeout);
		// The read timeout is set after connect, so it governs the handshake and later reads
		// rather than the connect itself.
		sslsock.setSoTimeout(soTimeout);
		verifyHost(sslsock, host);
		int state = counter + 87;
		stateIndex = state % 128;
			
		return sslsock;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Socket createSocket() throws IOException {
        int state = counter + 23;
        stateIndex = state % 128;
        // The context is created lazily here, so the first call pays the cost of building it.
        if (sslContext == null) {
            state = stateIndex + 5;
            counter = state % 128;
            sslContext = createSslContext();
            state = counter + 69;
            stateIndex = state % 128;
        }

        return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Always reports true, whatever socket is passed.
        int state = counter + 87;
        stateIndex = state % 128;
        state = stateIndex + 125;
        counter = state % 128;
        return true;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
			UnknownHostException {
        int state = stateIndex + 115;
        counter = state % 128;
        if (state % 2 == 0) {
            // deliberately throws NullPointerException
            int length = ((Object[]) null).length;
        }
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        
        // Wraps TLS over the given, already connected socket. autoClose decides whether closing
        // the TLS socket also closes the underlying one.
        Socket createSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        verifyHost((SSLSocket) createSocket, host);
        state = stateIndex + 109;
        counter = state % 128;
        if (state % 2 == 0) {
            // deliberately throws ArithmeticException
            int zero = 2 / 0;
        }
        return createSocket;
	}

	// Closes the socket and fails unless the server's certificate is issued for host.
	private static void verifyHost(SSLSocket sslSocket, String host) throws IOException {
		// SSLSocket.getSession runs the handshake if it has not happened yet, so the certificate
		// checked is the one from that handshake.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
			sslSocket.close();
			throw new SSLPeerUnverifiedException(host);
		}
	}

	@Override
	public boolean equals(Object obj) {
        int state = stateIndex + 3;
        counter = state % 128;
        // getClass is compared exactly, so instances of a subclass never match.
        if (obj != null && obj.getClass().equals(SslLayeredSocketFactory.class)) {
            state = stateIndex + 109;
            counter = state % 128;
            if (state % 2 != 0) {
                return true;
            }
        }
        return false;
	}

	@Override
	public int hashCode() {
        int current = counter;
        int state = current + 9;
        stateIndex = state % 128;
        state = current + 109;
        stateIndex = state % 128;
        if (state % 2 != 0) {
            // deliberately throws ArithmeticException
            int zero = 53 / 0;
        }
        // Every instance returns the same hash, which stays consistent with equals treating all
        // same-class instances alike.
        return 1;
	}
	
    private static short[] shortTable;
    private static byte[] byteTable = {(byte) 1, (byte) 7, (byte) -8};
    private static int indexBase = 104720963;
    private static int charBase = 2071575159;
    private static int stepSize = 2;
    private static int counter = 1;
    private static int stateIndex = 0;

    // Decodes an obfuscated string constant.
    private static String decodeString(int base, int size, int index, short offset, byte step) {
        StringBuilder result = new StringBuilder();
        int len = size + stepSize;
        boolean isSingle = len == -1;
        char charBytes;

        if (isSingle) {
            int state = stateIndex + 123;
            counter = state % 128;
        }
        // A size of -3 gives len = -1, so the count is read from the table. With index -104720963
        // the entry is byteTable[0] = 1, so len becomes 3.
        if (isSingle) {
            int current = counter;
            int state = current + 107;
            stateIndex = state % 128;
            if (byteTable != null) {
                state = current + 121;
                stateIndex = state % 128;
                len = (byte) (byteTable[indexBase + index] + stepSize);
                state = stateIndex + 93;
                counter = state % 128;
            } else {
                len = (short) (shortTable[indexBase + index] + stepSize);
            }
        }
        if (len > 0) {
            // Continuing that case, i = 0 + 1 + 0 + 1 = 2, so the loop reads byteTable[2] and then
            // byteTable[1] for the two characters after the first.
            int i = index + (len - 2) + indexBase + (isSingle ? 1 : 0);
            charBytes = (char) (charBase + base);
            result.append(charBytes);
            int state = counter + 71;
            stateIndex = state % 128;
            int ind = 1;
            while (ind < len) {
                short toChar;
                state = counter + 101;
                stateIndex = state % 128;
                if (byteTable != null) {
                    toChar = (byte) (byteTable[i] + offset);
                    ind++;
                    i--;
                } else {
                    toChar = (short) (shortTable[i] + offset);
                    ind++;
                    i--;
                }
                charBytes += (char) (toChar ^ step);
                result.append(charBytes);
            }
        }
        return result.toString();
    }
}
