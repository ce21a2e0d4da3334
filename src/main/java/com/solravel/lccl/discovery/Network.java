/*
 * Discovers devices on the local network over UDP broadcast and keeps a registry of them keyed by
 * serial number. start() binds one socket to a local interface address and launches a daemon
 * thread whose run() loop receives replies, while discoverChargepointsOnNetwork() sends the
 * discovery string from that same socket to every interface's broadcast address. Each reply is
 * parsed on the server's low-priority executor and merged by update() into the shared map, which
 * fires added or changed events to registered listeners; remove() fires removed. The socket,
 * thread and started flag are shared between the public synchronized methods and the receive loop,
 * so start must come before discovery sends anything.
 */
package com.solravel.lccl.discovery;

import com.solravel.lccl.IServer;
import com.solravel.lccl.util.NetUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Network implements Runnable
{

    private static final Logger LOG = Logger.getLogger(Network.class.getSimpleName());
    /**
     * Keyed by serial number (the device record's getName()); the synchronized wrapper makes
     * single calls atomic, while the compound check-then-put in update() additionally needs
     * updateLock.
     */
    private final Map<String, SolravelDevice> devices = Collections.synchronizedMap(new HashMap<String, SolravelDevice>());
    /**
     * Copy-on-write lets the notify loops iterate without locking while listeners are added or
     * removed from other threads.
     */
    private final CopyOnWriteArrayList<INetworkListener> listeners = new CopyOnWriteArrayList<>();
    private final IServer server;
    /**
     * Volatile because the receive thread polls it while start() and stop() change it from other
     * threads.
     */
    private volatile boolean started;
    private DatagramSocket listenSocket;
    private Thread thread;
    /**
     * Serialises update() across concurrently running parse tasks, so two replies for the same
     * serial cannot both see no entry and both fire added.
     */
    private final Object updateLock = new Object();

    /**
     * Counts discovery rounds; every 20th round (20, 40, ...) schedules the empty-registry check
     * even when devices are known.
     */
    int tries = 0;

    public Network(IServer server)
    {
        super();
        started = false;
        this.server = server;
    }

    public synchronized final void start() throws SocketException, UnknownHostException
    {
        String host = null;

        // Tries the configured interface first, then eth1, br0, eth0 and ppp0 in that order; a
        // null result or a loopback address (starting with 127) moves on to the next name.
        host = NetUtil.getHostFromSystem(server.getSettings().getLocalNetworkInterfaceName());

        if (host == null || host.startsWith("127"))
        {
            host = NetUtil.getHostFromSystem("eth1");
        }

        if (host == null || host.startsWith("127"))
        {
            host = NetUtil.getHostFromSystem("br0");
        }

        if (host == null || host.startsWith("127"))
        {
            host = NetUtil.getHostFromSystem("eth0");
        }

        if (host == null || host.startsWith("127"))
        {
            host = NetUtil.getHostFromSystem("ppp0");
        }

        // Binds to a random port from 9050 to 10049 on the chosen address; if every lookup failed,
        // getByName(null) yields the loopback address.
        listenSocket = new DatagramSocket(9050 + new Random().nextInt(1000),
                InetAddress.getByName(host));
        // Broadcast must be enabled or sends to broadcast addresses from this socket are refused.
        listenSocket.setBroadcast(true);
        // Set before the thread starts so the run() loop enters on its first check.
        started = true;
        thread = new Thread(this);
        // Daemon so the receive loop does not keep the JVM alive on shutdown.
        thread.setDaemon(true);
        thread.setName("Network discovery");
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        thread.start();
    }

    /**
     * The monitor is held through the whole stop, pause and start sequence, so other synchronized
     * callers wait up to the 2 second pause plus rebinding.
     */
    public synchronized final void restart() throws SocketException, UnknownHostException
    {
        stop();

        try
        {
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        start();
    }

    public synchronized final void stop()
    {
        // Closing the socket is what ends a blocked receive() in the run thread; close errors are
        // ignored because the socket is discarded anyway.
        if (started && listenSocket != null)
        {
            try
            {
                listenSocket.close();
            }
            catch (Throwable e)
            {
            }
            listenSocket = null;
        }
        // Cleared even if the socket was already gone, so the receive loop exits on its next
        // check.
        started = false;
        if (thread != null)
        {
            thread.interrupt();
        }
    }

    /**
     * Sends only while started with an open socket, otherwise does nothing; each round counts
     * toward tries.
     */
    public final synchronized void discoverChargepointsOnNetwork() throws IOException
    {
        if (started && listenSocket != null && !listenSocket.isClosed())
        {
            LOG.info("discovering on dev " + listenSocket.getLocalAddress());

            tries++;

            final Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
            while (e.hasMoreElements())
            {
                NetworkInterface n = (NetworkInterface) e.nextElement();
                List<InterfaceAddress> ifaceAddressList = n.getInterfaceAddresses();

                for (InterfaceAddress interfaceAddress : ifaceAddressList)
                {
                    InetAddress broadcast = interfaceAddress.getBroadcast();
                    // Addresses without a broadcast address (for example IPv6 ones) are skipped; a
                    // failed send is logged and the loop continues with the remaining addresses.
                    if (broadcast != null)
                    {
                        try
                        {
                            doSend(interfaceAddress);
                        }
                        catch (Throwable ex)
                        {
                            LOG.log(Level.SEVERE, "unable to send broadcast request", ex);
                        }
                    }
                }
            }

            // After 3 seconds, restarts the socket and thread only if still no device has replied;
            // on every 20th round the task is scheduled but does nothing when devices are already
            // known.
            if (devices.isEmpty() || tries % 20 == 0)
            {
                server.schedule(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (devices.isEmpty())
                        {
                            try
                            {
                                restart();
                            }
                            catch (Throwable e)
                            {
                                LOG.log(Level.SEVERE, "", e);
                            }
                        }
                    }
                }, 3, TimeUnit.SECONDS);
            }
        }
    }

    private void doSend(InterfaceAddress addr) throws IOException
    {
        // The length is the string's char count, which equals its byte count because the payload
        // is ASCII.
        DatagramPacket dpack = new DatagramPacket(
                "eno-ewall-discover".getBytes(),
                "eno-ewall-discover".length());
        // Replies are expected to come back to this socket's own random port, which the receive
        // thread listens on.
        dpack.setPort(9084);

        if (addr.getBroadcast() != null)
        {
            dpack.setAddress(addr.getBroadcast());
        }

        if (dpack.getAddress() == null)
        {
            dpack.setAddress(InetAddress.getByName("255.255.255.255"));
        }

        listenSocket.send(dpack);
    }

    @Override
    public void run()
    {
        try
        {
            // One 1000-byte packet is reused for every receive; longer datagrams are truncated to
            // the buffer.
            DatagramPacket pack = new DatagramPacket(new byte[1000], 1000);
            while (started)
            {
                // Read into a local once so a concurrent stop() nulling the field cannot cause a
                // null dereference between the check and receive().
                DatagramSocket ds = listenSocket;
                if (ds != null && !ds.isClosed())
                {
                    try
                    {
                        ds.receive(pack);
                        // Copies just the received bytes so the shared buffer can be overwritten
                        // by the next receive while the parse task runs on another thread.
                        handleRecievedData(Arrays.copyOf(pack.getData(), pack.getLength()), pack.getLength());
                    }
                    catch (Throwable e)
                    {
                        // A receive error, including the one raised when stop() closes the socket,
                        // is printed and the loop re-checks started.
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        // Rebuilds the socket and receive thread when the socket is missing or
                        // closed while the flag says started.
                        start();
                    }
                    catch (SocketException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    private void handleRecievedData(final byte[] data, final int length)
    {
        // Parsing runs on the server's low-priority executor so the receive loop returns to
        // listening immediately.
        server.executeLow(new Runnable()
        {
            @Override
            public void run()
            {
                // Replies of 5 bytes or fewer are ignored; the rest are decoded with the platform
                // default charset.
                if (length > 5)
                {
                    String str = new String(data, 0, length);
                    if (str.startsWith("solraVel"))
                    {
                        // Replies are semicolon-separated: vendor (the field carrying the prefix),
                        // ip, port, id, serial, model, version and an optional node type; with
                        // fewer than 7 fields the reply is dropped.
                        String[] s = str.split(";");
                        if (s != null && s.length >= 7)
                        {
                            SolravelDevice device = new SolravelDevice(s);
                            if (device != null)
                            {
                                update(device);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Update or insert the given device
     */
    private void update(SolravelDevice device)
    {
        // Inserts when the serial is new, replaces and fires changed when any field differs, and
        // does nothing when the record is equal.
        if (device == null)
        {
            return;
        }
        synchronized (updateLock)
        {
            SolravelDevice existing = devices.get(device.getName());
            if (existing == null)
            {
                LOG.info("found new device: " + device);
                devices.put(device.getName(), device);
                // Listeners are called while updateLock is held, so a slow listener delays other
                // updates.
                added(device);
            }
            else if (!existing.equals(device))
            {
                LOG.info("found changed device: " + device);
                devices.put(device.getName(), device);
                changed(device);
            }
        }
    }

    /**
     * Each notifier calls the listeners on the caller's thread in registration order.
     */
    private void removed(SolravelDevice device)
    {
        for (INetworkListener l : listeners)
        {
            l.removed(device);
        }
    }

    private void added(SolravelDevice device)
    {
        for (INetworkListener l : listeners)
        {
            l.added(device);
        }
    }

    private void changed(SolravelDevice device)
    {
        for (INetworkListener l : listeners)
        {
            l.changed(device);
        }
    }

    public List<SolravelDevice> getAllDevices()
    {
        // Returns a snapshot copy, so later registry changes do not affect the returned list.
        return new ArrayList<>(devices.values());
    }

    public String getName()
    {
        return "Network";
    }

    public void addListener(INetworkListener l)
    {
        // Duplicate registrations of the same listener are skipped.
        if (!listeners.contains(l))
        {
            listeners.add(l);
        }
    }

    public void removeListener(INetworkListener l)
    {
        listeners.remove(l);
    }

    @Override
    public String toString()
    {
        return getName();
    }

    public void remove(SolravelDevice d)
    {
        // Removes by serial, not by identity, and fires removed only if an entry existed; this
        // path does not take updateLock.
        SolravelDevice r = devices.remove(d.getName());
        if (r != null)
        {
            removed(r);
        }
    }

    public SolravelDevice find(String id)
    {
        return devices.get(id);
    }

    public String[] getAllIDs()
    {
        // The array is sized from the current count; the synchronized map keeps this single call
        // consistent.
        return devices.keySet().toArray(
                new String[devices.size()]);
    }

    /**
     * Immutable record of one device reply; equality covers all eight fields, so any changed field
     * produces a changed event.
     */
    public static final class SolravelDevice
    {

        final String vendor;
        final String ip;
        final String port;
        final String cpid;
        final String cpserial;
        final String model;
        final String version;
        final DiscoveryManager.EChargePointNodeType type;

        /**
         * Needs at least 7 elements or indexing throws; the eighth, when present, is converted to
         * the node type, otherwise UNKNOWN is used.
         */
        public SolravelDevice(String[] s)
        {
            this(s[0], s[1], s[2],
                    s[3], s[4],
                    s[5], s[6],
                    s.length >= 8 ? DiscoveryManager.EChargePointNodeType.fromValue(s[7]) : DiscoveryManager.EChargePointNodeType.UNKNOWN);
        }

        public SolravelDevice(String vendor, String ip, String port, String cpid, String cpserial, String model, String version, DiscoveryManager.EChargePointNodeType type)
        {
            this.vendor = vendor;
            this.ip = ip;
            this.port = port;
            this.cpid = cpid;
            this.cpserial = cpserial;
            this.model = model;
            this.version = version;
            this.type = type;
        }

        /**
         * The serial serves as the registry key.
         */
        String getName()
        {
            return cpserial;
        }

        /**
         * Combines the same eight fields equals() compares, keeping the two consistent for
         * hashing.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((cpid == null) ? 0 : cpid.hashCode());
            result = prime * result + ((cpserial == null) ? 0 : cpserial.hashCode());
            result = prime * result + ((ip == null) ? 0 : ip.hashCode());
            result = prime * result + ((model == null) ? 0 : model.hashCode());
            result = prime * result + ((port == null) ? 0 : port.hashCode());
            result = prime * result + ((type == null) ? 0 : type.hashCode());
            result = prime * result + ((vendor == null) ? 0 : vendor.hashCode());
            result = prime * result + ((version == null) ? 0 : version.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null)
            {
                return false;
            }
            if (!(obj instanceof SolravelDevice))
            {
                return false;
            }
            SolravelDevice other = (SolravelDevice) obj;
            if (cpid == null)
            {
                if (other.cpid != null)
                {
                    return false;
                }
            }
            else if (!cpid.equals(other.cpid))
            {
                return false;
            }
            if (cpserial == null)
            {
                if (other.cpserial != null)
                {
                    return false;
                }
            }
            else if (!cpserial.equals(other.cpserial))
            {
                return false;
            }
            if (ip == null)
            {
                if (other.ip != null)
                {
                    return false;
                }
            }
            else if (!ip.equals(other.ip))
            {
                return false;
            }
            if (model == null)
            {
                if (other.model != null)
                {
                    return false;
                }
            }
            else if (!model.equals(other.model))
            {
                return false;
            }
            if (port == null)
            {
                if (other.port != null)
                {
                    return false;
                }
            }
            else if (!port.equals(other.port))
            {
                return false;
            }
            // The node type is an enum constant, so identity comparison is enough.
            if (type != other.type)
            {
                return false;
            }
            if (vendor == null)
            {
                if (other.vendor != null)
                {
                    return false;
                }
            }
            else if (!vendor.equals(other.vendor))
            {
                return false;
            }
            if (version == null)
            {
                if (other.version != null)
                {
                    return false;
                }
            }
            else if (!version.equals(other.version))
            {
                return false;
            }
            return true;
        }

        public String getVendor()
        {
            return vendor;
        }

        public String getIp()
        {
            return ip;
        }

        public String getPort()
        {
            return port;
        }

        public String getCpid()
        {
            return cpid;
        }

        public String getCpserial()
        {
            return cpserial;
        }

        public String getModel()
        {
            return model;
        }

        public String getVersion()
        {
            return version;
        }

        public DiscoveryManager.EChargePointNodeType getType()
        {
            return type;
        }

        /**
         * Fields that are null are omitted from the text.
         */
        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("SolravelDevice [");
            if (vendor != null)
            {
                builder.append("vendor=");
                builder.append(vendor);
                builder.append(", ");
            }
            if (ip != null)
            {
                builder.append("ip=");
                builder.append(ip);
                builder.append(", ");
            }
            if (port != null)
            {
                builder.append("port=");
                builder.append(port);
                builder.append(", ");
            }
            if (cpid != null)
            {
                builder.append("cpid=");
                builder.append(cpid);
                builder.append(", ");
            }
            if (cpserial != null)
            {
                builder.append("cpserial=");
                builder.append(cpserial);
                builder.append(", ");
            }
            if (model != null)
            {
                builder.append("model=");
                builder.append(model);
                builder.append(", ");
            }
            if (version != null)
            {
                builder.append("version=");
                builder.append(version);
                builder.append(", ");
            }
            if (type != null)
            {
                builder.append("type=");
                builder.append(type);
            }
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * Callbacks run on whichever thread changes the registry, typically the server's low-priority
     * executor, so implementations must handle their own thread hand-off.
     */
    public static interface INetworkListener
    {

        public void added(final SolravelDevice device);

        public void changed(final SolravelDevice device);

        public void removed(final SolravelDevice device);
    }
}
