/*
 * Drives a dnsmasq-based network setup. For a chosen interface profile it rewrites the dnsmasq,
 * resolver and hosts files, restarts the dnsmasq init script, and brings interfaces such as a PPP
 * modem up or down through the server. Profiles come from the DNSMasqConfig map keyed by profile
 * name. activate writes the files, then activates the profile and optionally waits for the device,
 * then restarts the daemon. canConnect temporarily applies a profile's dnsmasq setup and host
 * routes, probes a TCP connection bound to that interface's local address, and in its finally
 * block removes the routes and reapplies the previous profile. activate, canConnect,
 * configureDNSMasq, deActivate and validate are synchronized on the manager, so their file writes
 * and daemon restarts do not interleave.
 */
package com.solravel.lccl.network.dnsmasq;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.network.ENetworkType;
import com.solravel.lccl.network.dhclient.DHClientManager;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.InterfaceConfig;
import com.solravel.lccl.network.dnsmasq.config.DNSMasqConfig.InterfaceType;
import com.solravel.lccl.network.dnsmasq.util.GatewayUtil;
import com.solravel.lccl.network.hosts.HostsFileCreator;
import com.solravel.lccl.network.hosts.HostsFileCreator.HostConfig;
import com.solravel.lccl.network.hosts.HostsFileCreator.HostsConfig;
import com.solravel.lccl.network.ppp.PPPManager;
import com.solravel.lccl.network.resolv.ResolvFileCreator;
import com.solravel.lccl.network.resolv.ResolvFileCreator.ResolvConfig;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.Platform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DNSMasqNetworkManager {

    private static final Logger LOG = Logger.getLogger(DNSMasqNetworkManager.class.getSimpleName());
    /**
     * Absolute init script path; isDNSMasqInstalled checks it as is, while restartDNSMasqDaemon
     * prefixes it with rootDir.
     */
    private static final String DNSMASQ_EXEC = "/etc/init.d/dnsmasq";
    /**
     * Holds the profile map plus global settings such as the domain, the backup nameservers and
     * the dhcpd section.
     */
    private final DNSMasqConfig config;
    /**
     * Prefix for every file this instance writes and for the init script it restarts; an empty
     * string targets the live filesystem, as the static path configureAtBoot("", true) does.
     */
    private final String rootDir;
    /**
     * Provides modem control, task scheduling, profile and network settings, and board access.
     */
    private final IServer server;

    /**
     * Keeps references only; nothing is written or started until activate, canConnect or start is
     * called.
     */
    public DNSMasqNetworkManager(DNSMasqConfig config, IServer server, String rootDir) {
        this.config = config;
        this.server = server;
        this.rootDir = rootDir;
    }

    private static void addAHostConfig(HostsConfig config, String ipaddres, String... name) {
        HostConfig c = new HostConfig();
        c.setIpaddres(ipaddres);
        for (String n : name) {
            if (n != null) {
                c.getNames().add(n);
            }
        }
        config.getConfigurations().add(c);
    }

    /**
     * Does nothing unless dnsmasq is wanted, its init script is executable and the server is not
     * mocked. The three steps run in separate try blocks, so a failure in the dhclient or PPP
     * setup is logged and the resolv.conf rewrite still runs.
     */
    public static void configureAtBoot(String rootDir, boolean hasDNSMasq) {
        if (hasDNSMasq && isDNSMasqInstalled() && !AbstractServer.isMocked()) {
            try {
                DHClientManager clientManager = new DHClientManager();
                clientManager.ensureCorrectWorkingDNSMasq(rootDir);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to configure dhclient", t);
            }
            try {
                PPPManager pppManager = new PPPManager();
                pppManager.ensureCorrectWorkingDNSMasq(rootDir);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to configure PPP", t);
            }
            try {
                createResolvConfToDNSMasq(rootDir);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to configure PPP", t);
            }
        }
    }

    private static ResolvConfig createDNSMasqResolvConfig() {
        ResolvConfig config = new ResolvConfig("solravel.local", Collections.singletonList("127.0.0.1"));
        config.setSearch("local");
        return config;
    }

    /**
     * Content for hosts.adblock: a single loopback entry carrying localhost, the configured domain
     * and two fixed names. The interface config is not consulted.
     */
    private static HostsConfig createHostConfig(InterfaceConfig config, DNSMasqConfig dnsMasqConfig) {
        HostsFileCreator.HostsConfig c = new HostsConfig();
        c.setConfigurations(new ArrayList<HostsFileCreator.HostConfig>());
        addAHostConfig(c, "127.0.0.1", "localhost", dnsMasqConfig.getDomain(), "findme.local", "charger");
        return c;
    }

    /**
     * Starts from the profile's own resolver settings; when these list no nameservers, the backup
     * servers from the global config are included. A null from toResolvConfig is passed through
     * unchanged, and callers check for it.
     */
    private static ResolvConfig createResolvConfig(InterfaceConfig config, DNSMasqConfig dnsMasqConfig) {
        ResolvConfig resolvConfig = config.toResolvConfig();
        if (resolvConfig != null && resolvConfig.getNameservers().isEmpty()) {
            resolvConfig.include(dnsMasqConfig.getBackupNameServers());
        }
        return resolvConfig;
    }

    /**
     * resolv.conf is kept immutable with chattr. The flag is lifted and write permission granted
     * before writing, then set again afterwards so other processes cannot replace the
     * loopback-only resolver. If the write throws, the trailing chattr +i is not reached.
     */
    protected static void createResolvConfToDNSMasq(String rootDir) throws IOException, InterruptedException {
        Platform.execBash("chattr -i " + rootDir + "/etc/resolv.conf");
        Platform.execBash("chmod +rw " + rootDir + "/etc/resolv.conf");
        new ResolvFileCreator().write(createDNSMasqResolvConfig(), rootDir + "/etc/resolv.conf");
        Platform.execBash("chattr +i " + rootDir + "/etc/resolv.conf");
    }

    private static boolean forceRoute(String ifDev, String gateway, String destination) throws IOException, InterruptedException {
        if (gateway != null && !gateway.equals("0.0.0.0")) {
            return Platform.execBash("route add " + destination + " gateway " + gateway + " dev " + ifDev);

        }
        return false;
    }

    private static int getPort(URI endpoint) {
        int port = endpoint.getPort();
        if (port <= 0) {
            String scheme = endpoint.getScheme();
            if (!scheme.equalsIgnoreCase("https") && !scheme.equalsIgnoreCase("wss")) {
                port = 80;
            } else {
                port = 443;
            }
        }
        return port;
    }

    /**
     * Checks the init script on the live filesystem, without rootDir.
     */
    public static boolean isDNSMasqInstalled() {
        return new File(DNSMASQ_EXEC).canExecute();
    }

    /**
     * Every event name gets the dnsmasq.manager. prefix; for example, activating becomes
     * dnsmasq.manager.activating.
     */
    protected static void logEvent(String eventName, Object... objects) {
        CumulativeEventReporter.getInstance().report("dnsmasq.manager." + eventName, objects);
    }

    /**
     * Runs the static boot-time setup against the live root and hard-resets the modem when the
     * profile is of modem type. It blocks until the device appears only when doWaitOnActivation is
     * set.
     */
    private void activate(InterfaceConfig interfaceConfig, Object lockObject, IOCPP ocpp, boolean doWaitOnActivation) throws InterruptedException {
        LOG.info("activating " + interfaceConfig);
        configureAtBoot("", true);
        if (interfaceConfig.getSettings() != null && interfaceConfig.getSettings().getType() == InterfaceType.modem) {
            server.modemHardReset();
        }
        if (doWaitOnActivation) {
            waitUntilActivated(interfaceConfig, lockObject, ocpp);
        }
    }

    /**
     * Looks up the profile by name and, if found, writes its dnsmasq configuration, activates it,
     * then restarts dnsmasq. Each step has its own try block. A configuration failure leaves
     * requiresRestart false, so no restart follows, but activation still runs. A missing config or
     * profile is only logged.
     */
    public synchronized void activate(String ifProfile, Object lockObject, IOCPP ocpp, boolean doWaitOnActivation) throws IOException, InterruptedException {
        LOG.info("activating " + ifProfile);
        logEvent("activating", ifProfile);
        Map<String, InterfaceConfig> configuration = config.getConfiguration();
        if (configuration != null) {
            InterfaceConfig interfaceConfig = configuration.get(ifProfile);
            if (interfaceConfig != null) {
                logEvent("activating", interfaceConfig);

                boolean requiresRestart = false;
                try { //don't make show as failed if configuration fails.
                    requiresRestart = configureDNSMasq(interfaceConfig, config);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to configure interface " + interfaceConfig, t);

                }
                try { //don't make show as failed if configuration fails.
                    activate(interfaceConfig, lockObject, ocpp, doWaitOnActivation);
                    logEvent("activated", ifProfile);
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to activate interface " + interfaceConfig, t);
                }
                try { //don't make show as failed if configuration fails.
                    if (requiresRestart) {
                        // The restart runs after activation, including after any wait for the
                        // device, so dnsmasq reads the files written just before.
                        restartDNSMasqDaemon();
                    }
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to restart dnsmasq", t);
                }
            } else {
                LOG.severe("Config not found: " + ifProfile);
            }
        } else {
            LOG.severe("empty config, not able to active");
        }
    }

    /**
     * Checks whether endpoint is reachable over the profile's interface, failing early in stages:
     * device present, PHY carrier for eth devices, an IP on the device, and a host in the URI.
     * Only when the host is a name rather than an IPv4 or IPv6 literal does it route and check
     * nameservers and switch dnsmasq to this profile. The finally block then drops those routes
     * and rewrites dnsmasq for oldConfigName, restarting it again.
     */
    public synchronized boolean canConnect(String ifProfile, String oldConfigName, URI endpoint) throws IOException, InterruptedException {
        LOG.info("Checking connection on " + ifProfile + " to " + endpoint);
        logEvent("checking.connection", ifProfile, endpoint);
        Map<String, InterfaceConfig> configuration = config.getConfiguration();
        if (configuration != null) {
            InterfaceConfig interfaceConfig = configuration.get(ifProfile);
            if (interfaceConfig != null) {
                String interfaceName = interfaceConfig.getName();
                LOG.severe("dev is present? " + interfaceName);
                boolean devPresent = NetUtil.isDevPresent(interfaceName);
                logEvent("checking.connection.dev", ifProfile, interfaceName, devPresent);
                if (!devPresent) {
                    LOG.severe("dev not present");
                    return false;
                }
                //when using eth
                if (interfaceName.contains("eth")) {
                    // A null carrier state means unknown and does not fail the check; only an
                    // explicit false does.
                    Boolean phyCarrierDevPresent = NetUtil.isPHYCarrierDevPresent(interfaceName);
                    LOG.severe("PHY is present? " + phyCarrierDevPresent);
                    logEvent("checking.connection.phy", ifProfile, interfaceName, phyCarrierDevPresent);
                    if (phyCarrierDevPresent != null && !phyCarrierDevPresent) {
                        LOG.severe("PHY dev not present");
                        return false;
                    }
                }
                boolean ipDevPresent = NetUtil.isIPDevPresent(interfaceName);
                logEvent("checking.connection.ip", ifProfile, interfaceName, ipDevPresent);
                LOG.severe("IP is present? " + ipDevPresent);
                //hereafter we can test things through java and so on
                if (!ipDevPresent) {
                    LOG.severe("IP dev not present");
                    return false;
                }
                String host = endpoint.getHost();
                if (host == null) {
                    LOG.severe("Endpoint has no host component");
                    return false;
                }
                boolean areNameServersRequired = !NetUtil.isValidIPV4(host) && !NetUtil.isValidIPV6(host);

                logEvent("checking.connection.nameserver.required", ifProfile, interfaceName, host, areNameServersRequired);

                ResolvConfig resolvConfig = null;
                if (areNameServersRequired) {
                    resolvConfig = createResolvConfig(interfaceConfig, config);
                    // Host routes to each nameserver through this interface's gateway make the
                    // port 53 check below leave through the tested interface rather than the
                    // current default route.
                    forceRoutingThrough(resolvConfig, interfaceConfig.getName());
                    boolean nameserversCheck = checkNameservers(interfaceName, resolvConfig);
                    LOG.severe("nameserver check? " + nameserversCheck);
                    logEvent("checking.connection.nameserver", ifProfile, interfaceName, resolvConfig.getNameservers(), nameserversCheck);
                    // An unreachable nameserver ends the check only when the checktcpnameserver
                    // override setting is on; otherwise the connection attempt still runs.
                    if (!nameserversCheck) {
                        LOG.severe("Name servers " + interfaceConfig.getNameservers() + " reachable " + nameserversCheck);
                        if (server.getConfigProfileSettings().isInternalNetworkDnsmasqChecktcpnameserverOverride()) {
                            return false;
                        }
                    }
                }

                boolean requiresRestart = false;
                //configure dnsmasq to test, will be reverted/corrected in finally.
                if (areNameServersRequired) {
                    // configureDNSMasq returns true whenever it completes, so requiresRestart is
                    // true whenever the name branch ran.
                    requiresRestart = configureDNSMasq(interfaceConfig, config);
                }
                try {
                    if (requiresRestart && areNameServersRequired) {
                        restartDNSMasqDaemon();
                    }
                    // The result reaches the caller only after the finally block has removed
                    // routes and restored the previous dnsmasq setup.
                    return canConnect(endpoint, interfaceName);
                } finally {
                    if (resolvConfig != null) {
                        unForceRouting(resolvConfig, interfaceConfig.getName());
                    }

                    // oldConfigName names the profile to restore. If it is not in the map, the
                    // probed profile's dnsmasq files stay in place.
                    InterfaceConfig oldConfig = configuration.get(oldConfigName);
                    if (oldConfig != null) {
                        try {
                            if (areNameServersRequired) {
                                configureDNSMasq(oldConfig, config);
                            }
                        } finally {
                            // The restart sits in an inner finally, so dnsmasq is restarted even
                            // when rewriting the old configuration throws.
                            if (requiresRestart && areNameServersRequired) {
                                restartDNSMasqDaemon();
                            }
                        }
                    }
                }
            }
        }
        // Reached only when the configuration map or the profile is missing; every other path
        // returns inside the block above.
        logEvent("checking.connection.result", ifProfile, endpoint, false);

        return false;
    }

    /**
     * Takes the port from the URI and gets the tester from createConnectionTester, so subclasses
     * can substitute it. Any throwable, including one from getPort, becomes false.
     */
    private boolean canConnect(URI endpoint, String ifDev) {
        try {
            int port = getPort(endpoint);
            String host = endpoint.getHost();
            LOG.info("testing with " + host + " on port " + port + " using gateway through dev " + ifDev);
            logEvent("checking.connection.connect", ifDev, host, port);
            boolean ret = createConnectionTester(endpoint, ifDev).canConnect(host, port, ifDev);
            logEvent("checking.connection.connect.result", ifDev, host, port, ret);
            return ret;
        } catch (Throwable e) {
            LOG.info("Still not able to use " + ifDev + ", keeping modem active: " + e.getMessage());
            logEvent("checking.connection.connect.result", ifDev, "failed", e.getMessage());
            return false;
        }
    }

    /**
     * Tries each nameserver in list order with a TCP connection to port 53 over the interface and
     * returns true at the first success. A failing server is logged and the next is tried; an
     * empty list gives false.
     */
    private boolean checkNameservers(String interfaceName, ResolvConfig resolvConfig) {
        LOG.info("Checking nameservers " + interfaceName + " " + resolvConfig);
        IConnectionTester tester = new JavaConnectionTester();
        for (String nameServer : resolvConfig.getNameservers()) {
            try {
                boolean canTCPConnect = tester.canConnect(nameServer, 53, interfaceName);
                if (canTCPConnect) {
                    LOG.info("Can connect to tcp nameserver " + nameServer);
                    return true;
                }
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "unable to communicate with nameserver " + nameServer, t);

            }
        }
        return false;
    }

    /**
     * Writes, in order and all under rootDir: dnsmasq.conf for the profile, resolv.personal with
     * the profile's or backup nameservers, hosts.adblock, the locked loopback resolv.conf, and
     * /etc/hosts. When a dhcpd section exists but its listen address is not on any up interface,
     * the files are built from a new DNSMasqConfig made from the original, and the shared config
     * field is left as is. Returns true on completion; failures surface as exceptions, possibly
     * after some files were already written.
     */
    public synchronized boolean configureDNSMasq(DNSMasqConfig.InterfaceConfig config, DNSMasqConfig dnsMasqConfig) throws IOException, InterruptedException {
        LOG.info("Configuring dnsmasq to config " + config.getName());
        logEvent("configuring", config.getName());
        DNSMasqConfig dnsMasq = dnsMasqConfig;
        if (dnsMasqConfig.getDhcpd() != null && !isInterfaceActive(dnsMasqConfig.getDhcpd().getListenAddress())) {
            LOG.info("Interface of " + dnsMasqConfig.getDhcpd().getListenAddress() + " is not active: disable dhcp");
            dnsMasq = new DNSMasqConfig(dnsMasqConfig);
        }
        DNSMasqConfigCreator dnsMasqConfigCreator = new DNSMasqConfigCreator();
        dnsMasqConfigCreator.writeDNSMasqConfig(config, dnsMasq, rootDir + "/etc/dnsmasq.conf");

        new ResolvFileCreator().write(createResolvConfig(config, dnsMasq), rootDir + "/etc/resolv.personal");
        new HostsFileCreator().write(createHostConfig(config, dnsMasq), rootDir + "/etc/hosts.adblock");
        createResolvConfToDNSMasq(rootDir);

        new HostsFileCreator().write(createDNSMasqHostConfig(dnsMasq), rootDir + "/etc/hosts");
        LOG.info("Done configuring dnsmasq to config " + config.getName());
        logEvent("configured", config.getName());
        return true;
    }

    private boolean isInterfaceActive(String address) {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                if (networkInterface.isUp()) {
                    for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                        if (interfaceAddress.getAddress().toString().endsWith(address)) {
                            return true;
                        }
                    }
                }
            }
            return false;

        } catch (IOException e) {
            LOG.info("Unable to detect if interface is up");
            return false;
        }
    }

    /**
     * Factory hook for the tester used by the endpoint check; the nameserver check builds its own
     * JavaConnectionTester.
     */
    protected IConnectionTester createConnectionTester(URI endpoint, String ifDev) {
        return new JavaConnectionTester();

    }

    /**
     * Content for /etc/hosts: loopback and the standard IPv6 entries, each also carrying the
     * configured domain. The access point's static address with the charger name is added only
     * while the network configurator reports WIFI_AP.
     */
    private HostsConfig createDNSMasqHostConfig(DNSMasqConfig dnsMasqConfig) {
        HostsFileCreator.HostsConfig config = new HostsConfig();
        config.setConfigurations(new ArrayList<HostConfig>());
        addAHostConfig(config, "127.0.0.1", "localhost", dnsMasqConfig.getDomain(), "findme.local");
        addAHostConfig(config, "::1", "localhost", "ip6-localhost", "ip6-loopback", dnsMasqConfig.getDomain());
        addAHostConfig(config, "fe00::0", "ip6-localnet", dnsMasqConfig.getDomain());
        addAHostConfig(config, "ff00::0", "ip6-mcastprefix", dnsMasqConfig.getDomain());
        addAHostConfig(config, "ff02::1", "ip6-allnodes", dnsMasqConfig.getDomain());
        addAHostConfig(config, "ff02::2", "ip6-allrouters", dnsMasqConfig.getDomain());
        if (server.getNetworkConfigurator().getCurrentType() == ENetworkType.WIFI_AP) {
            String apIp = server.getNetworkProfileSettings().getNetworkWifi0PrivateStaticIp();
            addAHostConfig(config, apIp, "charger", dnsMasqConfig.getDomain(), "findme.wifistation.chargepoint.local");
        }
        return config;
    }

    /**
     * Stops the modem for modem profiles and removes host routes to the profile's own nameservers,
     * not the backup ones that createResolvConfig may add. Routing errors are logged, and the
     * deactivated event is logged even for unknown profiles.
     */
    public synchronized void deActivate(String ifProfile) throws InterruptedException {
        LOG.info("deactivating " + ifProfile);
        logEvent("deactivating", ifProfile);
        Map<String, InterfaceConfig> configuration = config.getConfiguration();
        if (configuration != null) {
            InterfaceConfig interfaceConfig = configuration.get(ifProfile);
            if (interfaceConfig != null) {
                if (interfaceConfig.getSettings().getType() == InterfaceType.modem) {
                    server.stopModem();
                }
                try {
                    unForceRouting(interfaceConfig.toResolvConfig(), interfaceConfig.getName());
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "unable to unforce the routing during deactivation.", e);
                }
            }

        }
        logEvent("deactivated", ifProfile);
    }

    /**
     * Clears cached routing decisions so routes just added or deleted apply to the next
     * connection.
     */
    private void flushRouteCache() throws IOException, InterruptedException {
        Platform.execBash("ip route flush cache");
    }

    /**
     * Looks up the gateway once and adds a host route for every nameserver, ignoring each route's
     * result. Any throwable is logged rather than propagated.
     */
    private void forceRoutingThrough(ResolvConfig resolvConfig, String ifDev) throws IOException, InterruptedException {
        if (resolvConfig != null) {
            if (!ifDev.contains("ppp")) {//can't override pppd, it will refused as it tracks the routing itself. ifDev can be eth0, wlan0, 10.0.100
                try {
                    String gateway = GatewayUtil.getGateway(ifDev);
                    for (String nameserver : resolvConfig.getNameservers()) {
                        forceRoute(ifDev, gateway, nameserver);
                    }
                    flushRouteCache();
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to force routing to dns servers", t);
                }
            }
        }
    }

    /**
     * Returns profile names with a positive prior, in ascending prior order; profiles with prior 0
     * or less are left out. Example: a with prior 1, b with 3 and c with 0 give [a, b]. The
     * comparator reads the same map again, so it must not change during the sort.
     */
    public List<String> getSortedWithPrior() {
        List<String> configs = new ArrayList<String>();
        if (config != null && config.getConfiguration() != null) {
            for (Entry<String, InterfaceConfig> c : config.getConfiguration().entrySet()) {
                if (c.getValue().getPrior() > 0) {
                    configs.add(c.getKey());
                }
            }
        }

        Collections.sort(configs, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return config.getConfiguration().get(o1).getPrior() - config.getConfiguration().get(o2).getPrior();
            }
        });
        return configs;
    }

    /**
     * Runs the init script under rootDir with restart; the command's result is not checked.
     */
    public void restartDNSMasqDaemon() throws IOException, InterruptedException {
        logEvent("deamon.restarting");
        Platform.execBash(rootDir + DNSMASQ_EXEC + " restart");
        logEvent("deamon.restarted");
    }

    /**
     * Schedules activation of the profile with the lowest positive prior one second later on the
     * server's scheduler, with no lock, no OCPP and no waiting for the device.
     */
    public void start() {
        server.schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    activate(getSortedWithPrior().get(0), null, null, false);
                } catch (IOException e) {
                    LOG.log(Level.SEVERE, "unable to activate first profile at startup", e);
                } catch (InterruptedException e) {
                }
            }
        }, 1, TimeUnit.SECONDS);
    }

    public void stop() {
    }

    /**
     * Deletes the host route that forceRoute added for this address.
     */
    private void unforceRoute(String nameserver) throws IOException, InterruptedException {
        Platform.execBash("route del " + nameserver);
    }

    /**
     * Mirrors forceRoutingThrough: deletes the route for every nameserver and flushes the cache,
     * logging any error.
     */
    private void unForceRouting(ResolvConfig resolvConfig, String ifDev) throws IOException, InterruptedException {
        if (resolvConfig != null) {
            if (!ifDev.contains("ppp")) {//can't override pppd, it will refused as it tracks the routing itself. ifDev can be eth0, wlan0, 10.0.100
                try {
                    for (String nameserver : resolvConfig.getNameservers()) {
                        unforceRoute(nameserver);
                    }
                    flushRouteCache();
                } catch (Throwable t) {
                    LOG.log(Level.SEVERE, "unable to unforce routing to dns servers", t);
                }
            }
        }
    }

    /**
     * For a modem profile, starts pppd through the board when no pppd process is running. Any
     * other profile type, an unknown profile or missing settings does nothing.
     */
    public synchronized void validate(String ifProfile) {
        Map<String, InterfaceConfig> configuration = config.getConfiguration();
        if (configuration != null) {
            InterfaceConfig interfaceConfig = configuration.get(ifProfile);
            if (interfaceConfig != null) {
                if (interfaceConfig.getSettings() != null) {
                    if (interfaceConfig.getSettings().getType() == InterfaceType.modem) {
                        if (Platform.getProcessRunningPID("pppd") == null) {
                            server.getBoard().forceStartPPPD();
                        }
                    }
                }
            }
        }
    }

    /**
     * Wait until interface comes online or if charge point comes online (over
     * another interface)
     */
    protected void waitUntilActivated(InterfaceConfig interfaceConfig, Object lockObject, IOCPP ocpp) throws InterruptedException {
        // Up to 360 passes of about one second each, roughly six minutes. The loop ends early when
        // the device appears or when OCPP reports online through any interface. Waiting on
        // lockObject lets another thread cut a pass short with notify.
        int tries = 360;
        String name = interfaceConfig.getName();
        logEvent("waiting.activation", name);
        while (tries-- > 0 && !NetUtil.isDevPresent(name)) {
            if (ocpp != null && ocpp.isOnline()) {
                break;
            }
            if (lockObject != null) {
                synchronized (lockObject) {
                    lockObject.wait(1000);
                }
            } else {
                Thread.sleep(1000);
            }
            LOG.severe("waiting to activate: " + name);
            logEvent("waiting.activation", name);
            // tries has already been decremented, so validate runs at 355, 350 and so on down to
            // 0, every fifth pass, and it receives the interface name.
            if (tries % 5 == 0) {
                validate(name);
            }
        }
        // The final check decides which event is reported, so leaving early because OCPP is online
        // still reports too long if the device is absent.
        if (!NetUtil.isDevPresent(name)) {
            LOG.severe("waited to long to activate: " + name);
            logEvent("waiting.activation.toolong", name);
        } else {
            logEvent("waiting.activation.done", name);
        }
    }

    /**
     * DHCP serving counts as enabled whenever the config has a dhcpd section, whatever the state
     * of its listen interface.
     */
    public boolean isDHCPDEnabled() {
        return config.getDhcpd() != null;
    }

    /**
     * Checks three lease file locations in order and reads the first readable one, returning each
     * non-empty trimmed line as one lease. With no readable file the list is empty; an IOException
     * while reading is logged, and the lines read so far are returned.
     */
    public List<String> getDHCPDLeases() {
        List<String> leases = new ArrayList<String>();
        File leasesFile = new File("/var/lib/misc/dnsmasq.leases");
        if (!leasesFile.canRead()) {
            leasesFile = new File("/var/run/dnsmasq.leases");
        }
        if (!leasesFile.canRead()) {
            leasesFile = new File("/var/run/dnsmasq/dnsmasq.leases");
        }
        if (leasesFile.canRead()) {
            try {
                FileInputStream in = new FileInputStream(leasesFile);
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    try {
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (!line.isEmpty()) {
                                leases.add(line);
                            }
                        }
                    } finally {
                        reader.close();
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "Unable to read the active dhcpd leases.", e);
            }
        }
        return leases;
    }

    /**
     * Seam for connection checks: returns true when host:port is reachable from ifDev, false
     * otherwise.
     */
    private static interface IConnectionTester {

        boolean canConnect(String host, int port, String ifDev);
    }

    /**
     * An inner class so it can call the manager's route helpers; each check adds and removes its
     * own route.
     */
    private class JavaConnectionTester implements IConnectionTester {

        /**
         * Binds a socket to a usable local address of ifDev and connects to host:port with a 30
         * second timeout. Success means returning from connect; any throwable, including a refused
         * connection or a timeout, yields false.
         */
        public boolean canConnect(String host, int port, String ifDev) {
            try {
                //java will bind the socket to this interface.
                NetworkInterface nif = NetworkInterface.getByName(ifDev);
                logEvent("connect.test", ifDev, host, port, nif);
                if (nif == null) {
                    LOG.severe("unable to check connection on dev " + ifDev);
                    return false;
                }
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                if (!inetAddresses.hasMoreElements()) {
                    LOG.severe("No ethernet device with ip on " + ifDev + " maybe no dhcp server?");
                    return false;
                } else {
                    InetAddress localInetAdress = inetAddresses.nextElement();
                    if (localInetAdress == null) {
                        LOG.severe("No ethernet device with ip on " + ifDev);
                        return false;
                    } else {
                        // Walks past link-local, loopback and IPv6 addresses and stops at the
                        // first address that passes all three checks; the checks run only while
                        // another address follows.
                        while (inetAddresses.hasMoreElements()) {

                            if (localInetAdress.isLinkLocalAddress()) {
                                LOG.warning("local ip rejected; link local (" + localInetAdress + ")");
                                localInetAdress = inetAddresses.nextElement();
                                continue;
                            }
                            if (localInetAdress.isLoopbackAddress()) {
                                LOG.warning("local ip rejected; loopback (" + localInetAdress + ")");
                                localInetAdress = inetAddresses.nextElement();
                                continue;
                            }
                            if (localInetAdress instanceof Inet6Address) {
                                LOG.warning("local ip rejected; ipv6 (" + localInetAdress + ")");
                                localInetAdress = inetAddresses.nextElement();
                                continue;
                            }
                            LOG.info("local ip selected (" + localInetAdress + ")");
                            break;
                        }
                        logEvent("connect.test", ifDev, host, port, nif, localInetAdress);
                        if (localInetAdress == null) {
                            LOG.severe("No ethernet device found with ip on " + ifDev);
                            return false;
                        } else {
                            InetAddress ipOfHost = null;
                            // tries-- >= 0 allows four lookups, at 3, 2, 1 and 0 left, with a one
                            // second sleep after each failure; if all fail, ipOfHost stays null.
                            int tries = 3;
                            while (tries-- >= 0) {
                                try {
                                    ipOfHost = InetAddress.getByName(host);
                                    break;
                                } catch (Exception e) {
                                    LOG.log(Level.SEVERE, "Unable to retrieve ip from host " + host, e);
                                    Thread.sleep(1000);
                                }
                            }
                            LOG.info("Trying to connect to " + host + "(" + ipOfHost + ") on " + port + " using local dev " + nif + " with local ip " + localInetAdress);
                            logEvent("connect.test.resolved", ipOfHost);
                            Socket soc = new Socket();
                            boolean removeForcedRouting = false;
                            // A host route to the resolved address pins the connection to this
                            // interface; removeForcedRouting records whether the route was
                            // actually added.
                            if (ipOfHost != null) {
                                removeForcedRouting = forceRoute(ifDev, GatewayUtil.getGateway(ifDev), ipOfHost.getHostAddress());
                                flushRouteCache();
                            }
                            try {
                                // Port 0 lets the system pick a local port, and binding to the
                                // chosen address makes the connection start from ifDev.
                                InetSocketAddress bindpoint = new InetSocketAddress(localInetAdress, 0);
                                soc.bind(bindpoint);
                                // Without a resolved address, the host name is used as given.
                                InetSocketAddress endpoint = new InetSocketAddress(ipOfHost != null ? ipOfHost.getHostAddress() : host, port);
                                logEvent("checking.connection", endpoint, bindpoint);
                                soc.connect(endpoint, 30000);
                            } finally {
                                try {
                                    soc.close();
                                } catch (Throwable t) {
                                }
                                // The route is removed after close even when connect threw, but
                                // only if it was added.
                                if (ipOfHost != null && removeForcedRouting) {
                                    unforceRoute(ipOfHost.getHostAddress());
                                    flushRouteCache();
                                }
                            }
                            LOG.info("Using " + ifDev + " is up ");
                            logEvent("connect.test.success", ifDev, host, port, nif, localInetAdress);
                            return true;
                        }
                    }
                }
            } catch (Throwable e) {
                logEvent("checking.connection.connect.test.failed", ifDev, host, port, e.getMessage());
                LOG.log(Level.SEVERE, "Still not able to use " + ifDev + ": " + e.getMessage(), e);
                return false;
            }
        }

        /**
         * Nests tester events under java.checker.; for example, connect.test becomes
         * dnsmasq.manager.java.checker.connect.test.
         */
        private void logEvent(String event, Object... objects) {
            DNSMasqNetworkManager.logEvent("java.checker." + event, objects);
        }
    }

    public IServer getServer() {
        return this.server;
    }

    /**
     * Maps a profile name to its interface name, or returns null when the configuration or the
     * profile is missing.
     */
    public String getInterfaceNameFromProfile(String ifProfile) {
        Map<String, InterfaceConfig> configuration = config.getConfiguration();
        if (configuration != null) {
            InterfaceConfig interfaceConfig = configuration.get(ifProfile);
            if (interfaceConfig != null) {
                return interfaceConfig.getName();
            }
        }
        return null;
    }
}
