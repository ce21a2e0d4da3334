/*
 * Manages a host's network settings by talking to NetworkManager over the D-Bus system bus.
 * connect opens the bus and gets proxies for the manager and its settings object. The other
 * methods read properties, list or delete saved profiles, or build nested settings maps and pass
 * them to AddConnection. The add methods assemble sections (connection, ipv4, ipv6 and a
 * type-specific one) from a tokens map, sharing setIPv4DNS, setIPv4Route and the
 * parseIp/parsePrefix helpers that pack dotted addresses into 32-bit integers. Two signal handlers
 * carry events back: one turns manager state changes into State values for a registered
 * IStateChanged callback, the other waits for a wireless scan to finish and hands the access point
 * list to queued continuations. Many failures are logged and reported as false, null or an empty
 * list instead of being thrown.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.network.enums.ENMDeviceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.freedesktop.DBus;
import org.freedesktop.INetworkManager;
import org.freedesktop.NetworkManager.Device.Wireless;
import org.freedesktop.NetworkManager.IDevice;
import org.freedesktop.NetworkManager.ISettings;
import org.freedesktop.NetworkManager.Settings.IConnection;
import org.freedesktop.dbus.DBusConnection;
import org.freedesktop.dbus.DBusInterface;
import org.freedesktop.dbus.DBusSigHandler;
import org.freedesktop.dbus.DBusSignal;
import org.freedesktop.dbus.Path;
import org.freedesktop.dbus.UInt32;
import org.freedesktop.dbus.Variant;
import org.freedesktop.dbus.exceptions.DBusException;
import org.freedesktop.dbus.exceptions.DBusExecutionException;
import org.freedesktop.dbus.types.DBusListType;

/**
 * Most methods use the dbus connection or the proxies set in connect, so they fail until connect
 * has succeeded; those failures are usually caught and logged.
 */
public class NetworkManager {

    /**
     * Maps the numeric codes carried by the manager's StateChanged signal to constants with a
     * readable description. The codes step by 10, and any code not listed here has no constant.
     */
    public enum State {
        STATE_UNKNOWN(0, "networking state is unknown"),
        STATE_ASLEEP(10, "networking is not enabled"),
        STATE_DISCONNECTED(20, "there is no active network connection"),
        STATE_DISCONNECTING(30, "network connections are being cleaned up"),
        STATE_CONNECTING(40, "a network connection is being started"),
        STATE_CONNECTED_LOCAL(50, "there is only local IPv4 and/or IPv6 connectivity, but no default route to access the Internet"),
        STATE_CONNECTED_SITE(60, "there is only site-wide IPv4 and/or IPv6 connectivity"),
        STATE_CONNECTED_GLOBAL(70, "there is global IPv4 and/or IPv6 Internet connectivity");

        private final int id;
        private final String description;

        private State(int id, String description) {
            this.id = id;
            this.description = description;
        }

        /**
         * Scans the constants one by one: 70 returns STATE_CONNECTED_GLOBAL, while a code such as
         * 35 matches nothing and returns null, so callers must handle null.
         */
        public static State get(int id) {
            for (State s : State.values()) {
                if (s.id == id) {
                    return s;
                }
            }
            return null;
        }

        /**
         * Same scan as get but returns the text; StateChangedHandler logs this, so an unknown code
         * logs the word null.
         */
        public static String getDescription(int id) {
            for (State s : State.values()) {
                if (s.id == id) {
                    return s.description;
                }
            }
            return null;
        }
    }

    protected Logger log = Logger.getLogger(NetworkManager.class.getSimpleName());

    /**
     * System bus connection set by connect; every proxy lookup and signal registration in this
     * class goes through it, so it is null until connect has run.
     */
    protected DBusConnection dbus;

    /**
     * Both proxies are obtained in connect; getConnections, delConnection and the add methods call
     * the settings proxy without a null check.
     */
    protected INetworkManager networkManager;
    protected ISettings networkManagerSettings;
    /**
     * Created with the instance but only attached to the bus in connect, so no state callbacks
     * arrive before a successful connect.
     */
    protected StateChangedHandler stateChangedHandler = new StateChangedHandler();

    /**
     * Well-known bus name used as the destination for the remote objects, together with the object
     * paths of the manager and its settings.
     */
    protected final String nm = "org.freedesktop.NetworkManager";
    protected final String nmPath = "/org/freedesktop/NetworkManager";
    protected final String nmPathSettings = "/org/freedesktop/NetworkManager/Settings";

    /**
     * Single callback slot: registerStateChanged replaces any earlier listener, and while it is
     * null state changes are only logged.
     */
    protected IStateChanged stateChanged = null;

    private static int parseIp(String address) {
        int result = 0;
        String[] parts = address.split("\\.");
        if (parts.length == 4) {
            result += Integer.parseInt(parts[0]) << 0;
            result += Integer.parseInt(parts[1]) << 8;
            result += Integer.parseInt(parts[2]) << 16;
            result += Integer.parseInt(parts[3]) << 24;
        }
        return result;
    }

    private static int parsePrefix(String netmask) {
        return Integer.bitCount(NetworkManager.parseIp(netmask));
    }

    /**
     * Same count for a netmask already packed by parseIp.
     */
    private static int parsePrefix(int netmask) {
        return Integer.bitCount(netmask);
    }

    /**
     * Order matters: the bus connection must exist before the proxies can be fetched, and the
     * version lookup at the end goes through that connection, making it the first live call. Any
     * Throwable is logged and turns into false; fields assigned before the failure stay set.
     */
    public boolean connect() {
        boolean ret = false;
        try {
            log.info("establishing dbus connection");
            // Opens the system bus through its Unix socket path, not the session bus.
            dbus = DBusConnection.getConnection("unix:path=/var/run/dbus/system_bus_socket");

            log.info("establishing dbus networkmanager connection");
            networkManager = (INetworkManager) dbus.getPeerRemoteObject(nm, nmPath, INetworkManager.class);

            log.info("establishing dbus networkmanager settings connection");
            networkManagerSettings = (ISettings) dbus.getPeerRemoteObject(nm, nmPathSettings, ISettings.class);

            log.info("registering signal handler");

            // Registered without a sender or object filter, so StateChanged signals of this
            // interface from any source reach StateChangedHandler.
            dbus.addSigHandler(INetworkManager.StateChanged.class, stateChangedHandler);

            log.info("networkmanager " + getNetworkManagerVersion() + " initialized");
            ret = true;
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not establish a dbus (networkmanager) connection ??", t);
        }
        return ret;
    }

    /**
     * Builds one NetworkConnection per saved profile. It reads the id, the uuid and whether the
     * connection section has a slave-type key, which addConnectionEthernetBridgedSlave writes for
     * bridge ports. A failure at any profile stops the loop and returns the entries gathered so
     * far, so the list can be partial as well as empty.
     */
    public List<NetworkConnection> getConnections() {
        List<NetworkConnection> connections = new ArrayList<>();
        try {
            List<Path> connectionPaths = networkManagerSettings.ListConnections();
            for (Path connectionPath : connectionPaths) {
                IConnection connection = (IConnection) dbus.getPeerRemoteObject(nm, connectionPath.getPath(), IConnection.class);

                Map<String, Map<String, Variant>> connectionSettings = connection.GetSettings();
                // Both keys are read from the connection section without null checks; a profile
                // lacking either throws NullPointerException, caught below.
                String connectionId = connectionSettings.get("connection").get("id").toString();
                String uuid = connectionSettings.get("connection").get("uuid").toString();
                boolean isSlave = connectionSettings.get("connection").containsKey("slave-type");

                // Normalises the id by removing brackets, lowercasing and trimming, so "[Eth0] "
                // becomes "eth0".
                connectionId = connectionId.replace("[", "").replace("]", "").toLowerCase().trim();

                connections.add(new NetworkConnection(connectionId, uuid, isSlave));
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not read connections ??", t);
        }
        return connections;
    }

    public void registerStateChanged(IStateChanged stateChanged) {
        this.stateChanged = stateChanged;
    }

    /**
     * Reads the manager's State property through the standard Properties interface and converts
     * the unsigned value with ENetworkManagerState.fromValue. Only the proxy lookup is guarded; an
     * error from the Get call itself reaches the caller.
     */
    public ENetworkManagerState getNetworkManagerState() {
        DBus.Properties properties = null;

        try {
            properties = dbus.getPeerRemoteObject(nm, nmPath, DBus.Properties.class);
        } catch (DBusException e) {
            log.log(Level.SEVERE, "Could not get NetworkManager properties.", e);
            return ENetworkManagerState.NM_STATE_UNKNOWN;
        }

        UInt32 state = (UInt32) properties.Get(nm, "State");
        return ENetworkManagerState.fromValue(state.intValue());
    }

    /**
     * Returns the Version property, or null when the proxy lookup fails; connect calls this to put
     * the version in its log line.
     */
    public String getNetworkManagerVersion() {
        String ret = null;
        try {
            DBus.Properties properties = dbus.getPeerRemoteObject(nm, nmPath, DBus.Properties.class);
            if (properties != null) {
                ret = (String) properties.Get(nm, "Version");
            }
        } catch (DBusException e) {
            log.log(Level.SEVERE, "Could not get NetworkManager properties.", e);
        }
        return ret;
    }


    /**
     * Follows PrimaryConnection from the manager to the active connection object and reads its
     * State. An empty primary path or the D-Bus root path / means there is none, so DEACTIVATED is
     * returned without a second lookup. A failed lookup of the active connection also maps to
     * DEACTIVATED, not UNKNOWN.
     */
    public ENetworkManagerActiveConnectionState getActiveConnectionState() {
        DBus.Properties properties = null;

        try {
            properties = dbus.getPeerRemoteObject(nm, nmPath, DBus.Properties.class);
        } catch (DBusException e) {
            log.log(Level.SEVERE, "Could not get NetworkManager properties.", e);
            return ENetworkManagerActiveConnectionState.NM_ACTIVE_CONNECTION_STATE_UNKNOWN;
        }

        String primaryConnectionPath = ((Path) properties.Get(nm, "PrimaryConnection")).getPath();
        if (primaryConnectionPath == null || primaryConnectionPath.isEmpty() || primaryConnectionPath.equals("/")) {
            log.info("There's no PrimaryConnection.");
            return ENetworkManagerActiveConnectionState.NM_ACTIVE_CONNECTION_STATE_DEACTIVATED;
        }

        DBus.Properties activeConnectionProperties = null;

        try {
            activeConnectionProperties = dbus.getPeerRemoteObject(nm, primaryConnectionPath, DBus.Properties.class);
        } catch (DBusException e) {
            log.log(Level.SEVERE, "Could not get Connection.Active properties.", e);
            return ENetworkManagerActiveConnectionState.NM_ACTIVE_CONNECTION_STATE_DEACTIVATED;
        }

        UInt32 connectionState = (UInt32) activeConnectionProperties.Get("org.freedesktop.NetworkManager.Connection.Active", "State");
        // Uses the numeric state as an index into values(), so it relies on the constants being
        // declared in order of the state numbers starting at 0. State 2 returns the third
        // constant, and a number past the last constant throws ArrayIndexOutOfBoundsException.
        return ENetworkManagerActiveConnectionState.values()[connectionState.intValue()];
    }

    /**
     * Walks every path from GetAllDevices and returns the Properties proxy of the first device
     * whose Interface property equals interfaceName, or null when none does. Devices whose proxy
     * cannot be obtained are skipped and the search continues.
     */
    public DBus.Properties getDevicePropertiesByInterfaceName(String interfaceName) {
        for (Path path : networkManager.GetAllDevices()) {
            DBus.Properties properties;
            try {
                properties = dbus.getPeerRemoteObject(nm, path.getPath(), DBus.Properties.class);
            } catch (DBusException e) {
                continue;
            }

            if (properties == null) {
                continue;
            }
            // equals gives an exact, case-sensitive match, and a null interfaceName never matches.
            if (properties.Get("org.freedesktop.NetworkManager.Device", "Interface").equals(interfaceName)) {
                return properties;
            }
        }

        return null;
    }

    /**
     * Logs the section names of every saved profile, one line per key.
     */
    public void infoConnection() {
        try {
            List<Path> connectionPaths = networkManagerSettings.ListConnections();
            for (Path connectionPath : connectionPaths) {
                IConnection connection = (IConnection) dbus.getPeerRemoteObject(nm, connectionPath.getPath(), IConnection.class);
                Map<String, Map<String, Variant>> connectionSettings = connection.GetSettings();

                // ipv4 is read before the keys are logged, so a profile without an ipv4 section
                // throws NullPointerException here and the catch below ends the whole listing.
                Variant addressData = connectionSettings.get("ipv4").get("address-data");

                for (String key : connectionSettings.keySet()) {
                    log.info("key=" + key);
                }


            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not read connections ??", t);
        }
    }

    /**
     * Reads the Hostname property of the Settings object; any failure, including a call before
     * connect, is logged and gives null.
     */
    public String getHostname() {
        String ret = null;
        try {
            DBus.Properties properties = (DBus.Properties) dbus.getRemoteObject(nm, "/org/freedesktop/NetworkManager/Settings", DBus.Properties.class);
            ret = (String) properties.Get("org.freedesktop.NetworkManager.Settings", "Hostname");
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not get the hostname ??", t);
        }
        return ret;
    }

    /**
     * Asks the Settings object to persist the hostname. Without the settings proxy from connect
     * the call is skipped and the result is still true; only an exception from SaveHostname yields
     * false.
     */
    public boolean setHostname(String hostname) {
        boolean ret = true;
        try {
            if (networkManagerSettings != null) {
                networkManagerSettings.SaveHostname(hostname);
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not set the hostname ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Deletes every saved profile, with no filter on which ones. The first failing Delete ends the
     * loop, leaving the remaining profiles in place, and returns false.
     */
    public boolean delConnection() {
        boolean ret = true;
        try {
            List<Path> connectionPaths = networkManagerSettings.ListConnections();
            for (Path connectionPath : connectionPaths) {
                IConnection connection = (IConnection) dbus.getPeerRemoteObject(nm, connectionPath.getPath(), IConnection.class);

                connection.Delete();
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not delete the connections ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Deletes each profile whose id equals one of ids. The id is compared exactly as the Variant's
     * toString returns it, without the bracket stripping and lowercasing done in getConnections.
     * An exception at any profile stops the loop and returns false.
     */
    public boolean delConnection(String[] ids) {
        boolean ret = true;
        try {
            List<Path> connectionPaths = networkManagerSettings.ListConnections();
            for (Path connectionPath : connectionPaths) {
                IConnection connection = (IConnection) dbus.getPeerRemoteObject(nm, connectionPath.getPath(), IConnection.class);
                Map<String, Map<String, Variant>> connectionSettings = connection.GetSettings();
                String connectionId = connectionSettings.get("connection").get("id").toString();

                for (String id : ids) {
                    if (connectionId.equals(id)) {
                        connection.Delete();
                    }
                }
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not delete the connections ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Creates a mobile broadband (gsm) profile from the tokens apn, mtu, username, password and
     * optional iccid.range. The mtu token must be an Integer, since it is unboxed for the
     * comparison; if it is missing, NullPointerException makes the method return false. A
     * non-empty iccid.range is stored as sim-id and raises autoconnect-priority from 0 to 1.
     */
    public boolean addConnectionModem(String id, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            int priority = 0;
            Map<String, Variant> gsm = new HashMap<String, Variant>();
            gsm.put("apn", new Variant<String>((String) tokens.get("apn")));
            Integer mtu = (Integer) tokens.get("mtu");
            // An mtu of 0 or below leaves the key unset.
            if (mtu > 0) {
                gsm.put("mtu", new Variant<UInt32>(new UInt32(mtu)));
            }
            // The dial string is fixed; only the APN and credentials come from the tokens.
            gsm.put("number", new Variant<String>("*99#"));
            gsm.put("username", new Variant<String>((String) tokens.get("username")));
            gsm.put("password", new Variant<String>((String) tokens.get("password")));
            if (tokens.containsKey("iccid.range")) {
                String range = (String) tokens.get("iccid.range");
                if (!range.isEmpty()) {
                    gsm.put("sim-id", new Variant<String>(range));
                    priority = 1;
                }
            }
            Map<String, Variant> ppp = new HashMap<String, Variant>();
            // PPP link keepalive through LCP echo requests, with interval 60 and a failure
            // threshold of 10.
            ppp.put("lcp-echo-failure", new Variant<UInt32>(new UInt32(10)));
            ppp.put("lcp-echo-interval", new Variant<UInt32>(new UInt32(60)));
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("auto"));
            // Route metrics in this class are 10 for modem, 20 for wireless and 50 for wired and
            // bridge profiles. The lower metric wins between default routes, so the modem route is
            // preferred whenever it is up.
            ipv4.put("route-metric", new Variant<Integer>(10));
            // The DNS and route helpers run after the defaults above and only add keys, so they
            // never replace method or route-metric.
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(id));
            connection.put("type", new Variant<String>("gsm"));
            connection.put("metered", new Variant<Integer>(1));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            connection.put("autoconnect-priority", new Variant<Integer>(priority));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("gsm", gsm);
            map.put("ppp", ppp);
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("connection", connection);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add connection ??", t);
            ret = false;
        }
        return ret;
    }

    public boolean addConnectionEthernetDhcp(String id, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            List<Integer> apipa = new ArrayList<Integer>();
            // Each address entry is a triple of address, prefix and gateway as integers;
            // parsePrefix gives 16 here, and 0 is the gateway value this class writes when there
            // is none.
            apipa.add(parseIp("169.254.26.135"));
            apipa.add(parsePrefix("255.255.0.0"));
            apipa.add(0);
            List<List<Integer>> addresses = new ArrayList<List<Integer>>();
            addresses.add(apipa);
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("auto"));
            // Tagged as a list of lists of UInt32, giving the D-Bus signature aau; the signed ints
            // from parseIp keep their bit pattern.
            ipv4.put("addresses", new Variant<Object>(addresses, new DBusListType(new DBusListType(UInt32.class))));
            ipv4.put("route-metric", new Variant<Integer>(50));
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(id));
            connection.put("type", new Variant<String>("802-3-ethernet"));
            // The interface-name equals the profile id, so id must be the device's interface name
            // for the profile to apply to it.
            connection.put("interface-name", new Variant<String>(id));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> ethernet_802_3 = new HashMap<String, Variant>();
            ethernet_802_3.put("auto-negotiate", new Variant<Boolean>(true));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("connection", connection);
            map.put("802-3-ethernet", ethernet_802_3);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add connection ??", t);
            ret = false;
        }
        return ret;
    }

    public boolean addConnectionEthernetStatic(String id, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            List<Integer> address = new ArrayList<Integer>();
            address.add(parseIp((String) tokens.get("address")));
            address.add(parsePrefix((String) tokens.get("netmask")));
            if (tokens.containsKey("gateway")) {
                address.add(parseIp((String) tokens.get("gateway")));
            } else {
                address.add(0);
            }
            List<Integer> apipa = new ArrayList<Integer>();
            apipa.add(parseIp("169.254.26.135"));
            apipa.add(parsePrefix("255.255.0.0"));
            apipa.add(0);
            List<List<Integer>> addresses = new ArrayList<List<Integer>>();
            addresses.add(address);
            addresses.add(apipa);
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("manual"));
            ipv4.put("addresses", new Variant<Object>(addresses, new DBusListType(new DBusListType(UInt32.class))));
            ipv4.put("route-metric", new Variant<Integer>(50));
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(id));
            connection.put("type", new Variant<String>("802-3-ethernet"));
            connection.put("interface-name", new Variant<String>(id));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> ethernet_802_3 = new HashMap<String, Variant>();
            ethernet_802_3.put("auto-negotiate", new Variant<Boolean>(true));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("connection", connection);
            map.put("802-3-ethernet", ethernet_802_3);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add connection ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Creates the bridge master first and adds the port profiles only when that succeeds. A failed
     * port is logged and the loop moves on, so the result is false if the master or any port
     * failed. Ports already added stay saved.
     */
    public boolean addConnectionEthernetBridgedDhcp(String master, String[] slaves, Map<String, Object> tokens) {
        boolean ret = true;
        if (this.addConnectionEthernetBridgedMasterDhcp(master, tokens)) {
            for (String slave : slaves) {
                if (!this.addConnectionEthernetBridgedSlave(master, slave)) {
                    log.severe("could not add the bridge slave ??");
                    ret = false;
                }
            }
        } else {
            log.severe("could not add the bridge master ??");
            ret = false;
        }
        return ret;
    }

    /**
     * Same flow as the DHCP variant, with a static master.
     */
    public boolean addConnectionEthernetBridgedStatic(String master, String[] slaves, Map<String, Object> tokens) {
        boolean ret = true;
        if (this.addConnectionEthernetBridgedMasterStatic(master, tokens)) {
            for (String slave : slaves) {
                if (!this.addConnectionEthernetBridgedSlave(master, slave)) {
                    log.severe("could not add the bridge slave ??");
                    ret = false;
                }
            }
        } else {
            log.severe("could not add the bridge master ??");
            ret = false;
        }
        return ret;
    }

    /**
     * Bridge master profile with DHCP plus the link-local address, built like
     * addConnectionEthernetDhcp but with type bridge. The master name serves as both profile id
     * and interface name, and the ports reference it.
     */
    protected boolean addConnectionEthernetBridgedMasterDhcp(String master, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            List<Integer> apipa = new ArrayList<Integer>();
            apipa.add(parseIp("169.254.26.135"));
            apipa.add(parsePrefix("255.255.0.0"));
            apipa.add(0);
            List<List<Integer>> addresses = new ArrayList<List<Integer>>();
            addresses.add(apipa);
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("auto"));
            ipv4.put("addresses", new Variant<Object>(addresses, new DBusListType(new DBusListType(UInt32.class))));
            ipv4.put("route-metric", new Variant<Integer>(50));
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(master));
            connection.put("type", new Variant<String>("bridge"));
            connection.put("interface-name", new Variant<String>(master));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> bridge = new HashMap<String, Variant>();
            // Spanning tree is turned off for the bridge.
            bridge.put("stp", new Variant<Boolean>(false));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("bridge", bridge);
            map.put("connection", connection);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add the connection ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Static counterpart of the master above; the token handling matches
     * addConnectionEthernetStatic, including the address order and the behaviour on missing
     * tokens.
     */
    protected boolean addConnectionEthernetBridgedMasterStatic(String master, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            List<Integer> address = new ArrayList<Integer>();
            address.add(parseIp((String) tokens.get("address")));
            address.add(parsePrefix((String) tokens.get("netmask")));
            if (tokens.containsKey("gateway")) {
                address.add(parseIp((String) tokens.get("gateway")));
            } else {
                address.add(0);
            }
            List<Integer> apipa = new ArrayList<Integer>();
            apipa.add(parseIp("169.254.26.135"));
            apipa.add(parsePrefix("255.255.0.0"));
            apipa.add(0);
            List<List<Integer>> addresses = new ArrayList<List<Integer>>();
            addresses.add(address);
            addresses.add(apipa);
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("manual"));
            ipv4.put("addresses", new Variant<Object>(addresses, new DBusListType(new DBusListType(UInt32.class))));
            ipv4.put("route-metric", new Variant<Integer>(50));
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(master));
            connection.put("type", new Variant<String>("bridge"));
            connection.put("interface-name", new Variant<String>(master));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> bridge = new HashMap<String, Variant>();
            bridge.put("stp", new Variant<Boolean>(false));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("bridge", bridge);
            map.put("connection", connection);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add the connection ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Port profile with no ipv4 or ipv6 section, attached to the bridge through master, which is
     * the same string used as the bridge's id and interface name. Its slave-type key is what
     * getConnections uses to flag ports.
     */
    protected boolean addConnectionEthernetBridgedSlave(String master, String slave) {
        boolean ret = true;
        try {
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(slave));
            connection.put("type", new Variant<String>("802-3-ethernet"));
            connection.put("master", new Variant<String>(master));
            connection.put("slave-type", new Variant<String>("bridge"));
            connection.put("interface-name", new Variant<String>(slave));
            Map<String, Variant> ethernet_802_3 = new HashMap<String, Variant>();
            ethernet_802_3.put("auto-negotiate", new Variant<Boolean>(true));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("connection", connection);
            map.put("802-3-ethernet", ethernet_802_3);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add the connection ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Wired profile with method shared that uses the address and netmask tokens as the interface's
     * own address, with gateway 0. Unlike the other wired profiles, it has no link-local entry.
     */
    public boolean addConnectionEthernetDhcpShared(String id, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            List<Integer> address = new ArrayList<Integer>();
            address.add(parseIp((String) tokens.get("address")));
            address.add(parsePrefix((String) tokens.get("netmask")));
            address.add(0);
            List<List<Integer>> addresses = new ArrayList<List<Integer>>();
            addresses.add(address);
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("shared"));
            ipv4.put("addresses", new Variant<Object>(addresses, new DBusListType(new DBusListType(UInt32.class))));
            ipv4.put("route-metric", new Variant<Integer>(50));
            this.setIPv4DNS(ipv4, tokens);
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(id));
            connection.put("type", new Variant<String>("802-3-ethernet"));
            connection.put("interface-name", new Variant<String>(id));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> ethernet_802_3 = new HashMap<String, Variant>();
            ethernet_802_3.put("auto-negotiate", new Variant<Boolean>(true));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("connection", connection);
            map.put("802-3-ethernet", ethernet_802_3);
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add connection ??", t);
            ret = false;
        }
        return ret;
    }

    public boolean addConnectionWirelessAP(String id, Map<String, Object> tokens) {
        boolean ret = true;
        return ret;
    }

    /**
     * Wireless client profile for the SSID in the ssid token, using DHCP with route metric 20.
     * Only setIPv4Route is applied, so nameserver tokens have no effect here. The security token
     * picks the security section: WEP stores the passphrase as wep-key0, WPA stores it as psk, and
     * NONE or any other value adds none. A missing ssid or security token throws
     * NullPointerException and the method returns false.
     */
    public boolean addConnectionWirelessInfrastructureDhcp(String id, Map<String, Object> tokens) {
        boolean ret = true;
        try {
            Map<String, Variant> ipv4 = new HashMap<String, Variant>();
            ipv4.put("method", new Variant<String>("auto"));
            ipv4.put("route-metric", new Variant<Integer>(20));
            this.setIPv4Route(ipv4, tokens);
            Map<String, Variant> ipv6 = new HashMap<String, Variant>();
            ipv6.put("method", new Variant<String>("ignore"));
            Map<String, Variant> connection = new HashMap<String, Variant>();
            connection.put("id", new Variant<String>(id));
            connection.put("type", new Variant<String>("802-11-wireless"));
            connection.put("interface-name", new Variant<String>(id));
            connection.put("autoconnect-retries", new Variant<Integer>(0));
            Map<String, Variant> wireless_802_11 = new HashMap<String, Variant>();
            wireless_802_11.put("mode", new Variant<String>("infrastructure"));
            // The SSID is sent as a byte array tagged as a list of bytes; String.getBytes uses the
            // platform default charset, so non-ASCII names depend on it.
            wireless_802_11.put("ssid", new Variant<byte[]>(((String) tokens.get("ssid")).getBytes(), new DBusListType(Byte.class)));
            wireless_802_11.put("hidden", new Variant<Boolean>(true));
            Map<String, Map<String, Variant>> map = new HashMap<String, Map<String, Variant>>();
            map.put("ipv4", ipv4);
            map.put("ipv6", ipv6);
            map.put("connection", connection);
            map.put("802-11-wireless", wireless_802_11);
            Map<String, Variant> wireless_802_11_security = new HashMap<String, Variant>();
            String security = (String) tokens.get("security");
            // A compareTo result of 0 is an exact, case-sensitive match, so "wpa" in lower case
            // takes the no-security path.
            if (security.compareTo("WEP") == 0) {
                wireless_802_11_security.put("key-mgmt", new Variant<String>("none"));
                wireless_802_11_security.put("wep-key-type", new Variant<UInt32>(new UInt32(2)));
                wireless_802_11_security.put("wep-key0", new Variant<String>((String) tokens.get("passphrase")));
                map.put("802-11-wireless-security", wireless_802_11_security);
            } else if (security.compareTo("WPA") == 0) {
                wireless_802_11_security.put("key-mgmt", new Variant<String>("wpa-psk"));
                wireless_802_11_security.put("psk", new Variant<String>((String) tokens.get("passphrase")));
                map.put("802-11-wireless-security", wireless_802_11_security);
            } else if (security.compareTo("NONE") == 0) {
            }
            networkManagerSettings.AddConnection(map);
        } catch (Throwable t) {
            log.log(Level.SEVERE, "could not add the connection ??", t);
            ret = false;
        }
        return ret;
    }

    /**
     * Keeps only devices whose properties answer for the Wireless interface and returns the first
     * one. Returns null after a DBusException or when no wireless device is found.
     */
    private Wireless getWireless() {
        try {
            // Fetches a fresh manager proxy instead of using the networkManager field, so only the
            // bus connection is needed.
            INetworkManager manager = dbus.getRemoteObject("org.freedesktop.NetworkManager", "/org/freedesktop/NetworkManager", INetworkManager.class);
            // Calling GetAll on the Wireless interface is the test: a device without that
            // interface makes the call throw, and the filter then returns false for it.
            List<Optional<?>> wirelesses = manager.GetAllDevices().stream().filter(device -> {
                try {
                    dbus.getRemoteObject("org.freedesktop.NetworkManager", device.getPath(), DBus.Properties.class)
                            .GetAll("org.freedesktop.NetworkManager.Device.Wireless");
                    return true;
                } catch (ClassCastException | DBusException | DBusExecutionException ignored) {
                    return false;
                }
            }).map(path -> {
                try {
                    return Optional.of(dbus.getRemoteObject("org.freedesktop.NetworkManager", path.getPath(), Wireless.class));
                } catch (DBusException e) {
                    return Optional.empty();
                }
            }).filter(Optional::isPresent).collect(Collectors.toList());
            // With several wireless devices, the first in GetAllDevices order is returned.
            return wirelesses.isEmpty() ? null : (Wireless) wirelesses.get(0).get();
        } catch (DBusException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Adds DNS settings only when the network.nameserver token is Boolean true. Up to three
     * servers come from network.nameserver.1 to .3 in that order, each packed with parseIp, plus
     * one search domain from network.nameserver.domain. ignore-auto-dns is set whenever the flag
     * is true, so with no server tokens automatic DNS is dropped without a replacement. A
     * non-Boolean flag throws ClassCastException into the calling add method, which then returns
     * false.
     */
    private boolean setIPv4DNS(Map<String, Variant> ipv4, Map<String, Object> tokens) {
        if (ipv4 != null && tokens != null && tokens.containsKey("network.nameserver") && (Boolean) tokens.get("network.nameserver")) {
            List<Integer> dns = new ArrayList<Integer>();
            if (tokens.containsKey("network.nameserver.1")) {
                dns.add(parseIp((String) tokens.get("network.nameserver.1")));
            }
            if (tokens.containsKey("network.nameserver.2")) {
                dns.add(parseIp((String) tokens.get("network.nameserver.2")));
            }
            if (tokens.containsKey("network.nameserver.3")) {
                dns.add(parseIp((String) tokens.get("network.nameserver.3")));
            }
            if (dns.size() > 0) {
                // The dns key is added only when at least one server token was present, tagged as
                // a list of UInt32.
                ipv4.put("dns", new Variant<Object>(dns, new DBusListType(UInt32.class)));
            }
            if (tokens.containsKey("network.nameserver.domain")) {
                List<String> search = new ArrayList<String>();
                search.add((String) tokens.get("network.nameserver.domain"));
                ipv4.put("dns-search", new Variant<Object>(search, new DBusListType(String.class)));
            }
            ipv4.put("ignore-auto-dns", new Variant<Boolean>(true));
        }
        return true;
    }

    /**
     * With the network.route token Boolean true, only ignore-auto-routes is set; no route entries
     * are written. The result is true in every case.
     */
    private boolean setIPv4Route(Map<String, Variant> ipv4, Map<String, Object> tokens) {
        if (ipv4 != null && tokens != null && tokens.containsKey("network.route") && (Boolean) tokens.get("network.route")) {
            ipv4.put("ignore-auto-routes", new Variant<Boolean>(true));
        }
        return true;
    }

    /**
     * Returns the device proxies whose DeviceType property maps to type through
     * ENMDeviceType.fromValue. A device whose lookup fails is logged and left out, so the list can
     * be shorter than the device count.
     */
    private List<DBusInterface> getDevicePathsByType(ENMDeviceType type) {
        List<DBusInterface> result = new ArrayList<>();
        for (DBusInterface dBusInterface : networkManager.GetDevices()) {
            // Takes the object path from the third colon-separated field of the proxy's toString,
            // so this depends on that text format.
            String path = dBusInterface.toString().split(":")[2];
            try {
                DBus.Properties properties = dbus.getPeerRemoteObject(nm, path, DBus.Properties.class);
                UInt32 value = (UInt32) properties.Get("org.freedesktop.NetworkManager.Device", "DeviceType");
                ENMDeviceType deviceType = ENMDeviceType.fromValue((int)value.intValue());

                if (deviceType == type) {
                    result.add(dBusInterface);
                }
            } catch (DBusException e) {
                log.log(Level.SEVERE, "", e);
            }
        }

        return result;
    }

    /**
     * Asks the bus daemon which unique connection name owns a well-known name. Signals carry the
     * sender's unique name, which is why addDeviceStateChangeHandlerByType resolves it first. An
     * empty string is returned when the lookup fails.
     */
    private String getUniqueBusNameFromWellKnownBusName(String wellKnown) {
        try {
            DBus dBus = dbus.getPeerRemoteObject("org.freedesktop.DBus", "/org/freedesktop/DBus", DBus.class);
            return dBus.GetNameOwner(wellKnown);
        } catch (DBusException e) {
            log.log(Level.SEVERE, "Could not get unique name.", e);
        }

        return "";
    }

    /**
     * Registers handler for the StateChanged signal of each device of the given type that exists
     * now; devices that appear later are not covered. Each registration is tied to one device
     * object and filtered on NetworkManager's unique bus name. All bus names known to the
     * connection are logged first, and a failure for one device is logged while the rest are still
     * registered.
     */
    public void addDeviceStateChangeHandlerByType(ENMDeviceType type, DBusSigHandler<IDevice.StateChanged> handler) {
        List<DBusInterface> devices = getDevicePathsByType(type);
        String uniqueName = getUniqueBusNameFromWellKnownBusName("org.freedesktop.NetworkManager");
        for (String name : dbus.getNames()) {
            log.info(name);
        }

        for (DBusInterface dBusInterface : devices) {
            String path = dBusInterface.toString().split(":")[2];

            log.info(String.format("Adding handler for device %s of type %s.", path, type.name()));

            try {
                dbus.addSigHandler(IDevice.StateChanged.class, uniqueName, dBusInterface, handler);
            } catch (DBusException e) {
                log.log(Level.SEVERE, String.format("Could not add device state changed handler for device %s with type %s.", path, type.name()));
            }
        }
    }




    /**
     * Forwards each manager StateChanged signal: the numeric code becomes a State, null for an
     * unlisted code, for the registered callback, and then its description is logged.
     */
    private class StateChangedHandler implements DBusSigHandler<INetworkManager.StateChanged> {

        @Override
        public void handle(INetworkManager.StateChanged s) {
            int state = s.state.intValue();
            if (stateChanged != null) {
                stateChanged.stateChanged(State.get(state));
            }
            log.info("state changed:" + State.getDescription(state));
        }
    }

    /**
     * Callback for manager state changes; the argument can be null when the code has no State
     * constant.
     */
    public interface IStateChanged {
        void stateChanged(State state);
    }

    /**
     * Starts a wireless scan and later passes the access point properties to continuation. The
     * first call creates and registers a ScanFinishedHandler bound to the device found then;
     * synchronized prevents two handlers being created, and later calls reuse it. The continuation
     * is queued before RequestScan, so a scan that finishes quickly still finds it. With no
     * wireless device, the continuation is never called. A rejected scan request is logged at INFO
     * and its continuation stays queued for the next finished scan.
     */
    public synchronized void scanWireless(Consumer<List<DBus.Properties>> continuation) {
        Wireless wireless = getWireless();

        try {
            if (wireless != null) {
                if (scanFinishedHandler == null) {
                    initScanFinishedHandler(wireless);
                }

                if (scanFinishedHandler != null) {
                    scanFinishedHandler.addContinuation(continuation);
                    wireless.RequestScan(new HashMap<>());
                }
            }
        } catch (DBusExecutionException e) {
            log.log(Level.INFO, e.getMessage(), e);
        }
    }

    /**
     * Created lazily by scanWireless and then kept; it stays bound to the device it was created
     * for.
     */
    private ScanFinishedHandler scanFinishedHandler = null;

    private void initScanFinishedHandler(Wireless wireless) {
        try {
            scanFinishedHandler = new ScanFinishedHandler(wireless);

            // Registered without a sender or path filter, so PropertiesChanged signals from every
            // object reach handle, which filters them.
            dbus.addSigHandler(DBus.Properties.PropertiesChanged.class, scanFinishedHandler);
        } catch (DBusException e) {
            log.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Holds the scan waiters for one wireless device and serves all of them when a scan completes.
     */
    private class ScanFinishedHandler implements DBusSigHandler {

        private Wireless device;
        /**
         * A concurrent queue, because addContinuation adds without taking the monitor that handle
         * holds while draining.
         */
        private Queue<Consumer<List<DBus.Properties>>> continuations = new ConcurrentLinkedDeque<>();

        public ScanFinishedHandler(Wireless device) {
            this.device = device;
        }

        @Override
        public void handle(DBusSignal s) {
            if (s instanceof DBus.Properties.PropertiesChanged) {
                DBus.Properties.PropertiesChanged deviceState = (DBus.Properties.PropertiesChanged) s;

                // A change to the LastScan property marks a finished scan. The signal's source
                // object is not checked, so a LastScan change on any object triggers a read of the
                // bound device's access points.
                if (deviceState.changedProperties.containsKey("LastScan")) {
                    // Built once per signal and handed to every waiting continuation as the same
                    // list instance.
                    List<DBus.Properties> scanResult = deviceToList();
                    synchronized (this) {
                        // Drains every waiter so each continuation runs once; one that throws
                        // stops the drain and leaves the rest for the next scan.
                        while (!continuations.isEmpty()) {
                            continuations.remove().accept(scanResult);
                        }
                    }
                }
            }
        }

        public void addContinuation(Consumer<List<DBus.Properties>> continuation) {
            continuations.add(continuation);
        }

        /**
         * Collects the properties of the access points seen by the device.
         */
        private List<DBus.Properties> deviceToList() {
            // Access point paths come from the device's current list, each taken again from the
            // third colon-separated field of the proxy's toString.
            return device.GetAllAccessPoints().stream().map(dBusInterface -> {
                try {
                    DBus.Properties properties = dbus.getRemoteObject(nm,
                            dBusInterface.toString().split(":")[2], DBus.Properties.class);
                    // The GetAll result is discarded, so each consumer has to query the returned
                    // Properties proxy again. Only a DBusException drops an access point; other
                    // exceptions from GetAll propagate out of this method.
                    properties.GetAll("org.freedesktop.NetworkManager.AccessPoint");
                    return Optional.of(properties);
                } catch (DBusException e) {

                    return Optional.<DBus.Properties>empty();
                }
            }).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
        }
    }
}
