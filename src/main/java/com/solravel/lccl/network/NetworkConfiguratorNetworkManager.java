/*
 * Sets up the device's network by deleting every connection profile and rebuilding LAN, bridge,
 * Wi-Fi, modem and shared profiles from the stored network settings, and reports modem and SIM
 * details by running the mmcli tool. At construction it connects to NetworkManager, subscribes to
 * its state changes, repairs an empty or partly built bridge profile set, and tries once to read
 * the SIM's ICCID and IMSI. start() repeats that read every minute until both values are known.
 * updateNetwork(preset) loads a preset into the settings under the settings save lock, then
 * dispatches on the resulting type to one set helper. Each helper fills one token map per
 * connection and hands it to the NetworkManager object.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.network.dnsmasq.DNSMasqNetworkManager;
import com.solravel.lccl.network.enums.ENMBridgeConfig;
import com.solravel.lccl.network.enums.ENMDeviceType;
import com.solravel.lccl.util.ExecutingObservable;
import com.solravel.lccl.util.Version;
import com.solravel.lccl.util.settings.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.freedesktop.DBus;
import org.freedesktop.NetworkManager.IDevice;
import org.freedesktop.dbus.DBusSigHandler;

/**
 * NetworkManager.
 */
public class NetworkConfiguratorNetworkManager extends NetworkConfigurator implements NetworkManager.IStateChanged {
    
    final Logger log = Logger.getLogger(NetworkConfiguratorNetworkManager.class.getSimpleName());
    
    private final String rootDir;
    private final Version version;
    
    private final ModemManager modemManager;
    private final NetworkManager networkManager;
    
    /**
     * Starts as STATE_UNKNOWN so that the first state NetworkManager reports differs from it and
     * is acted on in stateChanged.
     */
    private NetworkManager.State networkManagerState = NetworkManager.State.STATE_UNKNOWN;
    
    private final ExecutingObservable observable;
    
    /**
     * Both stay null until fetchModemInfo reads them from the SIM. Each becomes an empty string
     * when mmcli answers but lacks the property, and from then on it counts as known and is never
     * fetched again.
     */
    private String imsi;
    private String iccid;
    
    public NetworkConfiguratorNetworkManager(Settings settings, Version version, IServer server) {
        // A mocked server uses "." as the root directory so paths resolve against the working
        // directory; otherwise the root is the empty string.
        this(settings, version, ChargePointServer.isMocked() ? "." : "", server);
    }
    
    public NetworkConfiguratorNetworkManager(Settings settings, Version version, String rootDir, IServer server) {
        super(server, settings);
        this.version = version;
        this.rootDir = rootDir;
        
        modemManager = new ModemManager();
        
        // The order matters: the connection must be open before the state listener is registered
        // and before sanityCheck reads the existing connection profiles through it.
        networkManager = new NetworkManager();
        networkManager.connect();
        networkManager.registerStateChanged(this);
        observable = new ExecutingObservable(server);
        
        // Runs before any network update, so the device never keeps zero profiles or a bridge that
        // lacks one of its three parts.
        sanityCheck();
        
        // First attempt at reading the SIM identity. If the modem is not ready yet, the fields
        // stay null and the periodic task scheduled in start() tries again.
        fetchModemInfo();
    }
    
    /**
     * Two repairs: with no profiles at all it creates a plain eth0 DHCP profile; with an INVALID
     * bridge set it removes the bridge pieces and builds a bridged br0 DHCP profile over eth0 and
     * eth1. A complete bridge or no bridge is left untouched.
     */
    private void sanityCheck() {
        List<NetworkConnection> connections = networkManager.getConnections();
        if (connections.isEmpty()) {
            log.severe("No connection profiles found!");
            if (setLanDhcp(false))
                log.info("Successfully configured default eth0 dhcp connection");
        } else {
            if (getBridgeConfiguration(connections) == ENMBridgeConfig.NM_BRIDGE_CONFIGURED_INVALID) {
                log.severe("Found invalid bridge configuration!");
                // The && short-circuits, so the bridged DHCP profile is only created after the old
                // bridge pieces were deleted successfully.
                if (deleteBridge(connections) && setLanDhcp(true))
                    log.info("Successfully configured default bridged dhcp configuration");
            }
        }
    }
    
    /**
     * Collects the ids of br0 and of eth0 and eth1 only when they are bridge slaves. A non-slave
     * eth0 profile is kept, and all matches are passed to NetworkManager in one delete call.
     */
    private boolean deleteBridge(List<NetworkConnection> connections) {
        List<String> connectionsToDelete = new ArrayList<>();
        for (NetworkConnection connection : connections) {
            if (connection.getId().equals("br0") ||
                    (connection.getId().equals("eth0") && connection.isSlave()) ||
                    (connection.getId().equals("eth1") && connection.isSlave())) {
                connectionsToDelete.add(connection.getId());
            }
        }
        return networkManager.delConnection(connectionsToDelete.toArray(new String[0]));
    }
    
    /**
     * Classifies the profile set as YES (br0, slave eth0 and slave eth1 all present), NO (none of
     * them present) or INVALID (some but not all). Example: br0 plus a slave eth0 without a slave
     * eth1 sets foundBridgeIds and hasBR0 but not hasETH1_Slave, so the result is INVALID. A
     * non-slave eth0 does not count at all.
     */
    private ENMBridgeConfig getBridgeConfiguration(List<NetworkConnection> connections) {
        boolean foundBridgeIds = false;
        boolean hasBR0 = false;
        boolean hasETH0_Slave = false;
        boolean hasETH1_Slave = false;
        for (NetworkConnection connection : connections) {
            switch (connection.getId()) {
                case "br0":
                    foundBridgeIds = true;
                    hasBR0 = true;
                    break;
                case "eth0":
                    if (connection.isSlave()) {
                        foundBridgeIds = true;
                        hasETH0_Slave = true;
                    }
                    break;
                case "eth1":
                    if (connection.isSlave()) {
                        foundBridgeIds = true;
                        hasETH1_Slave = true;
                    }
                    break;
            }
        }
        
        if (foundBridgeIds) {
            if (hasBR0 && hasETH0_Slave && hasETH1_Slave)
                return ENMBridgeConfig.NM_BRIDGE_CONFIGURED_YES;
            else
                return ENMBridgeConfig.NM_BRIDGE_CONFIGURED_INVALID;
        } else {
            return ENMBridgeConfig.NM_BRIDGE_CONFIGURED_NO;
        }
    }
    
    @Override
    protected Logger getLogger() {
        return log;
    }

    @Override
    protected String getResourcePresetsDirForBoard() {
        return "networkmanager";
    }
    
    /**
     * Forwards only transitions. Example: CONNECTED_GLOBAL, then CONNECTED_GLOBAL again, then
     * DISCONNECTED gives one networkUp and one networkDown. Other states are stored without
     * telling the server, so a later CONNECTED_GLOBAL still counts as a change.
     */
    @Override
    public void stateChanged(NetworkManager.State state) {
        String networkType = networkSettings.getNetworkType();
        if (networkManagerState != state) {
            if (state == NetworkManager.State.STATE_CONNECTED_GLOBAL) {
                // The null checks let the configurator run without a server; the state is still
                // recorded either way.
                if (server != null) server.networkUp(networkType);
            } else if (state == NetworkManager.State.STATE_DISCONNECTED) {
                if (server != null) server.networkDown(networkType);
            }
            networkManagerState = state;
        }
    }
    
    public NetworkManager getNetworkManager() {
        return networkManager;
    }
    
    /*
     * Network Management Interface.
     */
    
    @Override
    public List<String> getPresetNetworkSettings() {
        return getPresetNetworkSettings(false);
    }
    
    /**
     * Builds the full preset list: the built-in names, then the names from the network settings,
     * then the installed config names, sorted alphabetically. Duplicates across these sources are
     * not removed.
     */
    @Override
    public List<String> getPresetNetworkSettings(boolean filter) {
        List<String> presets = new ArrayList<>(Arrays.asList(
                "totalnl.mra.ertu7.standalone",
                "totalnl.fryslan.ertu7.standalone",
                "totalbe.gent.ertu7.standalone",
                "totalbe.brussel.ertu7.standalone",
                "totalbe.antwerpen.ertu7.standalone",
                "energyvision.brussel.ertu7.standalone",
                "solravel_pro300",
                "tnm.advanced.wifi.ap",
                "tnm.advanced.eth.dhcp",
                "tnm.advanced.eth.static",
                "tnm.advanced.bridged.eth.dhcp",
                "tnm.advanced.bridged.eth.static",
                "tnm.advanced.modem.eth.dhcp",
                "tnm.advanced.modem.eth.static",
                "tnm.advanced.modem.bridged.eth.static",
                "tnm.advanced.modem.bridged.eth.dhcp",
                "tnm.advanced.master.router",
                "izivia.citiz.mars.slave",
                "izivia.citiz.mars.master",
                "izivia.citiz.mars.standalone"));
        // The filter applies only to the built-in names. Names added afterwards from settings and
        // installed configs are always listed.
        if (filter) settings.filterPresets(presets, networkSettings.getNetworkPresetFilter());
        presets.addAll(networkSettings.getNetworkPresetsNames());
        presets.addAll(getPresetInstalledConfigNames());
        Collections.sort(presets);
        return presets;
    }
    
    @Override
    public String getHostname() {
        return networkManager.getHostname();
    }
    
    @Override
    public boolean setHostname(String hostname) {
        return networkManager.setHostname(hostname);
    }
    
    @Override
    public void start() {
        // Fixed delay: the first modem read is one minute after start, and each later one runs one
        // minute after the previous one finishes. fetchModemInfo returns at once when both values
        // are known, so later runs cost nothing.
        server.scheduleWithFixedDelay(this::fetchModemInfo, 1, 1, TimeUnit.MINUTES);
    }
    
    @Override
    public void stop() {
    }
    
    @Override
    public boolean resetWifiStation() {
        // Performs no reset itself; it only reports whether the current network type is WIFI_AP.
        return getCurrentType() == ENetworkType.WIFI_AP;
    }
    
    @Override
    public DNSMasqNetworkManager getDnsMasqNetworkManager() {
        return null;
    }
    
    /**
     * The save lock is held across both the preset load and the rebuild, and released in finally
     * on every path, including an early false return or an exception.
     */
    @Override
    public boolean updateNetwork(String preset) throws IOException, InterruptedException {
        try {
            settings.saveLock();
            // The old type must be read before the preset is applied, because
            // updateSettingsFromPreset changes what getCurrentType returns.
            ENetworkType oldType = getCurrentType();
            if (updateSettingsFromPreset(preset) == false)
                return false;
            return updateNetwork(getCurrentType(), oldType);
        } finally {
            settings.saveRelease();
        }
    }
    
    @Override
    public boolean updateHTTPPort(int port) throws IOException {
        // Only stores the port in the config profile; nothing is restarted here, and the result is
        // always true.
        settings.getConfigProfileSettings().setHttpListeningPort(port);
        return true;
    }
    
    /**
     * Synchronized so that two updates cannot interleave their delete-and-recreate steps. oldType
     * is only logged. The result is whatever the chosen helper returns.
     */
    @Override
    public synchronized boolean updateNetwork(ENetworkType newType, ENetworkType oldType) throws IOException {
        boolean ret = true;
        // The bridged flag is read once and passed to every helper. The shared helpers refuse
        // bridged mode and return false.
        boolean bridged = isBridged();
        log.info("Updating network from " + oldType + " to " + newType);

        // Delete all network connections
        networkManager.delConnection();

        // Update network settings.
        if (bridged) {
            // The local interface and the monitored fallback device follow the bridge choice: br0
            // when bridged, eth0 otherwise. The fallback helpers set the same device again later.
            networkSettings.setLocalInterface("br0");
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device("br0");
        } else {
            networkSettings.setLocalInterface("eth0");
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device("eth0");
        }
        switch (newType) {
            case MODEM:
                // Setup modem.
                ret = setModem(bridged);
                break;
            case WIFI_AP:
                // Setup wifi.
                ret = setWifi(bridged);
                break;
            case ETH0_DHCP:
                // Setup LAN (dhcp).
                ret = setLanDhcp(bridged);
                break;
            case ETH0_STATIC:
                // Setup LAN (static).
                ret = setLanStatic(bridged);
                break;
            case ETH0_DHCP_FALLBACK_MODEM:
                // Setup LAN (dhcp) with fallback modem connection.
                ret = setLanDhcpFallbackModem(bridged);
                break;
            case ETH0_STATIC_FALLBACK_MODEM:
                // Setup LAN (static) with modem connection.
                ret = setLanStaticFallbackModem(bridged);
                break;
            case ROUTER_NATETHMODEM:
                // ROUTER_NATETHMODEM picks its helper by the eth0 DHCP setting. Both helpers build
                // an eth0 LAN profile, the modem profiles and a shared eth1 profile.
                if (networkSettings.isNetworkEth0DHCPEnabled()) {
                    // Setup LAN (dhcp) with modem router connection.
                    ret = setLanDhcpFallbackModemShared(bridged);
                } else {
                    // Setup LAN (static) with modem router connection.
                    ret = setLanStaticFallbackModemShared(bridged);
                }
                break;
            case ROUTER_NATETH0_TO_MODEM:
                ret = setModemShared(bridged);
                break;
        }

        // Only the final ret is reported, and in the helpers it is the result of their last step.
        if (ret) {
            log.info("Update network done");
        } else {
            log.severe("Update network failed ??");
        }
        return ret;
    }
    
    @Override
    public boolean updateResolveNameServers() throws IOException, InterruptedException {
        return true;
    }
    
    // Copy of the tokens with the password hidden, for logging.
    private static Map<String, Object> maskSecrets(Map<String, Object> tokens) {
        Map<String, Object> masked = new HashMap<>(tokens);
        if (masked.containsKey("password"))
            masked.put("password", "****");
        return masked;
    }
    
    // Helpers - 1 : set wifi.
    private boolean setWifi(boolean bridged) {
        // ret ends as the LAN result. The Wi-Fi station profile is added afterwards, and its
        // success does not affect the return value.
        boolean ret = false;
        
        // Create LAN.
        boolean dhcp = networkSettings.isNetworkEth0DHCPEnabled();
        if (dhcp) {
            ret = setLanDhcp(bridged);
        } else {
            ret = setLanStatic(bridged);
        }
        
        // Set wifi network card #1.
        if (networkSettings.isNetworkWifi1StationEnabled()) {
            // The wlan0 station profile is created only when station mode is enabled, and it
            // always uses DHCP, whatever the eth0 DHCP setting is.
            Map<String, Object> tokens = new HashMap<>();
            tokens.put("ssid", networkSettings.getNetworkWifi1SSID());
            tokens.put("security", networkSettings.getNetworkWifi1Security());
            tokens.put("passphrase", networkSettings.getNetworkWifi1Passphrase());
            networkManager.addConnectionWirelessInfrastructureDhcp("wlan0", tokens);
        }
        
        return ret;
    }
    
    /**
     * Adds a catch-all mapping with an empty ICCID range and the configured APN after the
     * ICCID-specific ones, but only when an APN name is set. With an empty APN the list holds only
     * the specific mappings.
     */
    public List<NetworkUtil.ModemCCIDAPNMapping> getModemCCIDMappingsAndDefault() {
        List<NetworkUtil.ModemCCIDAPNMapping> ret = getModemCCIDMappings();
        if (!networkSettings.getApnName().isEmpty()) {
            ret.add(new NetworkUtil.ModemCCIDAPNMapping("", networkSettings.getApnName(), null, null));
        }
        return ret;
    }
    
    // Helpers - 2 : set modem.
    private boolean setModem(boolean bridged) {
        // Builds one modem profile per APN mapping, then one auxiliary LAN profile. ret is
        // overwritten at each step, so the value returned is the LAN result; failed modem profiles
        // are only logged.
        boolean ret = false;
        
        // Create ~modem~ connection.
        {
            int index = 0;
            List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
            for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                Map<String, Object> tokens = new HashMap<>();
                tokens.put("username", networkSettings.getApnUser());
                tokens.put("password", networkSettings.getApnPassword());
                tokens.put("apn", mapping.apn);
                tokens.put("mtu", mapping.mtu);
                tokens.put("iccid.range", mapping.ccidRange);
                // The flag is the inverse of the peer-DNS setting: when the carrier's DNS is used,
                // no fixed nameservers are requested for the modem profile.
                tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                // At most three nameservers are copied. Example: a mapping with [a, b] yields
                // network.nameserver.1 = a and network.nameserver.2 = b, with no .3; a fourth
                // entry would be ignored.
                if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                log.info("Primary connection Modem." + index + ": " + maskSecrets(tokens));
                ret = networkManager.addConnectionModem(mapping.apn, tokens);
                if (!ret)
                    log.severe("Error configuring primary connection??");
                index++;
            }
            // Marks the modem as in use even if some or all modem profiles failed.
            networkSettings.setModemUse(true);
        }
        
        // Create ~lan~ connection.
        {
            // The LAN profile type comes from the stored config: ETH0_DHCP gives DHCP, and every
            // other value gives static addressing.
            ENetworkType secondaryType = getNetworkTypeConfig();
            if (secondaryType == ENetworkType.ETH0_DHCP) {
                Map<String, Object> tokens = new HashMap<>();
                tokens.put("network.route", Boolean.TRUE);
                tokens.put("network.nameserver", Boolean.TRUE);
                log.info("Auxiliary connection LAN (dhcp): " + tokens);
                if (bridged)
                    ret = networkManager.addConnectionEthernetBridgedDhcp("br0", new String[]{"eth0", "eth1"}, tokens);
                else
                    ret = networkManager.addConnectionEthernetDhcp("eth0", tokens);
            } else {
                // The private static IP wins; the general network address is the fallback when it
                // is empty. Unlike setLanStatic, this auxiliary static profile carries no gateway
                // and requests network.route = TRUE.
                String address = networkSettings.getNetworkPrivateStaticIp();
                if (address.isEmpty())
                    address = networkSettings.getNetworkAddress();
                Map<String, Object> tokens = new HashMap<>();
                tokens.put("address", address);
                tokens.put("netmask", networkSettings.getNetworkNetmask());
                tokens.put("network", networkSettings.getNetworkNetwork());
                tokens.put("broadcast", networkSettings.getNetworkBroadcast());
                tokens.put("network.route", Boolean.TRUE);
                tokens.put("network.nameserver", Boolean.TRUE);
                log.info("Auxiliary connection LAN (static): " + tokens);
                if (bridged)
                    ret = networkManager.addConnectionEthernetBridgedStatic("br0", new String[]{"eth0", "eth1"}, tokens);
                else
                    ret = networkManager.addConnectionEthernetStatic("eth0", tokens);
                // Recorded only in the static branch, and regardless of whether the profile was
                // created.
                networkSettings.setStaticIpUse(true);
            }
            if (!ret)
                log.severe("Error configuring auxiliary connection??");
        }
        
        return ret;
    }

    // Helpers - 2.1 : set modem with eth nat server.
    private boolean setModemShared(boolean bridged) {
        // Same modem and LAN steps as setModem, without bridging, plus a shared DHCP profile on
        // eth1. When bridged it logs and returns false without creating any profile, and the
        // earlier update has already deleted all profiles.
        boolean ret = false;
        if (bridged) {
            log.severe("Bridged mode not supported in shared connection context ??");
        } else {
            // Create ~modem~ connection.
            {
                int index = 0;
                List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
                for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                    Map<String, Object> tokens = new HashMap<>();
                    tokens.put("username", networkSettings.getApnUser());
                    tokens.put("password", networkSettings.getApnPassword());
                    tokens.put("apn", mapping.apn);
                    tokens.put("mtu", mapping.mtu);
                    tokens.put("iccid.range", mapping.ccidRange);
                    tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                    if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                    if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                    if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                    log.info("Primary connection Modem." + index + ": " + maskSecrets(tokens));
                    ret = networkManager.addConnectionModem(mapping.apn, tokens);
                    if (!ret)
                        log.severe("Error configuring primary connection??");
                    index++;
                }
                networkSettings.setModemUse(true);
            }
            
            // Create ~lan~ connection.
            {
                ENetworkType secondaryType = getNetworkTypeConfig();
                if (secondaryType == ENetworkType.ETH0_DHCP) {
                    Map<String, Object> tokens = new HashMap<>();
                    tokens.put("network.route", Boolean.TRUE);
                    tokens.put("network.nameserver", Boolean.TRUE);
                    log.info("Auxiliary connection LAN (dhcp): " + tokens);
                    ret = networkManager.addConnectionEthernetDhcp("eth0", tokens);
                } else {
                    String address = networkSettings.getNetworkPrivateStaticIp();
                    if (address.isEmpty())
                        address = networkSettings.getNetworkAddress();
                    Map<String, Object> tokens = new HashMap<>();
                    tokens.put("address", address);
                    tokens.put("netmask", networkSettings.getNetworkNetmask());
                    tokens.put("network", networkSettings.getNetworkNetwork());
                    tokens.put("broadcast", networkSettings.getNetworkBroadcast());
                    tokens.put("network.route", Boolean.TRUE);
                    tokens.put("network.nameserver", Boolean.TRUE);
                    log.info("Auxiliary connection LAN (static): " + tokens);
                    ret = networkManager.addConnectionEthernetStatic("eth0", tokens);
                    networkSettings.setStaticIpUse(true);
                }
                if (!ret)
                    log.severe("Error configuring auxiliary connection??");
            }
            
            // Create connection for shared usage
            {
                // The shared eth1 profile uses the second address slot (index 1), with the same
                // private-IP-then-address fallback as the single-address settings.
                String address = networkSettings.getNetworkPrivateStaticIpMulti(1);
                if (address.isEmpty())
                    address = networkSettings.getNetworkAddressMulti(1);
                Map<String, Object> tokens = new HashMap<>();
                tokens.put("address", address);
                tokens.put("netmask", networkSettings.getNetworkNetmaskMulti(1));
                log.info("Shared connection LAN (dhcp): " + tokens);
                ret = networkManager.addConnectionEthernetDhcpShared("eth1", tokens);
                if (!ret)
                    log.severe("Error configuring shared connection??");
            }
        }
        // Returns the result of the shared eth1 step only; earlier failures are visible only in
        // the log.
        return ret;
    }
    
    // Helpers - 3 : set lan (dhcp).
    private boolean setLanDhcp(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        // The primary DHCP profile requests network.route = FALSE, unlike the auxiliary LAN
        // profiles of the modem helpers, and carries three nameserver slots plus a domain from the
        // settings.
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("network.route", Boolean.FALSE);
        tokens.put("network.nameserver", Boolean.TRUE);
        tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
        tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
        tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
        tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
        log.info("Primary connection LAN (dhcp): " + tokens);
        if (bridged)
            ret = networkManager.addConnectionEthernetBridgedDhcp("br0", new String[]{"eth0", "eth1"}, tokens);
        else
            ret = networkManager.addConnectionEthernetDhcp("eth0", tokens);
        if (!ret)
            log.severe("Error configuring primary connection??");
        return ret;
    }
    
    // Helpers - 4 : set lan (static).
    private boolean setLanStatic(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        // Same token set as setLanDhcp plus the address block. The address falls back from the
        // private static IP to the general network address when it is empty.
        String address = networkSettings.getNetworkPrivateStaticIp();
        if (address.isEmpty())
            address = networkSettings.getNetworkAddress();
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("address", address);
        // Only the primary static profiles (this one and the fallback variants) pass a gateway;
        // the auxiliary static profile in setModem does not.
        tokens.put("gateway", networkSettings.getNetworkGateway());
        tokens.put("netmask", networkSettings.getNetworkNetmask());
        tokens.put("network", networkSettings.getNetworkNetwork());
        tokens.put("broadcast", networkSettings.getNetworkBroadcast());
        tokens.put("network.route", Boolean.FALSE);
        tokens.put("network.nameserver", Boolean.TRUE);
        tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
        tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
        tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
        tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
        log.info("Primary connection LAN (static): " + tokens);
        if (bridged)
            ret = networkManager.addConnectionEthernetBridgedStatic("br0", new String[]{"eth0", "eth1"}, tokens);
        else
            ret = networkManager.addConnectionEthernetStatic("eth0", tokens);
        // Static use is recorded even when creating the profile failed.
        networkSettings.setStaticIpUse(true);
        if (!ret)
            log.severe("Error configuring primary connection??");
        return ret;
    }
    
    // Helpers - 5 : set lan (dhcp) fallback - modem.
    private boolean setLanDhcpFallbackModem(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        // The LAN profile is the primary connection and the modem profiles are the fallback. ret
        // ends as the last modem result, or as the LAN result when there are no APN mappings.
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("network.route", Boolean.FALSE);
        tokens.put("network.nameserver", Boolean.TRUE);
        tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
        tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
        tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
        tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
        log.info("Primary connection LAN (dhcp): " + tokens);
        if (bridged)
            ret = networkManager.addConnectionEthernetBridgedDhcp("br0", new String[]{"eth0", "eth1"}, tokens);
        else
            ret = networkManager.addConnectionEthernetDhcp("eth0", tokens);
        if (!ret)
            log.severe("Error configuring primary connection??");
    
        // Create ~modem~ connection.
        {
            int index = 0;
            List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
            for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                // The tokens variable is reassigned to a fresh map for each mapping, so the LAN
                // map already handed to NetworkManager is not changed.
                tokens = new HashMap<>();
                tokens.put("username", networkSettings.getApnUser());
                tokens.put("password", networkSettings.getApnPassword());
                tokens.put("apn", mapping.apn);
                tokens.put("mtu", mapping.mtu);
                tokens.put("iccid.range", mapping.ccidRange);
                tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                log.info("Fallback connection Modem." + index + ": " + maskSecrets(tokens));
                ret = networkManager.addConnectionModem(mapping.apn, tokens);
                if (!ret)
                    log.severe("Error configuring fallback connection??");
                index++;
            }
            networkSettings.setModemUse(true);
        }
        // These settings turn on monitoring of the LAN device for modem fallback, even if creating
        // the profiles failed.
        settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0(true);
        settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device(bridged ? "br0" : "eth0");
        return ret;
    }

    // Helpers - 5.1 : set lan (dhcp) fallback - modem shared.
    private boolean setLanDhcpFallbackModemShared(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        // Non-bridged only: eth0 DHCP primary, modem fallback and shared DHCP on eth1. When
        // bridged it logs and returns false with no profiles created.
        if (bridged) {
            log.severe("Bridged mode not supported in shared connection context ??");
        } else {
            Map<String, Object> tokens = new HashMap<>();
            tokens.put("network.route", Boolean.FALSE);
            tokens.put("network.nameserver", Boolean.TRUE);
            tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
            tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
            tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
            tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
            log.info("Primary connection LAN (dhcp): " + tokens);
            ret = networkManager.addConnectionEthernetDhcp("eth0", tokens);
            if (!ret)
                log.severe("Error configuring primary connection??");
        
            // Create ~modem~ connection.
            {
                int index = 0;
                List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
                for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                    tokens = new HashMap<>();
                    tokens.put("username", networkSettings.getApnUser());
                    tokens.put("password", networkSettings.getApnPassword());
                    tokens.put("apn", mapping.apn);
                    tokens.put("mtu", mapping.mtu);
                    tokens.put("iccid.range", mapping.ccidRange);
                    tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                    if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                    if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                    if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                    log.info("Fallback connection Modem." + index + ": " + maskSecrets(tokens));
                    ret = networkManager.addConnectionModem(mapping.apn, tokens);
                    if (!ret)
                        log.severe("Error configuring fallback connection??");
                    index++;
                }
                networkSettings.setModemUse(true);
            }
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0(true);
            // The device is always eth0 here, since this branch only runs unbridged.
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device("eth0");
            
            // Create connection for shared usage
            {
                // The shared profile gets the index 1 address slot, while the primary DHCP profile
                // takes its address from DHCP.
                String address = networkSettings.getNetworkPrivateStaticIpMulti(1);
                if (address.isEmpty())
                    address = networkSettings.getNetworkAddressMulti(1);
                tokens = new HashMap<>();
                tokens.put("address", address);
                tokens.put("netmask", networkSettings.getNetworkNetmaskMulti(1));
                log.info("Shared connection LAN (dhcp): " + tokens);
                ret = networkManager.addConnectionEthernetDhcpShared("eth1", tokens);
                if (!ret)
                    log.severe("Error configuring shared connection??");
            }
        }
        return ret;
    }

    // Helpers - 6 : set lan (static) fallback - modem.
    private boolean setLanStaticFallbackModem(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        // Static primary LAN plus modem fallback; it follows the same order and return rule as
        // setLanDhcpFallbackModem, with static addressing on the LAN side.
        String address = networkSettings.getNetworkPrivateStaticIp();
        if (address.isEmpty())
            address = networkSettings.getNetworkAddress();
        Map<String, Object> tokens = new HashMap<>();
        tokens.put("address", address);
        tokens.put("gateway", networkSettings.getNetworkGateway());
        tokens.put("netmask", networkSettings.getNetworkNetmask());
        tokens.put("network", networkSettings.getNetworkNetwork());
        tokens.put("broadcast", networkSettings.getNetworkBroadcast());
        tokens.put("network.route", Boolean.FALSE);
        tokens.put("network.nameserver", Boolean.TRUE);
        tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
        tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
        tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
        tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
        log.info("Primary connection LAN (static): " + tokens);
        if (bridged)
            ret = networkManager.addConnectionEthernetBridgedStatic("br0", new String[]{"eth0", "eth1"}, tokens);
        else
            ret = networkManager.addConnectionEthernetStatic("eth0", tokens);
        networkSettings.setStaticIpUse(true);
        if (!ret)
            log.severe("Error configuring primary connection??");
        
        // Create ~modem~ connection.
        {
            int index = 0;
            List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
            for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                tokens = new HashMap<>();
                tokens.put("username", networkSettings.getApnUser());
                tokens.put("password", networkSettings.getApnPassword());
                tokens.put("apn", mapping.apn);
                tokens.put("mtu", mapping.mtu);
                tokens.put("iccid.range", mapping.ccidRange);
                tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                log.info("Fallback connection Modem." + index + ": " + maskSecrets(tokens));
                ret = networkManager.addConnectionModem(mapping.apn, tokens);
                if (!ret)
                    log.severe("Error configuring fallback connection??");
                index++;
            }
            networkSettings.setModemUse(true);
        }
        settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0(true);
        settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device(bridged ? "br0" : "eth0");
        // Returns the last modem result, or the LAN result when no APN mappings exist.
        return ret;
    }
    
    // Helpers - 6.1 : set lan (static) fallback - modem shared.
    private boolean setLanStaticFallbackModemShared(boolean bridged) {
        // Create ~lan~ connection.
        boolean ret = false;
        if (bridged) {
            log.severe("Bridged mode not supported in shared connection context ??");
        } else {
            // Unlike setLanStatic, the primary address block comes from slot 0 of the
            // multi-address settings, and slot 1 is kept for the shared eth1 profile below.
            String address = networkSettings.getNetworkPrivateStaticIpMulti(0);
            if (address.isEmpty())
                address = networkSettings.getNetworkAddressMulti(0);
            Map<String, Object> tokens = new HashMap<>();
            tokens.put("address", address);
            tokens.put("gateway", networkSettings.getNetworkGatewayMulti(0));
            tokens.put("netmask", networkSettings.getNetworkNetmaskMulti(0));
            tokens.put("network", networkSettings.getNetworkNetworkMulti(0));
            tokens.put("broadcast", networkSettings.getNetworkBroadcastMulti(0));
            tokens.put("network.route", Boolean.FALSE);
            tokens.put("network.nameserver", Boolean.TRUE);
            tokens.put("network.nameserver.1", networkSettings.getNameserver(1));
            tokens.put("network.nameserver.2", networkSettings.getNameserver(2));
            tokens.put("network.nameserver.3", networkSettings.getNameserver(3));
            tokens.put("network.nameserver.domain", networkSettings.getNameserverDomain());
            log.info("Primary connection LAN (static): " + tokens);
            ret = networkManager.addConnectionEthernetStatic("eth0", tokens);
            networkSettings.setStaticIpUse(true);
            if (!ret)
                log.severe("Error configuring primary connection??");
        
            // Create ~modem~ connection.
            {
                int index = 0;
                List<NetworkUtil.ModemCCIDAPNMapping> mappings = getModemCCIDMappingsAndDefault();
                for (NetworkUtil.ModemCCIDAPNMapping mapping : mappings) {
                    tokens = new HashMap<>();
                    tokens.put("username", networkSettings.getApnUser());
                    tokens.put("password", networkSettings.getApnPassword());
                    tokens.put("apn", mapping.apn);
                    tokens.put("mtu", mapping.mtu);
                    tokens.put("iccid.range", mapping.ccidRange);
                    tokens.put("network.nameserver", !networkSettings.isNetworkUsePeerDNS());
                    if (mapping.nameservers.size() > 0) tokens.put("network.nameserver.1", mapping.nameservers.get(0));
                    if (mapping.nameservers.size() > 1) tokens.put("network.nameserver.2", mapping.nameservers.get(1));
                    if (mapping.nameservers.size() > 2) tokens.put("network.nameserver.3", mapping.nameservers.get(2));
                    log.info("Fallback connection Modem." + index + ": " + maskSecrets(tokens));
                    ret = networkManager.addConnectionModem(mapping.apn, tokens);
                    if (!ret)
                        log.severe("Error configuring fallback connection??");
                    index++;
                }
                networkSettings.setModemUse(true);
            }
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0(true);
            settings.getConfigProfileSettings().setOcppEthFallbackGprsMonitorEth0Device(bridged ? "br0" : "eth0");
            
            // Create connection for shared usage
            {
                // The address variable from the primary step is reused here for slot 1, with the
                // same private-IP-first fallback.
                address = networkSettings.getNetworkPrivateStaticIpMulti(1);
                if (address.isEmpty())
                    address = networkSettings.getNetworkAddressMulti(1);
                tokens = new HashMap<>();
                tokens.put("address", address);
                tokens.put("netmask", networkSettings.getNetworkNetmaskMulti(1));
                log.info("Shared connection LAN (dhcp): " + tokens);
                ret = networkManager.addConnectionEthernetDhcpShared("eth1", tokens);
                if (!ret)
                    log.severe("Error configuring shared connection??");
            }
        }
        return ret;
    }
    
    /**
     * Runs mmcli synchronously, either returning its raw output or parsing its key-value output
     * into a map. Both forms lock on this instance, so only one mmcli call runs at a time.
     */
    private class ModemManager {

        public static final String COMMAND = "/usr/bin/mmcli";
        public static final String COMMAND_KEYVALUE = "--output-keyvalue";

        /**
         * Each mmcli call gets at most 30 seconds. On timeout nothing is read and the caller gets
         * an empty string or false.
         */
        static final int COMMAND_TIMEOUT = 30; // In seconds

        protected Logger log = Logger.getLogger(NetworkManager.class.getSimpleName());


        /**
         * Returns stdout and stderr with each line preceded by a newline. Example: two output
         * lines "a" and "b" give "\na\nb". Failure, timeout or an exception gives "".
         */
        public synchronized String command(String... arguments) {
            StringBuilder ret = new StringBuilder();
            try {
                List<String> args = new ArrayList<String>();
                args.add(COMMAND);
                for (String arg : arguments)
                    args.add(arg);
                ProcessBuilder builder = new ProcessBuilder(args);
                // Merging stderr into stdout means one stream holds all output, and error text is
                // part of the returned string.
                builder.redirectErrorStream(true);
                Process process = builder.start();
                if (process.waitFor(COMMAND_TIMEOUT, TimeUnit.SECONDS)) {
                    if (process.exitValue() == 0) {
                        BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        while ((line = stdout.readLine()) != null) {
                            ret.append("\n");
                            ret.append(line);
                        }
                    } else {
                        log.warning("Command : " + args + " failed");
                    }
                } else {
                    log.warning("Command : " + args + " timeout");
                }
            } catch (IOException | InterruptedException e) {
                log.log(Level.SEVERE, "Could not execute command ??", e);
            }
            return ret.toString();
        }

        /**
         * Adds --output-keyvalue, then fills the caller's map and returns true only on exit code 0
         * within the timeout. Entries already in the map are kept unless a line overwrites the
         * same key.
         */
        public synchronized boolean command(Map<String, String> map, String... arguments) {
            try {
                List<String> args = new ArrayList<String>();
                args.add(COMMAND);
                args.add(COMMAND_KEYVALUE);
                for (String arg : arguments)
                    args.add(arg);
                ProcessBuilder builder = new ProcessBuilder(args);
                builder.redirectErrorStream(true);
                Process process = builder.start();
                if (process.waitFor(COMMAND_TIMEOUT, TimeUnit.SECONDS)) {
                    if (process.exitValue() == 0) {
                        BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        while ((line = stdout.readLine()) != null) {
                            // Example: "modem-list.length : 1" gives key "modem-list.length" and
                            // value "1" after trimming. Lines without a colon are skipped, and
                            // only the text between the first and second colon becomes the value.
                            String[] lineSplit = line.split(":");
                            if (lineSplit.length >= 2)
                                map.put(lineSplit[0].trim(), lineSplit[1].trim());
                        }
                        return true;
                    } else {
                        log.warning("Command : " + args + " failed");
                    }
                } else {
                    log.warning("Command : " + args + " timeout");
                }
            } catch (IOException | InterruptedException e) {
                log.log(Level.SEVERE, "Could not execute command ??", e);
            }
            return false;
        }
    }
    
    @Override
    public boolean isModemRunning() {
        // True only when mmcli lists exactly one modem. Zero modems, two modems, a missing length
        // or a failed call all give false.
        Map<String, String> map = new HashMap<>();
        if (modemManager.command(map, "--list-modems")) {
            String length = map.get("modem-list.length");
            if (length != null) {
                if (length.equals("1"))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean isModemConnected() {
        // Takes the first listed modem's path from modem-list.value[1], queries it, and is true
        // only when modem.generic.state is exactly "connected". The map is cleared so keys from
        // the listing cannot be mistaken for modem keys.
        Map<String, String> map = new HashMap<>();
        if (modemManager.command(map, "--list-modems")) {
            String length = map.get("modem-list.length");
            if (length != null) {
                if (length.equals("1")) {
                    String modem = map.get("modem-list.value[1]");
                    if (modem != null && !modem.isEmpty()) {
                        map.clear();
                        if (modemManager.command(map, "--modem", modem)) {
                            String state = map.get("modem.generic.state");
                            // The constant is on the left so a missing state (null) compares as
                            // false instead of throwing.
                            if ("connected".equals(state))
                                return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    public String getModemStatus() {
        // Same single-modem lookup as isModemConnected, but it returns mmcli's plain-text report
        // for that modem. The result is "" when there is not exactly one modem or the command
        // fails.
        String ret = "";
        Map<String, String> map = new HashMap<>();
        if (modemManager.command(map, "--list-modems")) {
            String length = map.get("modem-list.length");
            if (length != null) {
                if (length.equals("1")) {
                    String modem = map.get("modem-list.value[1]");
                    if (modem != null && !modem.isEmpty()) {
                        ret = modemManager.command("--modem", modem);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public boolean setBaudRateModemCorrect() throws IOException, InterruptedException {
        return true;
    }

    @Override
    public String getCSQ() {
        String ret = "";
        return ret;
    }

    @Override
    public String getCOPS() {
        String ret = "";
        return ret;
    }

    @Override
    public String getKBAND() {
        String ret = "";
        return ret;
    }

    @Override
    public String getCREG() {
        String ret = "";
        return ret;
    }

    @Override
    public String getIMSI() {
        return imsi;
    }
    
    @Override
    public String getICCID() {
        return iccid;
    }

    /**
     * Walks listing, then modem, then SIM, with one mmcli call per step, and stops at the first
     * missing value. It does nothing once both fields are non-null, so the repeated schedule makes
     * at most a few calls.
     */
    public void fetchModemInfo() {
        if (iccid == null || imsi == null) {
            Map<String, String> map = new HashMap<>();
            if (modemManager.command(map, "--list-modems")) {
                String length = map.get("modem-list.length");
                if (length != null) {
                    if (length.equals("1")) {
                        String modem = map.get("modem-list.value[1]");
                        if (modem != null && !modem.isEmpty()) {
                            map.clear();
                            if (modemManager.command(map, "--modem", modem)) {
                                // modem.generic.sim holds the SIM's path; it is passed as-is to
                                // --sim.
                                String sim = map.get("modem.generic.sim");
                                if (sim != null && !sim.isEmpty()) {
                                    map.clear();
                                    if (modemManager.command(map, "--sim", sim)) {
                                        // Each field is set only while it is still null, so a
                                        // value found earlier is never replaced. A missing
                                        // property becomes "", which also ends further lookups.
                                        if (iccid == null)
                                            iccid = map.getOrDefault("sim.properties.iccid", "");
                                        if (imsi == null)
                                            imsi = map.getOrDefault("sim.properties.imsi", "");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getModemInitScriptResult() {
        return "Not supported";
    }

    @Override
    public String getModemInitScriptResultOld() {
        return "Not supported";
    }

    @Override
    public String getModemPPPStats() {
        return "Not supported";
    }

    @Override
    public String getModemPPPMessages() {
        return "Not supported";
    }

    @Override
    public String getModemLCPHandshakeResult() {
        return "Not supported";
    }

    /**
     * Passes the request to NetworkManager, which hands the list of scanned access-point
     * properties to the continuation.
     */
    public void scan(Consumer<List<DBus.Properties>> continuation) {
        networkManager.scanWireless(continuation);
    }

    public DBus.Properties getDevicePropertiesByInterfaceName(String interfaceName) {
        return networkManager.getDevicePropertiesByInterfaceName(interfaceName);
    }

    public ExecutingObservable getObservable() {
        return observable;
    }

    /**
     * Registers the handler for device state changes of every device of the given type through the
     * NetworkManager object.
     */
    public void addDeviceStateChangeHandlerByType(ENMDeviceType type, DBusSigHandler<IDevice.StateChanged> handler) {
        networkManager.addDeviceStateChangeHandlerByType(type, handler);
    }
}
