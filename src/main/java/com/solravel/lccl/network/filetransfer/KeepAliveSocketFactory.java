/*
 * Socket factory in which every createSocket overload gets its socket from the platform default
 * SocketFactory and enables TCP keep-alive (SO_KEEPALIVE) on it before returning it. Callers can
 * therefore pass this factory anywhere a SocketFactory is expected in order to get keep-alive
 * connections.
 */
package com.solravel.lccl.network.filetransfer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;

public class KeepAliveSocketFactory extends SocketFactory {

    public Socket createSocket() throws IOException {
        // The no-argument form returns an unconnected socket; the option is set now and takes
        // effect once the caller connects it.
        return enableKeepAlive(getDefault().createSocket());
    }

    public Socket createSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort)
        throws IOException {

        return enableKeepAlive(getDefault().createSocket(address, port, clientAddress, clientPort));
    }

    public Socket createSocket(String address, int port, InetAddress clientAddress, int clientPort)
        throws IOException {

        return enableKeepAlive(getDefault().createSocket(address, port, clientAddress, clientPort));
    }

    public Socket createSocket(InetAddress address, int port)
        throws IOException {

        return enableKeepAlive(getDefault().createSocket(address, port));
    }

    public Socket createSocket(String address, int port)
        throws IOException {

        return enableKeepAlive(getDefault().createSocket(address, port));
    }

    /**
     * A SocketException from setKeepAlive, for example on a closed socket, propagates to the
     * caller.
     */
    private static Socket enableKeepAlive(Socket socket) throws SocketException {
        socket.setKeepAlive(true);
        return socket;
    }
}
