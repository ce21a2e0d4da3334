/*
 * Answers UDP discovery probes on port 9084 by sending back a semicolon-separated description of
 * this charge point. A daemon thread reads datagrams, and for either of two probe strings it sends
 * the reply to the sender's address and port. start opens the socket before it sets the flag and
 * launches the thread, then starts the Network helper. stop clears the flag, interrupts the
 * thread, closes the socket and stops the Network. The started flag and listenSocket are shared
 * between the calling thread and the discovery thread, and a failed receive or reply makes the
 * loop wait and reopen the socket rather than exit.
 */
package com.solravel.lccl.discovery;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.util.NetUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DiscoveryManager implements Runnable {
    private final static Logger LOG = Logger.getLogger(DiscoveryManager.class.getSimpleName());
    private final ChargePointServer server;
    private final Network network;

    public DiscoveryManager(ChargePointServer server) {
        this.server = server;
        this.network = new Network(server);
    }

    /**
     * Volatile so that the discovery thread's loop sees the false written by stop from another
     * thread.
     */
    private volatile boolean started = false;

    public boolean isStarted() {
        return started;
    }

    private DatagramSocket listenSocket;
    private Thread t;

    public void start() throws SocketException {
        // If the port cannot be bound, SocketException leaves started false, and no thread is
        // created and no Network is started.
        listenSocket = new DatagramSocket(9084);
        started = true;
        t = new Thread(this);
        t.setDaemon(true);
        t.setName("Discovery");
        t.start();
        try {
            // A Network start failure is only logged; the UDP listener thread is already running
            // and keeps answering probes.
            network.start();
        } catch (UnknownHostException ex) {
            LOG.log(Level.SEVERE, "Unable to start the network to discover others.", ex);
        }
    }

    public void stop() {
        if (started) {
            started = false;
            t.interrupt();
            if (listenSocket != null) {
                try {
                    // Closing the socket makes a receive blocked in run fail with an exception.
                    // Because the thread was interrupted just before, the following Thread.sleep
                    // throws InterruptedException and the outer catch ends run.
                    listenSocket.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                listenSocket = null;
            }
            t.interrupt();
        }
        // Runs even when start was never called or already stopped, so Network.stop must tolerate
        // that.
        network.stop();
        started = false;
        t = null;
    }

    public Network getNetwork() {
        return network;
    }

    @Override
    public void run() {
        try {
            while (started) {
                try {
                    // Datagrams longer than 1000 bytes are truncated to the buffer size; a fresh
                    // buffer per packet keeps replies independent.
                    DatagramPacket dp = new DatagramPacket(new byte[1000], 1000);
                    listenSocket.receive(dp);
                    // getData is the whole 1000-byte buffer, so only the first getLength bytes
                    // hold the received probe.
                    handleRecievedData(dp.getData(), dp.getLength(), dp.getAddress(), dp.getPort());
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "Unable to handle udp discovery packet", e);
                    // The 5 s pause keeps a persistent socket error from spinning the loop. If
                    // stop has interrupted the thread, this sleep throws and ends the loop.
                    Thread.sleep(5000L);
                    try {
                        listenSocket.close();
                    } catch (Throwable t) {
                        LOG.log(Level.SEVERE, "Unable to close listensocket after error", t);
                    } finally {
                        Thread.sleep(1000L);
                        try {
                            // If rebinding fails, listenSocket is left closed, so the next receive
                            // fails again and the close, wait and rebind cycle repeats about every
                            // 6 s.
                            listenSocket = new DatagramSocket(9084);
                        } catch (Throwable t) {
                            LOG.log(Level.SEVERE, "Unable to create listensocket", t);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "Unable to do udp discovery.", t);
        }
    }

    private void handleRecievedData(byte[] data, int length, InetAddress inetAddress, int port) throws IOException {
        if (length > 0) {
            // Decoded with the platform default charset; trim removes surrounding whitespace such
            // as a trailing newline from the sender.
            String str = new String(data, 0, length);
            str = str.trim();
            // Only these two exact probes get a reply; any other payload is ignored without
            // logging.
            if (str.equals("eno-ewall-discover") || str.equals("eno-lccl-discover")) {
                // Reply: vendor;host;port;identity;serial;model;version@connectorVersions;nodeType
                StringBuilder b = new StringBuilder();
                b.append("solraVel;");
                String hostFromSystem = NetUtil.getHostFromSystem(server);
                b.append(hostFromSystem);
                b.append(";");
                b.append(server.getConfigProfileSettings().getHttpListeningPort());
                b.append(";");
                b.append(server.getChargePoint().getIdentity());
                b.append(";");
                b.append(server.getChargePoint().getSerialNumber());
                b.append(";");
                // The model is reported with a suffix, e.g. model "M1" becomes "M1-LCCL".
                b.append(server.getChargePoint().getModel()+"-LCCL");
                b.append(";");
                // Software version and connector versions are joined by "@", e.g. "2.1" and "3"
                // give "2.1@3".
                String version = server.getVersion().getVersion();
                version += "@";
                version += server.getChargePoint().getConnectorVersions();
                b.append(version);
                b.append(";");
                b.append(getChargepointType());

                String messageToSend = b.toString();

                byte[] bytes = messageToSend.getBytes();
                DatagramPacket dp = new DatagramPacket(bytes, bytes.length);
                dp.setPort(port);
                dp.setAddress(inetAddress);
                // Sent from the same socket bound to 9084, so the prober sees the reply coming
                // from the discovery port.
                listenSocket.send(dp);
            }
        }
    }

    /**
     * Only MASTER or SLAVE is ever reported here; the other constants exist for values parsed by
     * fromValue.
     */
    private EChargePointNodeType getChargepointType() {
        if (server.isMasterNode()) {
            return EChargePointNodeType.MASTER;
        } else {
            return EChargePointNodeType.SLAVE;
        }
    }

    public enum EChargePointNodeType {
        MASTER, SLAVE, EXTERNALLIMIT, UNKNOWN;

        /**
         * Matches constant names ignoring case, e.g. "master" gives MASTER. Null or unmatched text
         * gives UNKNOWN instead of throwing.
         */
        public static EChargePointNodeType fromValue(String val) {
            for (EChargePointNodeType t : values()) {
                if (t.toString().equalsIgnoreCase(val)) {
                    return t;
                }
            }
            return UNKNOWN;
        }
    }
}
