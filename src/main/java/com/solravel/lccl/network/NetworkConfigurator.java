/*
 * Holds the board-independent part of network configuration: the stored network type, renaming of
 * old setting keys, connection diagnostics and named network presets. A preset name is looked up
 * first in the board's jar resources, then in the common jar resources, then as a file in the
 * provided presets directory and finally in its user subdirectory. Applying a preset imports its
 * properties under the settings save lock and then passes the old and new network types to
 * updateNetwork(newType, oldType). Diagnostics fill one Analysis: a per-type check, then an
 * endpoint check, then an OCPP registration check, each later step mostly running only while no
 * problem has been recorded. The list of jar presets is filled in the background at construction
 * and read by getKnownPresets.
 */
package com.solravel.lccl.network;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.board.ERTU2Board;
import com.solravel.lccl.board.ERTU3Board;
import com.solravel.lccl.board.digi.DigiBoard;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.ISOCPP;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.util.NetUtil;
import com.solravel.lccl.util.StreamGobbler;
import com.solravel.lccl.util.settings.ISettingsUpgrade;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl.util.settings.SettingsUpgradeEndsWith;
import com.solravel.lccl.util.settings.SettingsUpgradeRename;
import com.solravel.lccl.util.settings.SettingsUpgradeStartsWith;
import com.solravel.lccl.util.settings.SettingsUpgradeStartsWithRemove;
import com.solravel.lccl2.settings.api.INetworkProfileSettings;
import com.solravel.lccl2.settings.api.SettingsComponent;
import com.solravel.lccl2.settings.api.SettingsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Subclasses supply getLogger and getResourcePresetsDirForBoard. The constructor can call
 * getLogger, which happens before any subclass field initializers have run, so a subclass logger
 * must not depend on its own instance fields.
 */
public abstract class NetworkConfigurator extends NetworkUtil implements INetworkConfigurator {

    /**
     * Key fragments for settings. NETWORK_CONFIG is the "network." prefix that is joined to a
     * type's config key and to the short keys below, giving names such as network.apn or
     * network.<configKey>.apn.
     */
    public static final String PPP_NAME = "ppp.name";
    public static final String NETWORK_CONFIG = "network.";
    public static final String DOMAINNAME = "domainname";
    public static final String NETWORK_CONFIG_BRIDGE = "network.config.bridge";
    public static final String NETWORK_ROUTE = "network.route";
    public static final String NETWORK_NAMESERVER = "network.nameserver";
    public static final String NETWORK_NAMESERVER_1 = "network.nameserver.1";
    public static final String NETWORK_NAMESERVER_2 = "network.nameserver.2";
    public static final String NETWORK_NAMESERVER_3 = "network.nameserver.3";
    public static final String NETWORK_NAMESERVER_DOMAIN = "network.nameserver.domain";
    public static final String STATIC_IP = "static.ip";
    public static final String ENABLEDGATEWAY = "Enabledgateway";
    public static final String PORT2 = "port";
    public static final String PEER_NAME = "peerName";
    public static final String BR0 = "br0";

    /**
     * Short keys appended to NETWORK_CONFIG, or to the per-type prefix, when migrateNetworkKeys
     * pairs old and new key names.
     */
    public static final String BAUDRATE = "baudrate";
    public static final String SERIAL_DEVICE = "serialDevice";
    public static final String ADDRESS = "address";
    public static final String NETMASK = "netmask";
    public static final String GATEWAY = "gateway";
    public static final String NETWORK = "network";
    public static final String BROADCAST = "broadcast";
    public static final String USEPEERDNS = "usepeerdns";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String APN = "apn";
    public static final String MTU = "mtu";

    /**
     * network.configpreset holds the name of the last applied preset. createConfigPreset leaves it
     * out of new presets, and updateSettingsFromPreset overwrites it with the name being applied.
     */
    public static final String NETWORK_CONFIGPRESET = "network.configpreset";
    public static final String ETH0 = "eth0";
    public static final String ETH1 = "eth1";
    public static final String WIFI = "wifi";
    /**
     * Evaluates to "wifi0". The WIFI_AP migration builds the second interface's keys with WIFI +
     * 1, which gives "wifi1".
     */
    public static final String WIFI0 = WIFI + "0";

    /**
     * Flat key name that the ".modem.iccid.apn.mappings" suffix is renamed to.
     * getModemCCIDMappings parses the list stored under it.
     */
    public static final String MODEM_ICCID_APN_MAPPING = "map.iccid.apn";

    public static final String SSID = "ssid";
    public static final String PASSPHRASE = "passphrase";
    public static final String SECURITY = "security";

    /**
     * Declared here but not read anywhere else in this class.
     */
    public static final String ICCID_RANGE = "iccid.range";

    /**
     * May be null. canBridge, the constructor and asyncInitPresetsInResources each check for null
     * before using it.
     */
    protected final IServer server;
    protected final Settings settings;
    /**
     * Profile view taken from settings once in the constructor. All type, bridge, address and
     * preset reads in this class go through it.
     */
    protected final INetworkProfileSettings networkSettings;

    /**
     * Type read once at construction. Only getOldType and setOldType touch it;
     * updateNetwork(String) keeps its own local copy instead.
     */
    private ENetworkType oldType;

    protected abstract Logger getLogger();

    /**
     * Enum.valueOf throws IllegalArgumentException if the stored type name is not a constant of
     * ENetworkType, and NullPointerException if it is null, so construction fails on an unknown
     * stored type.
     */
    NetworkConfigurator(final IServer server, final Settings settings) {
        this.server = server;
        this.settings = settings;
        this.networkSettings = settings.getNetworkProfileSettings();
        this.oldType =
                ENetworkType.valueOf(this.networkSettings.getNetworkType());

        // Instance field initializers run before this body even though they are declared below the
        // constructor, so both directory paths are already set here. mkdirs also creates missing
        // parents, and its result is ignored.
        new File(PROVIDED_PRESETS_DIR).mkdirs();
        new File(USER_PRESETS_DIR).mkdirs();

        // Move user presets from the old store location to the new one
        try {
            // The old user preset location is network_presets/user under the server's store
            // directory, or under /media/store when there is no server.
            final String oldUserPresetsDir =
                    new File(server == null ? new File("/media/store") :
                            server.getStoreDir(), "network_presets/user")
                            .getPath();

            // A preset is moved only when no file with the same name exists at the destination.
            // When one does exist, the old file stays where it is, which also keeps the old
            // directory from being deleted below.
            for (final String preset : getPresetsOnDisk(oldUserPresetsDir)) {
                final Path destination = new File(USER_PRESETS_DIR,
                        preset + ".properties").toPath();
                if (!Files.exists(destination)) {
                    Files.move(
                            new File(oldUserPresetsDir, preset + ".properties")
                                    .toPath(),
                            destination);
                }
            }

            // The old directory and its parent are removed only once no readable .properties file
            // is listed there. If other files remain, deleteIfExists throws
            // DirectoryNotEmptyException, an IOException that is caught below.
            if (getPresetsOnDisk(oldUserPresetsDir).isEmpty()) {
                final File oldUserPresetsDirFile = new File(oldUserPresetsDir);
                Files.deleteIfExists(oldUserPresetsDirFile.toPath());
                Files.deleteIfExists(
                        oldUserPresetsDirFile.getParentFile().toPath());
            }
        } catch (IOException e) {
            // Any IOException stops the remaining moves. It is only logged, and construction
            // carries on with preset listing.
            getLogger().log(Level.SEVERE,
                    "Problem when moving old network user presets", e);
        }

        // Runs last, after both directories exist. With a null server nothing is scheduled, and
        // RESOURCE_PRESETS stays empty until syncInitPresetsInResources is called directly.
        asyncInitPresetsInResources();
    }

    private final String PROVIDED_PRESETS_DIR =
            "/opt/charger/LCCL/etc/network_presets";
    private final String USER_PRESETS_DIR =
            PROVIDED_PRESETS_DIR + "/user";
    /**
     * Names of preset resources bundled in the jar, without the .properties suffix. It is filled
     * by syncInitPresetsInResources on the server's low-priority executor and copied by
     * getKnownPresets.
     */
    private final List<String> RESOURCE_PRESETS = new ArrayList<>();

    public ENetworkType getOldType() {
        return oldType;
    }

    public void setOldType(final ENetworkType oldType) {
        this.oldType = oldType;
    }

    /**
     * Reads the stored name on every call, so it reflects a type just imported from a preset. An
     * unknown name throws IllegalArgumentException from valueOf.
     */
    @Override
    public ENetworkType getCurrentType() {
        return ENetworkType
                .valueOf(this.networkSettings.getNetworkType());
    }

    /**
     * A null argument is stored as MODEM. Any other constant is stored by its enum name, which
     * getCurrentType later reads back with valueOf.
     */
    @Override
    public void setCurrentType(ENetworkType newType) throws IOException {
        if(newType == null){
            newType = ENetworkType.MODEM;
        }

        this.networkSettings.setNetworkType(newType.name());
    }

    /**
     * Unlike getCurrentType, this parses the eth0 type by its readable name. A value that
     * parseAsReadableName cannot match falls back to ETH0_STATIC.
     */
    protected ENetworkType getNetworkTypeConfig() {
        ENetworkType ret = ENetworkType
                .parseAsReadableName(this.networkSettings.getNetworkEth0Type());
        if (ret == null) {
            ret = ENetworkType.ETH0_STATIC;
        }
        return ret;
    }

    @Override
    public boolean isBridged() {
        // The stored bridge flag is not changed here. It is only reported as false, with a warning
        // logged on every such call, while eth1 is missing. updateSettingsFromPreset is where a
        // wrong flag gets written back.
        final boolean
                bridged =
                this.networkSettings.isBridgeEnabled();
        if (bridged) {
            if (!canBridge()) {
                getLogger().warning(
                        "Retrieving bridge config as true, but the network device is not available, so retrieving as false");
                return false;
            }
        }

        return bridged;
    }

    @Override
    public boolean canBridge() {
        // Bridging requires both a supported board (ERTU3Board or DigiBoard, or no server at all)
        // and an eth1 entry under /sys/class/net. Any other board returns false even when eth1
        // exists.
        if (server == null || server.getBoard() instanceof ERTU3Board || server
                .getBoard() instanceof DigiBoard) {
            return new File("/sys/class/net/eth1").exists();
        }

        return false;
    }

    /**
     * Builds the ordered list of key upgrades for the given type. Building it is not free of side
     * effects: with a non-null type, migrateNetworkKeys splits a comma-separated first nameserver
     * straight into the profile settings. With a null type, both type-dependent steps are skipped.
     */
    public static List<ISettingsUpgrade> getConfigUpgraders(
            final ENetworkType type,
            final Settings settings) {
        List<ISettingsUpgrade> ret = new ArrayList<>();

        if (type != null) {
            // Pairs the type's own APN key, network.<configKey>.apn, with the plain apn key.
            ret.add(new SettingsUpgradeRename(NETWORK_CONFIG + type
                    .getConfigKey()
                    + "." + APN, APN));
        }

        // Pairs the old "network.configpresent" key with network.configpreset.
        ret.add(new SettingsUpgradeRename("network.configpresent",
                NETWORK_CONFIGPRESET));
        // Pairs the network.config. prefix with network., so a key such as network.config.apn
        // falls under this rule. The override keeps exactly network.config.bridge out of it, so
        // that key, which is NETWORK_CONFIG_BRIDGE, keeps its name.
        ret.add(new SettingsUpgradeStartsWith("network.config.",
                NETWORK_CONFIG) {
            @Override
            protected boolean mustUpgrade(final String oldKey) {
                return super.mustUpgrade(oldKey) && !NETWORK_CONFIG_BRIDGE
                        .equals(oldKey);
            }
        });

        ret.add(new SettingsUpgradeEndsWith("modem.iccid.apn.mappings",
                MODEM_ICCID_APN_MAPPING));

        // One prefix pair per enum constant, network.<NAME>. to network.<configKey>. When a
        // constant's name equals its config key, the two prefixes are identical.
        for (ENetworkType t : ENetworkType.values()) {
            // Keys stored under the enum name move to the config key
            ret.add(new SettingsUpgradeStartsWith(
                    NETWORK_CONFIG + t.name() + ".", NETWORK_CONFIG + t
                    .getConfigKey() + "."));
        }

        if (type != null) {
            Logger.getLogger(NetworkConfigurator.class.getSimpleName())
                    .info("Migrating network keys for type " + type);
            // Added after the prefix rules above, so the type-specific renames appear later in the
            // list than any key moved from an enum-name prefix.
            ret.addAll(migrateNetworkKeys(type, settings));
        }

        // Drops every key under the network.ROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM. prefix.
        ret.add(new SettingsUpgradeStartsWithRemove(
                NETWORK_CONFIG + "ROUTER_NATETH1_TO_ETH0_FALLBACK_MODEM" + "."));

        // Both spellings, iccId and iccid, map to the same ICCIDCache key.
        ret.add(new SettingsUpgradeRename("iccId", "ICCIDCache"));
        ret.add(new SettingsUpgradeRename("iccid", "ICCIDCache"));
        ret.add(new SettingsUpgradeRename("imsi", "IMSICache"));

        ret.add(new SettingsUpgradeRename("internal.network.dnsmasq.checktcpnameserver.override",
                "internal.network.dnsmasq.check.nameserver.override"));

        return ret;
    }

    /**
     * Pairs the per-type key with the flat one. For a type whose config key is k and the key
     * "apn", the pair is network.k.apn to network.apn.
     */
    private static ISettingsUpgrade migrateNetworkKey(
            final ENetworkType type,
            final String key) {
        return new SettingsUpgradeRename(
                NETWORK_CONFIG + type.getConfigKey() + "." + key,
                NETWORK_CONFIG + key);
    }

    /**
     * Returns the generic APN renames plus the renames for the given type. Its caller,
     * getConfigUpgraders, only calls it with a non-null type, which the switch below needs because
     * switching on a null enum throws NullPointerException.
     */
    private static List<ISettingsUpgrade> migrateNetworkKeys(
            final ENetworkType type,
            final Settings settings) {
        final List<ISettingsUpgrade> ret = new ArrayList<>();

        final INetworkProfileSettings profile =
                settings.getNetworkProfileSettings();

        // Split a comma separated first nameserver over the following slots
        final String nameserver1 =
                profile.getNameserver(1);
        if (nameserver1.contains(",")) {
            String[] nameservers1 = nameserver1.split(",", -1);

            // Shift the old slots 2 and 3 down to 3 and 4 before overwriting 2, otherwise the
            // second comma entry would overwrite slot 2 before it was copied. Only the first two
            // comma parts are kept; a value like "a,b,c" loses "c", and empty parts such as a
            // trailing comma are kept as empty values.
            profile.setNameserver(4,
                    profile.getNameserver(3));
            profile.setNameserver(3,
                    profile.getNameserver(2));
            profile.setNameserver(2,
                    nameservers1[1]);
            profile.setNameserver(1,
                    nameservers1[0]);
        }

        // These four renames are added for every type, before the type-specific ones. "APN-Name"
        // and the bare "apn" both map to network.apn.
        ret.add(new SettingsUpgradeRename("APN-Name", NETWORK_CONFIG + APN));
        ret.add(new SettingsUpgradeRename(APN, NETWORK_CONFIG + APN));
        ret.add(new SettingsUpgradeRename("APN-User", NETWORK_CONFIG + USERNAME));
        ret.add(new SettingsUpgradeRename("APN-Password", NETWORK_CONFIG + PASSWORD));

        // Types without a case here add nothing beyond the generic renames above.
        switch (type) {
            // The router type keeps two interfaces' addresses under ".0" and ".1" suffixes. The
            // suffixes stay in the new names, for example network.<configKey>.address.1 becomes
            // network.address.1.
            case ROUTER_NATETHMODEM:
                ret.add(migrateNetworkKey(type, MODEM_ICCID_APN_MAPPING));
                ret.add(migrateNetworkKey(type, USERNAME));
                ret.add(migrateNetworkKey(type, PASSWORD));
                ret.add(migrateNetworkKey(type, SERIAL_DEVICE));
                ret.add(migrateNetworkKey(type, BAUDRATE));
                ret.add(migrateNetworkKey(type, USEPEERDNS));
                ret.add(migrateNetworkKey(type, ETH0 + ".type"));

                ret.add(migrateNetworkKey(type, ETH0 + ".dhcp.enabled"));

                ret.add(migrateNetworkKey(type, "privateStaticIp.0"));

                ret.add(migrateNetworkKey(type, NETMASK + ".0"));
                ret.add(migrateNetworkKey(type, GATEWAY + ".0"));
                ret.add(migrateNetworkKey(type, ADDRESS + ".0"));
                ret.add(migrateNetworkKey(type, BROADCAST + ".0"));
                ret.add(migrateNetworkKey(type, NETWORK + ".0"));

                ret.add(migrateNetworkKey(type, "dhcpd.enabled"));

                ret.add(migrateNetworkKey(type, "privateStaticIp.1"));

                ret.add(migrateNetworkKey(type, NETMASK + ".1"));
                ret.add(migrateNetworkKey(type, GATEWAY + ".1"));
                ret.add(migrateNetworkKey(type, ADDRESS + ".1"));
                ret.add(migrateNetworkKey(type, BROADCAST + ".1"));
                ret.add(migrateNetworkKey(type, NETWORK + ".1"));

                ret.add(migrateNetworkKey(type, "dhcp.range.1"));
                ret.add(migrateNetworkKey(type, "dhcp.range.2"));
                ret.add(migrateNetworkKey(type,
                        "dhcp.default.lease.time"));
                ret.add(migrateNetworkKey(type, "dhcp.max.lease.time"));

                ret.add(migrateNetworkKey(type, DOMAINNAME));

                break;
            // The static type moves only the address block. There are no modem keys to move for
            // it.
            case ETH0_STATIC:
                ret.add(migrateNetworkKey(type, "privateStaticIp"));
                ret.add(migrateNetworkKey(type, BROADCAST));
                ret.add(migrateNetworkKey(type, NETWORK));

                ret.add(migrateNetworkKey(type, NETMASK));
                ret.add(migrateNetworkKey(type, GATEWAY));
                ret.add(migrateNetworkKey(type, ADDRESS));
                break;
            // For DHCP only the address key moves.
            case ETH0_DHCP:
                ret.add(migrateNetworkKey(type, ADDRESS));
                break;
            // The NAT-to-modem type moves the modem keys, the single-interface address block and
            // the ".0"/".1" addresses.
            case ROUTER_NATETH0_TO_MODEM:
                ret.add(migrateNetworkKey(type, MODEM_ICCID_APN_MAPPING));
                ret.add(migrateNetworkKey(type, USERNAME));
                ret.add(migrateNetworkKey(type, PASSWORD));
                ret.add(migrateNetworkKey(type, SERIAL_DEVICE));
                ret.add(migrateNetworkKey(type, BAUDRATE));
                ret.add(migrateNetworkKey(type, USEPEERDNS));

                ret.add(migrateNetworkKey(type, ETH0 + ".type"));
                ret.add(migrateNetworkKey(type, "privateStaticIp"));
                ret.add(migrateNetworkKey(type, BROADCAST));
                ret.add(migrateNetworkKey(type, NETWORK));
                ret.add(migrateNetworkKey(type, NETMASK));
                ret.add(migrateNetworkKey(type, GATEWAY));
                ret.add(migrateNetworkKey(type, "eth.device"));
                ret.add(migrateNetworkKey(type, "dhcp.enabled"));

                ret.add(migrateNetworkKey(type, "dhcp.range.1"));
                ret.add(migrateNetworkKey(type, "dhcp.range.2"));
                ret.add(migrateNetworkKey(type,
                        "dhcp.default.lease.time"));
                ret.add(migrateNetworkKey(type, "dhcp.max.lease.time"));

                ret.add(migrateNetworkKey(type, ADDRESS + ".0"));
                ret.add(migrateNetworkKey(type, BROADCAST + ".0"));
                ret.add(migrateNetworkKey(type, NETWORK + ".0"));

                ret.add(migrateNetworkKey(type, ADDRESS + ".1"));
                ret.add(migrateNetworkKey(type, BROADCAST + ".1"));
                ret.add(migrateNetworkKey(type, NETWORK + ".1"));

                ret.add(migrateNetworkKey(type, DOMAINNAME));

                break;

            // The modem-only type moves the modem keys together with a static address block.
            case MODEM:
                ret.add(migrateNetworkKey(type, MODEM_ICCID_APN_MAPPING));
                ret.add(migrateNetworkKey(type, USERNAME));
                ret.add(migrateNetworkKey(type, PASSWORD));
                ret.add(migrateNetworkKey(type, SERIAL_DEVICE));
                ret.add(migrateNetworkKey(type, BAUDRATE));
                ret.add(migrateNetworkKey(type, USEPEERDNS));
                ret.add(migrateNetworkKey(type, ETH0 + ".type"));
                ret.add(migrateNetworkKey(type, "privateStaticIp"));

                ret.add(migrateNetworkKey(type, NETMASK));
                ret.add(migrateNetworkKey(type, GATEWAY));
                ret.add(migrateNetworkKey(type, ADDRESS));
                break;
            // Same as MODEM apart from key order. Both fallback types keep their modem keys as
            // well.
            case ETH0_STATIC_FALLBACK_MODEM:
                ret.add(migrateNetworkKey(type, MODEM_ICCID_APN_MAPPING));
                ret.add(migrateNetworkKey(type, USERNAME));
                ret.add(migrateNetworkKey(type, PASSWORD));
                ret.add(migrateNetworkKey(type, SERIAL_DEVICE));
                ret.add(migrateNetworkKey(type, BAUDRATE));
                ret.add(migrateNetworkKey(type, USEPEERDNS));

                ret.add(migrateNetworkKey(type, ETH0 + ".type"));
                ret.add(migrateNetworkKey(type, "privateStaticIp"));
                ret.add(migrateNetworkKey(type, NETMASK));
                ret.add(migrateNetworkKey(type, GATEWAY));
                ret.add(migrateNetworkKey(type, ADDRESS));
                break;
            // The DHCP fallback has no static address keys, so only the modem keys and the eth0
            // type move.
            case ETH0_DHCP_FALLBACK_MODEM:
                ret.add(migrateNetworkKey(type, MODEM_ICCID_APN_MAPPING));
                ret.add(migrateNetworkKey(type, USERNAME));
                ret.add(migrateNetworkKey(type, PASSWORD));
                ret.add(migrateNetworkKey(type, SERIAL_DEVICE));
                ret.add(migrateNetworkKey(type, BAUDRATE));
                ret.add(migrateNetworkKey(type, USEPEERDNS));

                ret.add(migrateNetworkKey(type, ETH0 + ".type"));
                break;
            // The access point type also has keys whose interface name is a suffix, such as
            // ".wifi0". Those are handled one by one below, because migrateNetworkKey cannot move
            // a suffix.
            case WIFI_AP:
                ret.add(migrateNetworkKey(type, "privateStaticIp"));
                ret.add(migrateNetworkKey(type, NETMASK));
                ret.add(migrateNetworkKey(type, GATEWAY));
                ret.add(migrateNetworkKey(type, DOMAINNAME));
                ret.add(migrateNetworkKey(type, ADDRESS));

                // Per-type prefix, for example network.<configKey>.ssid.wifi0 becomes
                // network.wifi0.ssid. Shared values such as network, gateway, broadcast and the
                // DHCP settings become flat keys, while netmask and privateStaticIp stay under
                // wifi0.
                String prefix = NETWORK_CONFIG + type.getConfigKey() + ".";

                ret.add(
                        new SettingsUpgradeRename(prefix + DOMAINNAME + ".wifi0",
                                NETWORK_CONFIG + DOMAINNAME));
                ret.add(
                        new SettingsUpgradeRename(prefix + SSID + ".wifi0",
                                NETWORK_CONFIG + WIFI0 + "." + SSID));
                ret.add(new SettingsUpgradeRename(prefix + PASSPHRASE + ".wifi0",
                        NETWORK_CONFIG + WIFI0 + "." + PASSPHRASE));
                ret.add(
                        new SettingsUpgradeRename(prefix + "ssid.hidden.wifi0",
                                NETWORK_CONFIG + WIFI0 + "." + "ssid.hidden"));

                ret.add(new SettingsUpgradeRename(
                        prefix + "privateStaticIp" + ".wifi0",
                        NETWORK_CONFIG + WIFI0 + "." + "privateStaticIp"));
                ret.add(new SettingsUpgradeRename(prefix + NETWORK + ".wifi0",
                        NETWORK_CONFIG + NETWORK));

                ret.add(new SettingsUpgradeRename(prefix + NETMASK + ".wifi0",
                        NETWORK_CONFIG + WIFI0 + "." + NETMASK));

                ret.add(new SettingsUpgradeRename(prefix + GATEWAY + ".wifi0",
                        NETWORK_CONFIG + GATEWAY));

                ret.add(new SettingsUpgradeRename(
                        prefix + BROADCAST + ".wifi0",
                        NETWORK_CONFIG + BROADCAST));

                ret.add(
                        new SettingsUpgradeRename(prefix + "dhcp.enabled" + ".wifi0",
                                NETWORK_CONFIG + "dhcp.enabled"));
                ret.add(
                        new SettingsUpgradeRename(prefix + "dhcpd.enabled" + ".wifi0",
                                NETWORK_CONFIG + "dhcpd.enabled"));

                ret.add(new SettingsUpgradeRename(
                        prefix + "dhcp.range.1" + ".wifi0",
                        NETWORK_CONFIG + "dhcp.range.1"));
                ret.add(new SettingsUpgradeRename(
                        prefix + "dhcp.range.2" + ".wifi0",
                        NETWORK_CONFIG + "dhcp.range.2"));
                ret.add(new SettingsUpgradeRename(
                        prefix + "dhcp.default.lease.time" + ".wifi0",
                        NETWORK_CONFIG + "dhcp.default.lease.time"));
                ret.add(new SettingsUpgradeRename(
                        prefix + "dhcp.max.lease.time" + ".wifi0",
                        NETWORK_CONFIG + "dhcp.max.lease.time"));

                ret.add(new SettingsUpgradeRename(
                        prefix + ETH0 + ".dhcp.enabled" + ".wifi0",
                        NETWORK_CONFIG + ETH0 + ".dhcp.enabled"));

                // WIFI + 1 concatenates the int onto the string, giving
                // network.wifi1.station.enabled. These four keys describe the second interface's
                // station settings.
                ret.add(new SettingsUpgradeRename(
                        prefix + "station.enabled.wifi1",
                        NETWORK_CONFIG + WIFI + 1 + ".station.enabled"));
                ret.add(new SettingsUpgradeRename(prefix + SSID + ".wifi1",
                        NETWORK_CONFIG + WIFI + 1 + "." + SSID));
                ret.add(new SettingsUpgradeRename(
                        prefix + SECURITY + ".wifi1",
                        NETWORK_CONFIG + WIFI + 1 + "." + SECURITY));
                ret.add(new SettingsUpgradeRename(
                        prefix + PASSPHRASE + ".wifi1",
                        NETWORK_CONFIG + WIFI + 1 + "." + PASSPHRASE));

                break;
        }

        return ret;
    }

    /**
     * getCSQValue and getBERValue each parse a separate getCSQ call, so the two values can come
     * from different modem replies.
     */
    @Override
    public String getCSQValue() {
        return parseCSQStr(getCSQ());
    }

    @Override
    public String getBERValue() {
        return parseBERStr(getCSQ());
    }

    /**
     * Returns "UNKNOWN" for a null, blank or "UNKNOWN" reply. Otherwise it takes the CSQ part
     * through parseCSQStr, converts it with parseRSSI, and turns the result into text with + "".
     */
    @Override
    public String getRSSIValue() {
        String
                csq =
                getCSQ();

        if ((csq == null) || csq.trim().isEmpty() || "UNKNOWN"
                .equals(csq.trim())) {
            csq = null;
        } else {
            csq = parseRSSI(parseCSQStr(csq)) + "";
        }

        return csq == null ? "UNKNOWN" : csq;
    }

    @Override
    public String getDmesg() {
        return troubleShoot("dmesg");
    }

    /**
     * Runs the command without a shell, with each array element as one argument. The result is the
     * collected standard output followed by three newlines and "RETURNED: <exit code>".
     * troubleShootAnalysisEndpoint relies on finding "RETURNED: 0" in that text.
     */
    @Override
    public String troubleShoot(String... command) {
        // Stays Integer.MIN_VALUE when exec or waitFor fails, so a failure reads "RETURNED:
        // -2147483648" and never matches "RETURNED: 0".
        int returnValue = Integer.MIN_VALUE;
        StreamGobbler writer = null;
        String data = "";

        try {
            Process proc = Runtime.getRuntime().exec(command);

            // Collect the normal output of the command
            writer = new StreamGobbler(proc.getInputStream());
            writer.start();

            try {
                // waitFor has no timeout, so a command that never exits blocks this call.
                returnValue = proc.waitFor();

            } finally {
                // Runs even when waitFor is interrupted. It interrupts the reader thread if that
                // thread is still running, and any failure while doing so is only logged.
                try {
                    if (writer.isAlive()) {
                        writer.interrupt();
                    }
                } catch (Throwable t) {
                    getLogger().log(Level.SEVERE,
                            "Unable to stop process stream gobbler", t);
                }
            }

            Thread.yield();

            // Allows the reader up to 10 * 1000 = 10,000 ms to finish before its text is taken.
            writer.waitForDone(10 * 1000);

            // String concatenation takes the reader's toString(), which supplies the collected
            // output.
            data = data + writer;
        } catch (Throwable t) {
            getLogger().log(Level.SEVERE, "Unable to execute command", t);

            // On any failure, a fixed line and the exception message go into the text in place of
            // the command output.
            data = data + "Unable to execute command\n";
            data = data + t.getMessage() + "\n";
        }

        data = data + "\n\n\n" + "RETURNED: " + returnValue;

        return data;
    }

    @Override
    public String troubleShootResolveHost(final String host) {
        // Joins the getent, dnsLookup and nslookup results with blank lines. Because the endpoint
        // check searches the whole text for "RETURNED: 0", a zero exit from either getent or
        // nslookup counts as resolved.
        return troubleShoot("/usr/bin/getent", "hosts", host) + "\n\n" +
                dnsLookup(host) + "\n\n" +
                troubleShoot("nslookup", host);
    }

    /**
     * Only MODEM, ETH0_STATIC and ETH0_DHCP get detailed checks. For any other type the Analysis
     * holds just the log line and, on ERTU2Board, the tools recommendation.
     */
    @Override
    public Analysis troubleShootAnalysis(
            final ChargePointServer server) {
        final Analysis ret = new Analysis();

        final ENetworkType type = getCurrentType();

        ret.addLog("Analysis for " + type);

        if (type == null) {
            ret.addProblem("Network type is empty or unsupported");
            ret.addRecommendation(
                    "Check network config and try to apply the settings again.");
        } else {
            // An advisory for ERTU2Board only. It is added as a recommendation and does not count
            // as a problem.
            if (server.getBoard() instanceof ERTU2Board) {
                ret.addRecommendation(
                        "eRTU2 or eRTU3 possible that not all analysis tools have been installed.");
            }

            switch (type) {
                case MODEM:
                    troubleShootAnalysisModem(ret, server);
                    break;
                case ETH0_STATIC:
                    troubleShootAnalysisStatic(ret, server);
                    break;
                case ETH0_DHCP:
                    troubleShootAnalysisDHCP(ret, server);
                    break;
            }
        }

        return ret;
    }

    /**
     * Gets the live address of the local interface and rejects loopback and link-local addresses.
     * It then requires that address to equal the configured privateStaticIp before checking the
     * other fields as IPv4, and reaches the endpoint check only when the Analysis holds no
     * problem.
     */
    protected void troubleShootAnalysisStatic(
            final Analysis ret,
            final ChargePointServer server) {
        String ipHost = null;
        try {
            ipHost = NetUtil.getHostFromSystem(this.networkSettings
                    .getLocalInterface());
        } catch (SocketException | UnknownHostException e) {
            // A lookup failure is only logged. It leaves ipHost null, which is then reported as a
            // missing address.
            getLogger().log(Level.SEVERE, "", e);
        }

        if (ipHost != null) {
            ipHost = ipHost.trim();
        }

        if (ipHost == null || ipHost.isEmpty()) {
            ret.addProblem("Unable to determine IP address of host");
            ret.addRecommendation(
                    "Check if network cable is properly attached.");
        } else {
            if (ipHost.startsWith("127.") || ipHost.equals("::1")
                    || ipHost.startsWith("169.254.")) {
                ret.addProblem(
                        "Unable to determine IP address of host, only have an loopback address: " +
                                ipHost);
                ret.addRecommendation(
                        "Check if network cable is properly attached.");
            } else {
                // makeCleanString turns blank settings into null, so an empty field reaches the
                // checks below as null rather than "".
                final String pstaticIP = makeCleanString(
                        this.networkSettings.getNetworkPrivateStaticIp());
                final String network = makeCleanString(
                        this.networkSettings.getNetworkNetwork());
                final String gateway = makeCleanString(
                        this.networkSettings.getNetworkGateway());
                final String netmask = makeCleanString(
                        this.networkSettings.getNetworkNetmask());
                final String broadcast = makeCleanString(
                        this.networkSettings.getNetworkBroadcast());

                if (pstaticIP == null) {
                    ret.addProblem("The privateStaticIp is empty");
                    ret.addRecommendation("Check network config.");
                } else if (!ipHost.equals(pstaticIP)) {
                    ret.addProblem(
                            "The current ip address '" + ipHost +
                                    "' is not the same as the config: " +
                                    pstaticIP);
                    ret.addRecommendation("Check network config.");
                    ret.addRecommendation(
                            "Reapply network config again and/or reboot again.");
                } else {
                    // Network, gateway, netmask and broadcast are checked only for an IPv4 static
                    // address. An IPv6 address gets just an advisory, and anything else is
                    // reported as invalid.
                    if (NetUtil.ValidateIP.isValidIPV4(pstaticIP)) {
                        if (!NetUtil.ValidateIP.isValidIPV4(network)) {
                            ret.addProblem(
                                    "Invalid network address: " + network);
                        }
                        if (!NetUtil.ValidateIP.isValidIPV4(gateway)) {
                            ret.addProblem(
                                    "Invalid gateway address: " + gateway);
                        }
                        if (!NetUtil.ValidateIP.isValidIPV4(netmask)) {
                            ret.addProblem("Invalid netmask: " + netmask);
                        }
                        if (!NetUtil.ValidateIP.isValidIPV4(broadcast)) {
                            ret.addProblem(
                                    "Invalid broadcast address: " + broadcast);
                        }

                        // Adds the recommendation once, however many of the four fields above
                        // failed.
                        if (ret.getProblemFound()) {
                            ret.addRecommendation("Check network config.");
                        }
                    } else if (NetUtil.ValidateIP.isValidIPV6(pstaticIP)) {
                        ret.addRecommendation(
                                "Unable to check if ipv6 is valid; double check config.");
                    } else {
                        ret.addProblem("The static ip address '" + pstaticIP +
                                "' is not a valid ipv4 or ipv6 address.");
                        ret.addRecommendation("Check network config.");
                    }
                }
            }
        }

        if (!ret.getProblemFound()) {
            troubleShootAnalysisEndpoint(ret, server);
        }
    }

    /**
     * Same address checks as the static path, but there is nothing configured to compare with.
     * Every failure adds DHCP hints that include eth0's MAC address, read through NetUtil.
     */
    protected void troubleShootAnalysisDHCP(
            final Analysis ret,
            final ChargePointServer server) {
        String ipHost = null;
        try {
            ipHost = NetUtil.getHostFromSystem(this.networkSettings
                    .getLocalInterface());
        } catch (SocketException | UnknownHostException e) {
            getLogger().log(Level.SEVERE, "", e);
        }
        if (ipHost != null) {
            ipHost = ipHost.trim();
        }

        if (ipHost == null || ipHost.isEmpty()) {
            ret.addProblem("Unable to determine IP address of host");
            ret.addRecommendation(
                    "Check if network cable is properly attached.");
            ret.addRecommendation(
                    "Check if dhcp server is available on the network.");
            ret.addRecommendation(
                    "Check if this mac-address '" + NetUtil.getMacAddress(ETH0)
                            + "' is allowed an ip by the dhcp server.");
        } else {
            if (ipHost.startsWith("127.") || ipHost.equals("::1")
                    || ipHost.startsWith("169.254.")) {
                ret.addProblem(
                        "Unable to determine IP address of host, only have an loopback address: " +
                                ipHost);
                ret.addRecommendation(
                        "Check if network cable is properly attached.");
                ret.addRecommendation(
                        "Check if dhcp server is available on the network.");
                ret.addRecommendation(
                        "Check if this mac-address '" + NetUtil.getMacAddress(ETH0)
                                + "' is allowed an ip by the dhcp server.");
            }
        }

        // The endpoint and OCPP checks run only when no address problem was found.
        if (!ret.getProblemFound()) {
            troubleShootAnalysisEndpoint(ret, server);
        }
    }

    /**
     * Checks the modem settings, the init script output, the signal quality, the SIM identifiers,
     * PPP authentication and the modem address, in that order. Unlike the Ethernet paths, it
     * always continues to the endpoint check, whatever was found.
     */
    protected void troubleShootAnalysisModem(
            final Analysis ret,
            final ChargePointServer server) {

        final String apn = makeCleanString(this.networkSettings.getApnName());
        final String userName = makeCleanString(this.networkSettings.getApnUser());
        final String password =
                makeCleanString(this.networkSettings.getApnPassword());
        final String peerName =
                makeCleanString(this.networkSettings.getPppName());
        String
                serialDevice =
                makeCleanString(this.networkSettings.getNetworkSerialDevice());
        final int
                baudrate = this.networkSettings.getNetworkBaudrate();

        // A blank setting has already become null through makeCleanString, so messages read, for
        // example, "Invalid apn: null".
        if (apn == null) {
            ret.addProblem("Invalid apn: " + apn);
        }
        if (userName == null) {
            ret.addProblem("No apn user name: " + userName);
        }
        if (password == null) {
            ret.addProblem("No apn password: " + password);
        }
        if (peerName == null) {
            ret.addProblem("Invalid ppp peer name: " + peerName);
        }
        if (serialDevice == null) {
            ret.addProblem("Invalid serial device: " + serialDevice);
        }
        // Accepted range is 9600 to 100000000 inclusive. A baudrate of 9600 passes, and 4800 is
        // reported.
        if (baudrate < 9600 || baudrate > 100000000) {
            ret.addProblem("Invalid baudrate: " + baudrate);
        }

        final String modemInit = getModemInitScriptResult();
        // "error" anywhere in the init script output, in any case, counts as a failed init. A
        // blank output counts as not yet initialized.
        if (modemInit.toLowerCase().contains("error")) {
            ret.addProblem("Errors in modem init");
        } else if (modemInit.trim().isEmpty()) {
            ret.addProblem("Modem not initialized yet?");
        }

        String csq = getCSQ();

        if (csq != null) {
            // Takes the number before the first comma. For example, "+CSQ: 15,99" becomes "15" and
            // is parsed as 15.
            csq = csq.replace("+CSQ: ", "");

            int i = csq.indexOf(",");
            if (i >= 0) {
                csq = csq.substring(0, i);
            }

            try {
                final int c = Integer.parseInt(csq);
                // 0 and anything from 99 up are out of range, since 99 is the AT+CSQ "not known"
                // value. 1 to 10 count as low. 11 to 98 add nothing.
                if (c <= 0 || c >= 99) {
                    ret.addProblem("CSQ is out of range: " + c);
                    ret.addRecommendation("Check antenna");
                } else if (c <= 10) {
                    ret.addProblem("CSQ is low: " + c);
                    ret.addRecommendation("Check antenna.");
                    ret.addRecommendation(
                            "Try other antenna.");
                    ret.addRecommendation(
                            "Check if the telephone mast in the area can be reached with your own mobile. ");
                }
            } catch (NumberFormatException e) {
                ret.addProblem("Unable to parse csq.");
            }
        } else {
            // A missing CSQ reply adds only a recommendation, so on its own it does not stop later
            // problem-gated steps.
            ret.addRecommendation(
                    "Reapply network config: result of modem init script not found");
        }

        final String imsi = makeCleanString(getIMSI());
        // A blank reply, or one containing "ERROR" or "error", counts as an invalid IMSI. The
        // ICCID check below uses the same rule.
        if (imsi == null || imsi.contains("ERROR") || imsi
                .contains("error")) {
            ret.addProblem("Invalid IMSI");
            ret.addRecommendation("IMSI is missing maybe broken modem.");
            ret.addRecommendation("Refit sim card in modem");
            ret.addRecommendation("Replace sim card in modem.");
            ret.addRecommendation("Replace modem.");
        }

        final String iccid = makeCleanString(getICCID());
        if (iccid == null || iccid.contains("ERROR") || iccid
                .contains("error")) {
            ret.addProblem(
                    "no ICCID: missing sim card or unable to read the sim card.");
            ret.addRecommendation("Add sim card in modem.");
            ret.addRecommendation("Refit sim card in modem");
            ret.addRecommendation("Replace sim card in modem.");
            ret.addRecommendation("Replace modem.");
        }

        boolean
                onlyAuthfault =
                false;
        // Authentication counts as successful only when the LCP handshake output contains
        // "authack" in any case.
        if (!getModemLCPHandshakeResult().toLowerCase()
                .contains("AuthAck".toLowerCase())) {
            ret.addProblem("GPRS authorization failed");
            ret.addRecommendation(
                    "Check apn, username and password in modem config.");
            onlyAuthfault = true;
        }

        String ipHost = null;
        try {
            // The modem address comes from the modem interface in the hardware settings, not from
            // the local interface the Ethernet paths use. Any Throwable is logged and leaves
            // ipHost null.
            ipHost = NetUtil.getHostFromSystem(this.settings.getHardwareSettings()
                    .getModemInterface());
        } catch (Throwable e) {
            getLogger().log(Level.SEVERE, "", e);
        }
        if (ipHost != null) {
            ipHost = ipHost.trim();
        }
        // Besides blank and 127.x addresses, any text containing "localhost" is rejected.
        if (ipHost == null || ipHost.isEmpty() || ipHost
                .startsWith("127.") || ipHost.contains("localhost")) {
            ret.addProblem("Unable to determine IP address of modem");
            ret.addRecommendation(
                    "Check apn, username and password in modem config.");
        }

        troubleShootAnalysisEndpoint(ret, server);
    }

    /**
     * Checks the configured OCPP endpoint in stages: it parses the URI, matches the scheme to the
     * OCPP flavour, resolves the host name, opens a TCP connection and sends an HTTP GET. The
     * later network stages run only while the whole Analysis has no problem, and the registration
     * check runs only if none was found by the end.
     */
    protected void troubleShootAnalysisEndpoint(
            final Analysis ret,
            final ChargePointServer server) {
        String location =
                makeCleanString(this.settings.getConfigProfileSettings()
                        .getOcppEndpointLocation());
        if (location == null) {
            ret.addProblem("No ocpp server endpoint location configured");
            ret.addRecommendation("Check the endpoint configuration.");
        } else {
            URI uri = null;
            try {
                // A parse failure records a problem and leaves uri null. The remaining stages are
                // then skipped, and so is the final OCPP check.
                uri = new URI(location);
            } catch (Throwable t) {
                ret.addProblem(
                        "Invalid ocpp server endpoint location URI configured: " +
                                t.getMessage());
                ret.addRecommendation("Check the endpoint configuration.");
            }

            // A relative location such as "host/path" has no scheme and is rejected here.
            if (uri != null && !uri.isAbsolute()) {
                ret.addProblem(
                        "Invalid ocpp server endpoint location URI configured, only absolute URI's are allowed.");
                ret.addRecommendation(
                        "Check the endpoint configuration, and use the 'ws://host/path/' or 'http://host/path/endpoint' format.");
            } else {
                if (uri != null) {
                    final IOCPP
                            ocpp = server.getChargePoint().getOcpp();
                    if (ocpp != null) {
                        // The substring test makes "ws" match both ws and wss, and "http" match
                        // both http and https. A non-null ocpp must be an IJOCPP for ws schemes
                        // and an ISOCPP for http schemes.
                        if (uri.getScheme().contains("ws")) {
                            if (!(ocpp instanceof IJOCPP)) {
                                ret.addProblem(
                                        "Invalid ocpp server endpoint location URI configured for ocpp type: " +
                                                ocpp.getClass()
                                                        .getSimpleName());
                                ret.addRecommendation(
                                        "Check the endpoint configuration, and use the 'ws://host/path/' format.");
                                ret.addRecommendation(
                                        "Change ocpp type to OCPP-j");
                            }
                        } else if (uri.getScheme().contains("http")) {
                            if (!(ocpp instanceof ISOCPP)) {
                                ret.addProblem(
                                        "Invalid ocpp server endpoint location URI configured for ocpp type: " +
                                                ocpp.getClass()
                                                        .getSimpleName());
                                ret.addRecommendation(
                                        "Check the endpoint configuration, and use the 'http://host/path/endpoint' format.");
                                ret.addRecommendation(
                                        "Change ocpp type to OCPP-S");
                            }
                        }
                    }

                    // An absolute URI without an authority, such as "ws:endpoint", has a null host
                    // and is rejected here.
                    String host = makeCleanString(uri.getHost());
                    if (host == null) {
                        ret.addProblem(
                                "Invalid ocpp server endpoint location URI configured, only absolute URI's are allowed.");
                    } else {
                        // A literal IP address skips name resolution. A name always gets the
                        // advice to use an IP address, even when it resolves.
                        if (!NetUtil.ValidateIP.isValidIP(host)) {
                            String
                                    resolve =
                                    troubleShootResolveHost(host);
                            if (!resolve
                                    .toUpperCase().contains("RETURNED: 0")) {
                                ret.addProblem(
                                        "Unable to dns resolve the endpoint host: " +
                                                host);
                                ret.addRecommendation(
                                        "Check endpoint configuration.");
                                ret.addRecommendation(
                                        "Check DNS/resolve configuration.");

                                // Only in MODEM mode with peer DNS turned off is enabling peer DNS
                                // suggested.
                                if (getCurrentType() == ENetworkType.MODEM) {
                                    boolean
                                            usepeerdns =
                                            this.networkSettings.isNetworkUsePeerDNS();

                                    if (!usepeerdns) {
                                        ret.addRecommendation(
                                                "Try with 'use peer dns' enabled in the modem configuration");
                                    }
                                }
                            }

                            ret.addRecommendation(
                                    "Use ip-address in endpoint location, instead of DNS names.");
                        }

                        // Reached only if no problem was recorded anywhere so far, including in
                        // the per-type checks that ran before this method.
                        if (!ret.getProblemFound()) {
                            int port = uri.getPort();

                            if (port == -1) {
                                switch (uri.getScheme()) {
                                    case "ws":
                                        port = 80;
                                        break;
                                    case "http":
                                        port = 80;
                                        break;
                                    case "wss":
                                        port = 443;
                                        break;
                                    case "https":
                                        port = 443;
                                        break;
                                }
                            }

                            if(port == -1){
                                ret.addProblem("Unknown schema in endpoint");
                            }else{
                                // canOpenSocket connects without a timeout argument, so an
                                // unreachable host blocks for as long as the operating system's
                                // connect timeout.
                                if (!canOpenSocket(host, port)) {
                                    ret.addProblem(
                                            "Unable to open a TCP connection to the server.");
                                    ret.addRecommendation(
                                            "Check endpoint configuration.");
                                } else {
                                    try {
                                        // java.net.URL has no built-in handler for ws or wss, so
                                        // those schemes are rewritten to http or https before
                                        // toURL. Other schemes are used unchanged.
                                        URI testURi = uri;
                                        switch (uri.getScheme()) {
                                            case "ws":
                                                testURi = new URI(uri.toASCIIString().replaceFirst("ws", "http"));
                                                break;
                                            case "wss":
                                                testURi = new URI(uri.toASCIIString().replaceFirst("wss", "https"));
                                                break;
                                        }

                                        // The scheme here is http or https, and both give an
                                        // HttpURLConnection, so the cast holds.
                                        HttpURLConnection httpURLConnection = (HttpURLConnection) testURi.toURL().openConnection();

                                        // Connect and read are each limited to 20 * 1000 = 20,000
                                        // ms.
                                        httpURLConnection.setConnectTimeout(20 * 1000);
                                        httpURLConnection.setReadTimeout(20 * 1000);
                                        httpURLConnection.setRequestMethod("GET");

                                        // Only 200 or 101 counts as a working server. Any other
                                        // status, for example 404, becomes a problem.
                                        httpURLConnection.connect();

                                        // 101: switching protocols (websocket upgrade)
                                        if(httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK
                                            && httpURLConnection.getResponseCode() != 101)
                                        {
                                            ret.addProblem(
                                                    "Recieved unexpected http response from the ocpp server: " +
                                                            httpURLConnection.getResponseCode());
                                            ret.addRecommendation("Check endpoint configuration.");
                                            ret.addRecommendation("Check server configuration.");
                                        }
                                    }catch (Throwable t){
                                        getLogger().log(Level.SEVERE, "Unable to test if http server is running.", t);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!ret.getProblemFound()) {
            troubleShootAnalysisOCPP(ret, server);
        }
    }

    /**
     * Returns true only after a completed connect. The socket is closed in finally in every case,
     * and any exception, such as an unresolvable host or a refused connection, is logged and gives
     * false.
     */
    private boolean canOpenSocket(final String host, final int port) {
        try {
            final Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port));
                if (s.isConnected()) {
                    return true;
                }
            } finally {
                s.close();
            }
        } catch (Throwable t) {
            getLogger().log(Level.SEVERE, "", t);
        }

        return false;
    }

    /**
     * Called only when the Analysis has no problem. Among the registration statuses, only REJECTED
     * and PENDING add problems; any other status adds nothing.
     */
    protected void troubleShootAnalysisOCPP(
            final Analysis ret,
            final ChargePointServer server) {
        // getOcpp() may be null here, as the endpoint check tolerates; then there is no
        // registration to check.
        final IOCPP ocpp = server.getChargePoint().getOcpp();
        if (ocpp == null) {
            return;
        }
        final RegistrationStatus
                registrationStatus =
                ocpp.getRegistrationStatus();

        if (registrationStatus == RegistrationStatus.REJECTED) {
            ret.addProblem("Chargepoint is rejected by ocpp server");
            ret.addRecommendation(
                    "Check the config of chargeboxidentity and serialnumber.");
            ret.addRecommendation(
                    "Check if ocpp server should accept this chargepoint.");
            ret.addRecommendation(
                    "Check if on the ocpp server that this chargepoint is correctly configured.");
        } else if (registrationStatus == RegistrationStatus.PENDING) {
            ret.addProblem("Chargepoint is pending by ocpp server");
            ret.addRecommendation(
                    "Check if ocpp server should already accept this chargepoint.");
            ret.addRecommendation(
                    "Check if on the ocpp server that this chargepoint is correctly configured.");
        }
    }

    /**
     * Trims the value and maps empty to null. For example, "  apn  " becomes "apn", while "   "
     * and null both become null, so callers only need a null check.
     */
    private String makeCleanString(String stringConfig) {
        if (stringConfig != null) {
            stringConfig = stringConfig.trim();
        }
        if (stringConfig != null && stringConfig.isEmpty()) {
            stringConfig = null;
        }

        return stringConfig;
    }

    /**
     * Returns false for a null name or a preset that is not found. The caller (updateNetwork) holds
     * the save lock while the properties are imported and the bridge flag is corrected, so these
     * writes are saved together with the network update.
     */
    protected boolean updateSettingsFromPreset(String presetName)
            throws IOException, InterruptedException {
        // A null name returns false before the preset lookup starts, so nothing is imported.
        if (presetName == null) {
            return false;
        }

        // Uses the same lookup order as exportConfigPreset. The try closes the stream on every
        // path, including when the import throws.
        try (InputStream in = getInputStreamForPreset(presetName)) {
            if (in != null) {
                getLogger().info("Applying network preset " + presetName);

                // Removed before the preset's properties are imported, so the serial device left
                // afterwards is only one the import itself stores.
                this.networkSettings.removeNetworkSerialDevice();

                final Properties props = new Properties();
                props.load(in);

                // The applied name is added after loading, so it replaces any network.configpreset
                // value inside the file and is imported with the preset's keys.
                props.put(NETWORK_CONFIGPRESET, presetName);

                settings.importSettings(props, true);

                // The import may have set the bridge flag on a board without eth1. The flag is
                // written back as false here, so the stored value matches what isBridged reports.
                if (this.networkSettings.isBridgeEnabled() && !canBridge()) {
                    getLogger().warning(
                            "Storing bridge config as true, but the network device is not available, so storing as false");
                    this.networkSettings.setBridgeEnabled(false);
                }

                // Runs after the import and the bridge correction, so it sees the preset's values.
                updateResolveNameServers();

                return true;
            }

            // An unknown preset name also returns false, and nothing is imported.
            return false;
        }
    }

    protected abstract String getResourcePresetsDirForBoard();

    /**
     * Resolves name plus ".properties" inside dir and returns null when the result would leave
     * dir. For example, with dir /opt/x, the name "../y" normalizes to /opt/y.properties and is
     * refused, and an absolute name such as "/tmp/p" is refused too.
     */
    private static File presetFile(final String dir, final String name) {
        final Path base = Paths.get(dir).toAbsolutePath().normalize();
        final Path file = base.resolve(name + ".properties").normalize();
        if (!file.startsWith(base) || file.equals(base)) {
            return null;
        }
        return file.toFile();
    }

    private InputStream getInputStreamForPreset(
            final String name)
            throws FileNotFoundException {

        // The name is checked against the provided directory before any lookup, which also covers
        // resource paths. The user directory lies inside the provided one.
        if (presetFile(PROVIDED_PRESETS_DIR, name) == null) {
            return null;
        }

        // Lookup order: the board's resource folder, then the common resource folder, then the
        // provided directory on disk, then the user directory. The first match wins, so a bundled
        // preset hides a disk file with the same name.
        InputStream in = getClass().getResourceAsStream(
                "/com/solravel/lccl/util/networkpresets/" +
                        getResourcePresetsDirForBoard() + "/" + name
                        + ".properties");

        if (in == null) {
            in = getClass().getResourceAsStream(
                    "/com/solravel/lccl/util/networkpresets/" + name
                            + ".properties");

            if (in == null) {
                File preset = presetFile(PROVIDED_PRESETS_DIR, name);
                // The user directory is used only when the provided directory has no file with
                // this name.
                if(preset == null || !preset.exists()) {
                    preset = presetFile(USER_PRESETS_DIR, name);
                }

                // A file that cannot be read gives null, as if the preset did not exist.
                if (preset != null && preset.canRead()) {
                    in = new FileInputStream(preset);
                }
            }
        }

        return in;
    }

    /**
     * Opens the jar this class was loaded from as a zip file system and lists the .properties
     * files directly inside the board folder and the common folder. Walking to depth 1 with
     * regular files only keeps the board subfolders out of the common list.
     */
    public void syncInitPresetsInResources() {
        try {
            String
                    jarPath =
                    getClass().getProtectionDomain().getCodeSource()
                            .getLocation().toURI().getPath();
            URI
                    jarURI =
                    URI.create("jar:file:" + jarPath);

            try (FileSystem fs = FileSystems
                    .newFileSystem(jarURI, Collections.<String, Object>emptyMap())) {
                try (Stream<Path> path = Files.walk(fs.getPath(
                        "/com/solravel/lccl/util/networkpresets/" +
                                getResourcePresetsDirForBoard()), 1); Stream<Path> pathCommon = Files.walk(fs.getPath(
                        "/com/solravel/lccl/util/networkpresets"), 1)) {

                    // The clear and both additions happen while the jar stays open. A name found
                    // in both folders is listed twice, and getKnownPresets removes the duplicate.
                    RESOURCE_PRESETS.clear();

                    RESOURCE_PRESETS.addAll(path
                            .filter(file -> Files.isRegularFile(file))
                            .map(Path::getFileName).map(Path::toString)
                            .filter(s -> s.endsWith(".properties"))
                            .map(s -> s.replace(".properties", ""))
                            .collect(Collectors.toList()));
                    RESOURCE_PRESETS.addAll(pathCommon
                            .filter(file -> Files.isRegularFile(file))
                            .map(Path::getFileName).map(Path::toString)
                            .filter(s -> s.endsWith(".properties"))
                            .map(s -> s.replace(".properties", ""))
                            .collect(Collectors.toList()));
                }
            }
        } catch (URISyntaxException | IOException e) {
            // Logged without the exception. RESOURCE_PRESETS keeps whatever it held before.
            getLogger().log(Level.SEVERE, "Problem listing presets from resources");
        }
    }

    /**
     * Schedules the jar listing on the server's low-priority executor, so construction does not
     * wait for it.
     */
    private void asyncInitPresetsInResources() {
        if (server != null) {
            server.executeLow(this::syncInitPresetsInResources);
        }
    }

    /**
     * Lists readable regular files ending in .properties and returns their names without the
     * suffix. A missing directory, or a listing that fails, gives an empty list, and the order is
     * whatever listFiles returns.
     */
    private List<String> getPresetsOnDisk(final String dir) {
        final List<String>
                presets =
                new ArrayList<>();

        try {
            final File presetsDir = new File(dir);

            if(presetsDir.isDirectory()) {
                File[] presetFiles = presetsDir.listFiles(
                        pathname -> pathname.canRead() && pathname.isFile() && pathname
                                .getName().endsWith(".properties"));
                if (presetFiles != null) {
                    for (final File preset : presetFiles) {
                        presets.add(preset.getName()
                                .replace(".properties", ""));
                    }
                }
            }
        } catch (Throwable t) {
            getLogger().log(Level.SEVERE, "", t);
        }

        return presets;
    }

    @Override
    public List<String> getPresetNetworkSettings() {
        return getPresetNetworkSettings(false);
    }

    @Override
    public List<String> getPresetNetworkSettings(boolean filter) {
        // A list copy of the sorted, de-duplicated set.
        return new ArrayList<>(getKnownPresets(filter));
    }

    /**
     * The presets installed on disk, provided and user ones.
     */
    @Override
    public Set<String> getPresetInstalledConfigNames() {
        // Provided presets come first, then user presets. A user preset with the same name as a
        // provided one appears only once.
        final Set<String> presets = new LinkedHashSet<>(getPresetsOnDisk(PROVIDED_PRESETS_DIR));
        presets.addAll(getPresetsOnDisk(USER_PRESETS_DIR));
        return presets;
    }

    @Override
    public Set<String> getKnownPresets() {
        return getKnownPresets(false);
    }

    /**
     * The preset filter applies only to jar and provided presets, and user presets are always
     * included. The merged names are sorted case-insensitively, and duplicates are removed while
     * keeping first-seen order, so "Home" and "home" both remain.
     */
    @Override
    public Set<String> getKnownPresets(boolean filter) {
        final List<String>
                presets =
                new ArrayList<>(RESOURCE_PRESETS);

        presets.addAll(getPresetsOnDisk(PROVIDED_PRESETS_DIR));

        if (filter) {
            this.settings.filterPresets(presets, this.networkSettings.getNetworkPresetFilter());
        }

        presets.addAll(getPresetsOnDisk(USER_PRESETS_DIR));

        presets.sort(String.CASE_INSENSITIVE_ORDER);
        return new LinkedHashSet<>(presets);
    }

    /**
     * Returns null when no preset with this name is found. Otherwise it loads the first match in
     * getInputStreamForPreset order.
     */
    @Override
    public Properties exportConfigPreset(final String name)
            throws IOException {
        getLogger().info("Exporting network preset " + name);

        try (InputStream in = getInputStreamForPreset(name)) {
            if (in == null) {
                return null;
            }

            final Properties props = new Properties();
            props.load(in);
            return props;
        }
    }

    /**
     * Collects network-related keys from the current settings: keys under network., or containing
     * ppp, static.ip, the local or modem interface names, the HTTP listening port or modem.use. It
     * leaves out network.configpreset and "Network", and saves the rest as a user preset.
     */
    @Override
    public boolean createConfigPreset(final String name)
            throws IOException {
        final Properties p = new Properties();

        this.settings.getProperties().keySet().forEach(key -> {
            final String k = key.toString();

            if (k != null && !k.equals(NETWORK_CONFIGPRESET) && !k.equals("Network")) {
                if (k.startsWith(NETWORK_CONFIG) || k.contains("ppp") || k
                        .contains("localnetwork.interface.name")
                        || k.contains(PPP_NAME) || k.contains(STATIC_IP)
                        || k.contains("http.listening.port")
                        || k.contains("modem.use") || k
                        .contains("modem.interface.name")) {
                    // Values are read through the NETWORKPROFILE component, and keys without a
                    // value there are skipped.
                    final String v = this.settings.getProperty(k, SettingsComponent.NETWORKPROFILE);
                    if (v != null) {
                        p.setProperty(k, v);
                    }
                }
            }
        });

        // The result of installConfigPreset is not passed on. This method returns true whenever
        // that call completes without an exception.
        installConfigPreset(name, p, true);

        return true;
    }

    /**
     * The name is first validated against the provided directory. A user preset is refused when a
     * provided preset already has that name, and an existing user file with the name is
     * overwritten. A non-user install writes into the provided directory.
     */
    @Override
    public boolean installConfigPreset(
            final String name,
            final Properties props,
            final boolean isUserPreset) throws IOException {
        getLogger().info("Installing network preset " + name);
        File preset = presetFile(PROVIDED_PRESETS_DIR, name);
        if (preset == null) {
            return false;
        }

        if (isUserPreset) {
            if (preset.exists()) {
                return false;
            }

            preset = presetFile(USER_PRESETS_DIR, name);
            if (preset == null) {
                return false;
            }
        }

        try (FileOutputStream out = new FileOutputStream(preset)) {
            // Properties.store writes the given comment line and a timestamp comment before the
            // entries.
            props.store(out, "Network preset: " + name);
        }

        return true;
    }

    /**
     * Installs as a user preset, the counterpart of removeInstalledConfigPreset.
     */
    @Override
    public boolean installConfigPreset(final String name, final Properties props) throws IOException {
        return installConfigPreset(name, props, true);
    }

    /**
     * Deletes only from the user directory, so provided and jar presets cannot be removed here.
     * Returns false for a name that resolves outside the directory or a file that cannot be
     * deleted.
     */
    @Override
    public boolean removeInstalledConfigPreset(final String name) {
        getLogger().info("Removing network preset " + name);
        final File preset = presetFile(USER_PRESETS_DIR, name);
        return preset != null && preset.delete();
    }

    @Override
    public boolean applyConfigPreset(final String presetName)
            throws IOException, InterruptedException {
        return updateNetwork(presetName);
    }

    /**
     * Applies the preset stored as the network preset; false when it can not be found.
     */
    @Override
    public boolean applyConfigPresetDefault() throws IOException, InterruptedException {
        // Applies the name stored as the current preset, re-importing it and updating the network
        // again.
        return applyConfigPreset(this.networkSettings.getNetworkConfigPreset());
    }

    @Override
    public boolean updateNetwork(String preset)
            throws IOException, InterruptedException {
        // The lock covers updateSettingsFromPreset too, so all settings stay locked until the
        // network has been updated.
        try {
            settings.saveLock();

            // Read before the import, so the overload receives the types from before and after the
            // preset. This local shadows the oldType field, which is left unchanged.
            final ENetworkType oldType = getCurrentType();

            if (!updateSettingsFromPreset(preset)) {
                return false;
            }

            // Reached only when the preset was found and imported, and still under the save lock.
            return updateNetwork(getCurrentType(), oldType);

        } finally {
            settings.saveRelease();
        }
    }

    @Override
    public String getCurrentAppliedConfigPreset() {
        return this.networkSettings.getNetworkConfigPreset();
    }

    private static Integer parseMtu(final String mtu) {
        // Integer.parseInt does not trim, so " 1500" or a non-numeric part throws
        // NumberFormatException out of getModemCCIDMappings.
        return Integer.parseInt(mtu);
    }

    private static List<String> parseNameservers(final String nameservers) {
        final List<String> servers = new ArrayList<>();
        // The third mapping part is split on ';'. For example, "ns1;ns2" gives the list [ns1,
        // ns2].
        SettingsUtil.parseCommaSeparated(nameservers, servers, ";", s -> s);
        
        return servers;
    }

    /**
     * Each non-empty entry is split on ':' into two trimmed strings, an optional ';'-separated
     * nameserver list and an optional MTU. For example, "A:B:ns1;ns2:1400" fills all four. Parts
     * after the fourth are ignored, and an entry with fewer than two parts is skipped.
     */
    public static List<ModemCCIDAPNMapping> getModemCCIDMappings(final List<String> settingsMapping) {
        final List<ModemCCIDAPNMapping> ret = new ArrayList<>();

        for (final String mapping : settingsMapping) {
            if (!mapping.isEmpty()) {
                // String.split drops trailing empty parts, so "A:B::" gives two parts and a
                // mapping with null nameservers and a null MTU.
                final String[] splitted = mapping.split(":");

                if (splitted.length > 3) {
                    ret.add(new ModemCCIDAPNMapping(
                            splitted[0].trim(),
                            splitted[1].trim(),
                            parseNameservers(splitted[2]),
                            parseMtu(splitted[3])));
                } else if (splitted.length > 2) {
                    ret.add(new ModemCCIDAPNMapping(
                            splitted[0].trim(),
                            splitted[1].trim(),
                            parseNameservers(splitted[2]),
                            null));
                } else if (splitted.length > 1) {
                    ret.add(new ModemCCIDAPNMapping(
                            splitted[0].trim(),
                            splitted[1].trim(),
                            null,
                            null));
                }
            }
        }

        return ret;
    }

    public List<ModemCCIDAPNMapping> getModemCCIDMappings() {
        return getModemCCIDMappings(this.networkSettings.getNetworkMapICCIDAPN());
    }

    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback site-local
     * address (10/8, 172.16/12, 192.168/16). Failing that, it returns the first other non-loopback
     * address, such as an IPv6 link-local one, and failing that, InetAddress.getLocalHost().
     */
    public static InetAddress getLocalHost() throws UnknownHostException {
        try {
            InetAddress candidateAddress = null;
            final Enumeration<NetworkInterface>
                    ifaces =
                    NetworkInterface.getNetworkInterfaces();

            while (ifaces.hasMoreElements()) {
                final NetworkInterface iface = ifaces.nextElement();
                final Enumeration<InetAddress>
                        inetAddrs =
                        iface.getInetAddresses();

                while (inetAddrs.hasMoreElements()) {
                    final InetAddress inetAddr = inetAddrs.nextElement();
                    if (!inetAddr.isLoopbackAddress()) {
                        if (inetAddr.isSiteLocalAddress()) {
                            return inetAddr;
                        } else if (candidateAddress == null) {
                            candidateAddress = inetAddr;
                        }
                    }
                }
            }

            if (candidateAddress != null) {
                return candidateAddress;
            } else {
                final InetAddress
                        suppliedAddress =
                        InetAddress.getLocalHost();
                if (suppliedAddress == null) {
                    throw new UnknownHostException(
                            "The InetAddress.getLocalHost() method unexpectedly returned null.");
                }
                return suppliedAddress;
            }
        } catch (
                Exception e) {
            // Any failure, including SocketException from listing interfaces, is rethrown as
            // UnknownHostException with the original as its cause.
            final UnknownHostException
                    unknownHostException =
                    new UnknownHostException(
                            "Failed to determine LAN address: " + e.getMessage());
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    public static String getLocalHostAsString() throws UnknownHostException {
        return getLocalHost().getHostAddress();
    }
}
