/*
 * Declares the network profile settings as families of methods, one family per setting. Each
 * family reads, writes and clears the setting, and writes and clears report through an
 * ISetConfigResult. It also exposes an ISettingsEvent for changes and a way to register an
 * ISettingsEventListener. Scalar settings take no key. Indexed settings, such as static routes,
 * nameservers, DHCP ranges and the Multi address entries, take an int number and have a
 * getIndexOptionsFor method returning a Set of numbers. List settings can be read as a List or a
 * Stream and written from a Collection or a Stream.
 */
package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * A caller works with one setting through the members that share its name. For example, the
 * network type is read by getNetworkType, written by setNetworkType and cleared by
 * removeNetworkType. Its changes are observed through linkEventToNetworkTypeChange or
 * addNetworkTypeChangeListener.
 */
public interface INetworkProfileSettings {

    @NotNull
    String getNetworkConfigPreset();

    /**
     * The outcome is read from the returned result: isSuccess, isSupported, isRebootRequired,
     * hasValueChanged and getMessages describe what the write did and what it needs.
     */
    ISetConfigResult setNetworkConfigPreset(String networkConfigPreset);

    /**
     * Clears the setting instead of writing a value, and reports back through the same result type
     * as the setter.
     */
    ISetConfigResult removeNetworkConfigPreset();

    /**
     * Gives the ISettingsEvent tied to changes of this setting, the same type that an
     * ISettingsEventListener receives in onEvent.
     */
    ISettingsEvent linkEventToNetworkConfigPresetChange();

    /**
     * The listener's isSynchronous answer, false unless the listener overrides it, is available to
     * whatever delivers these change events.
     */
    void addNetworkConfigPresetChangeListener(ISettingsEventListener listener);

    /**
     * Reads the names as a List; streamNetworkPresetsNames offers the same setting as a Stream for
     * callers that only iterate or filter.
     */
    @NotNull
    List<String> getNetworkPresetsNames();

    /**
     * A Stream can be consumed only once, so a caller that needs two passes over the names should
     * take the List form instead.
     */
    @NotNull
    Stream<String> streamNetworkPresetsNames();

    /**
     * Takes the full collection of names. No per-name add or remove is declared, so changing one
     * name means reading the list, editing a copy and passing the copy back whole.
     */
    ISetConfigResult setNetworkPresetsNames(Collection<String> networkPresetsNames);

    /**
     * A literal null argument does not compile here without a cast, because it matches both this
     * Stream overload and the Collection overload.
     */
    ISetConfigResult setNetworkPresetsNames(Stream<String> networkPresetsNames);

    ISetConfigResult removeNetworkPresetsNames();

    ISettingsEvent linkEventToNetworkPresetsNamesChange();

    void addNetworkPresetsNamesChangeListener(ISettingsEventListener listener);

    /**
     * Read as a single string with no key, like most scalar settings below. Only the return type
     * changes between String, int and boolean settings.
     */
    @NotNull
    String getNetworkType();

    ISetConfigResult setNetworkType(String networkType);

    ISetConfigResult removeNetworkType();

    ISettingsEvent linkEventToNetworkTypeChange();

    void addNetworkTypeChangeListener(ISettingsEventListener listener);

    @NotNull
    String getSimplifiedNetworkType();

    ISetConfigResult setSimplifiedNetworkType(String simplifiedNetworkType);

    ISetConfigResult removeSimplifiedNetworkType();

    ISettingsEvent linkEventToSimplifiedNetworkTypeChange();

    void addSimplifiedNetworkTypeChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkPresetFilter();

    ISetConfigResult setNetworkPresetFilter(String networkPresetFilter);

    ISetConfigResult removeNetworkPresetFilter();

    ISettingsEvent linkEventToNetworkPresetFilterChange();

    void addNetworkPresetFilterChangeListener(ISettingsEventListener listener);

    /**
     * Boolean settings use an is-getter and a primitive setter argument, so a set call carries
     * true or false, and removeBridgeEnabled is the only way to clear the setting.
     */
    @NotNull
    boolean isBridgeEnabled();

    ISetConfigResult setBridgeEnabled(boolean bridgeEnabled);

    ISetConfigResult removeBridgeEnabled();

    ISettingsEvent linkEventToBridgeEnabledChange();

    void addBridgeEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    String getLocalInterface();

    ISetConfigResult setLocalInterface(String localInterface);

    ISetConfigResult removeLocalInterface();

    ISettingsEvent linkEventToLocalInterfaceChange();

    void addLocalInterfaceChangeListener(ISettingsEventListener listener);

    @NotNull
    String getPppName();

    ISetConfigResult setPppName(String pppName);

    ISetConfigResult removePppName();

    ISettingsEvent linkEventToPppNameChange();

    void addPppNameChangeListener(ISettingsEventListener listener);

    /**
     * Returns the numbers that the static-route destination methods accept as their number
     * argument. A Set promises no iteration order by itself, so a caller that needs entries in
     * sequence must sort the numbers.
     */
    Set<Integer> getIndexOptionsForNetworkStaticRouteDestination();

    /**
     * Destination, gateway, device and mask are four separate indexed settings, each with its own
     * index set and event. Nothing in this contract ties them together, so a caller assembling one
     * route reads each part with the number it chose.
     */
    @NotNull
    String getNetworkStaticRouteDestination(int number);

    /**
     * Writes only the entry selected by number, and reports the outcome in the same result type as
     * the scalar setters.
     */
    ISetConfigResult setNetworkStaticRouteDestination(int number, String networkStaticRouteDestination);

    ISetConfigResult removeNetworkStaticRouteDestination(int number);

    /**
     * The event has no number parameter, so it covers the destination setting as a whole; a
     * listener must re-read the entries to learn which number changed.
     */
    ISettingsEvent linkEventToNetworkStaticRouteDestinationChange();

    void addNetworkStaticRouteDestinationChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkStaticRouteGateway();

    @NotNull
    String getNetworkStaticRouteGateway(int number);

    ISetConfigResult setNetworkStaticRouteGateway(int number, String networkStaticRouteGateway);

    ISetConfigResult removeNetworkStaticRouteGateway(int number);

    ISettingsEvent linkEventToNetworkStaticRouteGatewayChange();

    void addNetworkStaticRouteGatewayChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkStaticRouteDevice();

    @NotNull
    String getNetworkStaticRouteDevice(int number);

    ISetConfigResult setNetworkStaticRouteDevice(int number, String networkStaticRouteDevice);

    ISetConfigResult removeNetworkStaticRouteDevice(int number);

    ISettingsEvent linkEventToNetworkStaticRouteDeviceChange();

    void addNetworkStaticRouteDeviceChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkStaticRouteMask();

    /**
     * Unlike the other route parts, the mask is held as an int, so it is written and read as a
     * number rather than text.
     */
    @NotNull
    int getNetworkStaticRouteMask(int number);

    ISetConfigResult setNetworkStaticRouteMask(int number, int networkStaticRouteMask);

    ISetConfigResult removeNetworkStaticRouteMask(int number);

    ISettingsEvent linkEventToNetworkStaticRouteMaskChange();

    void addNetworkStaticRouteMaskChangeListener(ISettingsEventListener listener);

    /**
     * Nameservers are indexed with their own number set, while the nameserver domain just below is
     * a single scalar string.
     */
    Set<Integer> getIndexOptionsForNameserver();

    @NotNull
    String getNameserver(int number);

    ISetConfigResult setNameserver(int number, String nameserver);

    ISetConfigResult removeNameserver(int number);

    ISettingsEvent linkEventToNameserverChange();

    void addNameserverChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNameserverDomain();

    ISetConfigResult setNameserverDomain(String nameserverDomain);

    ISetConfigResult removeNameserverDomain();

    ISettingsEvent linkEventToNameserverDomainChange();

    void addNameserverDomainChangeListener(ISettingsEventListener listener);

    /**
     * The flag and the address in getStaticIp are separate settings with separate events; the
     * interface declares no link between them, so a caller switching to a static address writes
     * both and checks both results.
     */
    @NotNull
    boolean isStaticIpUse();

    ISetConfigResult setStaticIpUse(boolean staticIpUse);

    ISetConfigResult removeStaticIpUse();

    ISettingsEvent linkEventToStaticIpUseChange();

    void addStaticIpUseChangeListener(ISettingsEventListener listener);

    @NotNull
    String getStaticIp();

    ISetConfigResult setStaticIp(String staticIp);

    ISetConfigResult removeStaticIp();

    ISettingsEvent linkEventToStaticIpChange();

    void addStaticIpChangeListener(ISettingsEventListener listener);

    /**
     * The modem flag is its own boolean setting, independent of the serial device and baud rate
     * settings declared further down.
     */
    @NotNull
    boolean isModemUse();

    ISetConfigResult setModemUse(boolean modemUse);

    ISetConfigResult removeModemUse();

    ISettingsEvent linkEventToModemUseChange();

    void addModemUseChangeListener(ISettingsEventListener listener);

    /**
     * The six NetworkDefaultEth0Static settings (address, private static IP, network, broadcast,
     * netmask and gateway) are written one at a time. Changing the whole block takes six calls,
     * each with its own result to check and its own change event.
     */
    @NotNull
    String getNetworkDefaultEth0StaticAddress();

    ISetConfigResult setNetworkDefaultEth0StaticAddress(String networkDefaultEth0StaticAddress);

    ISetConfigResult removeNetworkDefaultEth0StaticAddress();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange();

    void addNetworkDefaultEth0StaticAddressChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDefaultEth0StaticPrivateStaticIp();

    ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(String networkDefaultEth0StaticPrivateStaticIp);

    ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange();

    void addNetworkDefaultEth0StaticPrivateStaticIpChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDefaultEth0StaticNetwork();

    ISetConfigResult setNetworkDefaultEth0StaticNetwork(String networkDefaultEth0StaticNetwork);

    ISetConfigResult removeNetworkDefaultEth0StaticNetwork();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange();

    void addNetworkDefaultEth0StaticNetworkChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDefaultEth0StaticBroadcast();

    ISetConfigResult setNetworkDefaultEth0StaticBroadcast(String networkDefaultEth0StaticBroadcast);

    ISetConfigResult removeNetworkDefaultEth0StaticBroadcast();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange();

    void addNetworkDefaultEth0StaticBroadcastChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDefaultEth0StaticNetmask();

    ISetConfigResult setNetworkDefaultEth0StaticNetmask(String networkDefaultEth0StaticNetmask);

    ISetConfigResult removeNetworkDefaultEth0StaticNetmask();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange();

    void addNetworkDefaultEth0StaticNetmaskChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDefaultEth0StaticGateway();

    ISetConfigResult setNetworkDefaultEth0StaticGateway(String networkDefaultEth0StaticGateway);

    ISetConfigResult removeNetworkDefaultEth0StaticGateway();

    ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange();

    void addNetworkDefaultEth0StaticGatewayChangeListener(ISettingsEventListener listener);

    /**
     * APN name, user and password are three independent string settings, each set and removed on
     * its own.
     */
    @NotNull
    String getApnName();

    ISetConfigResult setApnName(String apnName);

    ISetConfigResult removeApnName();

    ISettingsEvent linkEventToApnNameChange();

    void addApnNameChangeListener(ISettingsEventListener listener);

    @NotNull
    String getApnUser();

    ISetConfigResult setApnUser(String apnUser);

    ISetConfigResult removeApnUser();

    ISettingsEvent linkEventToApnUserChange();

    void addApnUserChangeListener(ISettingsEventListener listener);

    @NotNull
    String getApnPassword();

    ISetConfigResult setApnPassword(String apnPassword);

    ISetConfigResult removeApnPassword();

    ISettingsEvent linkEventToApnPasswordChange();

    void addApnPasswordChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkSerialDevice();

    ISetConfigResult setNetworkSerialDevice(String networkSerialDevice);

    ISetConfigResult removeNetworkSerialDevice();

    ISettingsEvent linkEventToNetworkSerialDeviceChange();

    void addNetworkSerialDeviceChangeListener(ISettingsEventListener listener);

    /**
     * The baud rate is an int setting, so callers pass the rate as a number rather than as text.
     */
    @NotNull
    int getNetworkBaudrate();

    ISetConfigResult setNetworkBaudrate(int networkBaudrate);

    ISetConfigResult removeNetworkBaudrate();

    ISettingsEvent linkEventToNetworkBaudrateChange();

    void addNetworkBaudrateChangeListener(ISettingsEventListener listener);

    /**
     * Peer DNS use is a boolean flag kept apart from the indexed nameserver entries above.
     */
    @NotNull
    boolean isNetworkUsePeerDNS();

    ISetConfigResult setNetworkUsePeerDNS(boolean networkUsePeerDNS);

    ISetConfigResult removeNetworkUsePeerDNS();

    ISettingsEvent linkEventToNetworkUsePeerDNSChange();

    void addNetworkUsePeerDNSChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkEth0Type();

    ISetConfigResult setNetworkEth0Type(String networkEth0Type);

    ISetConfigResult removeNetworkEth0Type();

    ISettingsEvent linkEventToNetworkEth0TypeChange();

    void addNetworkEth0TypeChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkAddress();

    ISetConfigResult setNetworkAddress(String networkAddress);

    ISetConfigResult removeNetworkAddress();

    ISettingsEvent linkEventToNetworkAddressChange();

    void addNetworkAddressChangeListener(ISettingsEventListener listener);

    /**
     * The single private static IP has an indexed counterpart, NetworkPrivateStaticIpMulti,
     * declared next; the two are separate settings with separate events.
     */
    @NotNull
    String getNetworkPrivateStaticIp();

    ISetConfigResult setNetworkPrivateStaticIp(String networkPrivateStaticIp);

    ISetConfigResult removeNetworkPrivateStaticIp();

    ISettingsEvent linkEventToNetworkPrivateStaticIpChange();

    void addNetworkPrivateStaticIpChangeListener(ISettingsEventListener listener);

    /**
     * Each Multi setting has its own index set, so the numbers valid for addresses need not match
     * those for gateways, netmasks, networks or broadcasts; check each set before reading or
     * writing by number.
     */
    Set<Integer> getIndexOptionsForNetworkPrivateStaticIpMulti();

    @NotNull
    String getNetworkPrivateStaticIpMulti(int number);

    ISetConfigResult setNetworkPrivateStaticIpMulti(int number, String networkPrivateStaticIpMulti);

    ISetConfigResult removeNetworkPrivateStaticIpMulti(int number);

    ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange();

    void addNetworkPrivateStaticIpMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkAddressMulti();

    @NotNull
    String getNetworkAddressMulti(int number);

    ISetConfigResult setNetworkAddressMulti(int number, String networkAddressMulti);

    ISetConfigResult removeNetworkAddressMulti(int number);

    ISettingsEvent linkEventToNetworkAddressMultiChange();

    void addNetworkAddressMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkGatewayMulti();

    @NotNull
    String getNetworkGatewayMulti(int number);

    ISetConfigResult setNetworkGatewayMulti(int number, String networkGatewayMulti);

    ISetConfigResult removeNetworkGatewayMulti(int number);

    ISettingsEvent linkEventToNetworkGatewayMultiChange();

    void addNetworkGatewayMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkNetmaskMulti();

    @NotNull
    String getNetworkNetmaskMulti(int number);

    ISetConfigResult setNetworkNetmaskMulti(int number, String networkNetmaskMulti);

    ISetConfigResult removeNetworkNetmaskMulti(int number);

    ISettingsEvent linkEventToNetworkNetmaskMultiChange();

    void addNetworkNetmaskMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkNetworkMulti();

    @NotNull
    String getNetworkNetworkMulti(int number);

    ISetConfigResult setNetworkNetworkMulti(int number, String networkNetworkMulti);

    ISetConfigResult removeNetworkNetworkMulti(int number);

    ISettingsEvent linkEventToNetworkNetworkMultiChange();

    void addNetworkNetworkMultiChangeListener(ISettingsEventListener listener);

    Set<Integer> getIndexOptionsForNetworkBroadcastMulti();

    @NotNull
    String getNetworkBroadcastMulti(int number);

    ISetConfigResult setNetworkBroadcastMulti(int number, String networkBroadcastMulti);

    ISetConfigResult removeNetworkBroadcastMulti(int number);

    ISettingsEvent linkEventToNetworkBroadcastMultiChange();

    void addNetworkBroadcastMultiChangeListener(ISettingsEventListener listener);

    /**
     * The single gateway, network, broadcast and netmask settings below are the scalar
     * counterparts of the Multi entries above, each with its own event.
     */
    @NotNull
    String getNetworkGateway();

    ISetConfigResult setNetworkGateway(String networkGateway);

    ISetConfigResult removeNetworkGateway();

    ISettingsEvent linkEventToNetworkGatewayChange();

    void addNetworkGatewayChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkNetwork();

    ISetConfigResult setNetworkNetwork(String networkNetwork);

    ISetConfigResult removeNetworkNetwork();

    ISettingsEvent linkEventToNetworkNetworkChange();

    void addNetworkNetworkChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkBroadcast();

    ISetConfigResult setNetworkBroadcast(String networkBroadcast);

    ISetConfigResult removeNetworkBroadcast();

    ISettingsEvent linkEventToNetworkBroadcastChange();

    void addNetworkBroadcastChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkNetmask();

    ISetConfigResult setNetworkNetmask(String networkNetmask);

    ISetConfigResult removeNetworkNetmask();

    ISettingsEvent linkEventToNetworkNetmaskChange();

    void addNetworkNetmaskChangeListener(ISettingsEventListener listener);

    /**
     * Three separate DHCP flags are declared (DHCPD, Eth0 DHCP and plain DHCP); each is written,
     * removed and observed independently of the others.
     */
    @NotNull
    boolean isNetworkDHCPDEnabled();

    ISetConfigResult setNetworkDHCPDEnabled(boolean networkDHCPDEnabled);

    ISetConfigResult removeNetworkDHCPDEnabled();

    ISettingsEvent linkEventToNetworkDHCPDEnabledChange();

    void addNetworkDHCPDEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNetworkEth0DHCPEnabled();

    ISetConfigResult setNetworkEth0DHCPEnabled(boolean networkEth0DHCPEnabled);

    ISetConfigResult removeNetworkEth0DHCPEnabled();

    ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange();

    void addNetworkEth0DHCPEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNetworkDHCPEnabled();

    ISetConfigResult setNetworkDHCPEnabled(boolean networkDHCPEnabled);

    ISetConfigResult removeNetworkDHCPEnabled();

    ISettingsEvent linkEventToNetworkDHCPEnabledChange();

    void addNetworkDHCPEnabledChangeListener(ISettingsEventListener listener);

    /**
     * DHCP ranges are indexed like the routes, with one string per number and a single change
     * event for the whole setting.
     */
    Set<Integer> getIndexOptionsForNetworkDHCPRange();

    @NotNull
    String getNetworkDHCPRange(int number);

    ISetConfigResult setNetworkDHCPRange(int number, String networkDHCPRange);

    ISetConfigResult removeNetworkDHCPRange(int number);

    ISettingsEvent linkEventToNetworkDHCPRangeChange();

    void addNetworkDHCPRangeChangeListener(ISettingsEventListener listener);

    /**
     * Lease times are ints with no unit stated here. The default and maximum leases are separate
     * settings, so a caller changing both makes two writes, either of which can fail on its own.
     */
    @NotNull
    int getNetworkDHCPDefaultLeaseTime();

    ISetConfigResult setNetworkDHCPDefaultLeaseTime(int networkDHCPDefaultLeaseTime);

    ISetConfigResult removeNetworkDHCPDefaultLeaseTime();

    ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange();

    void addNetworkDHCPDefaultLeaseTimeChangeListener(ISettingsEventListener listener);

    @NotNull
    int getNetworkDHCPMaxLeaseTime();

    ISetConfigResult setNetworkDHCPMaxLeaseTime(int networkDHCPMaxLeaseTime);

    ISetConfigResult removeNetworkDHCPMaxLeaseTime();

    ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange();

    void addNetworkDHCPMaxLeaseTimeChangeListener(ISettingsEventListener listener);

    /**
     * The Ethernet device name is a plain string, like the serial device name above.
     */
    @NotNull
    String getNetworkEthDevice();

    ISetConfigResult setNetworkEthDevice(String networkEthDevice);

    ISetConfigResult removeNetworkEthDevice();

    ISettingsEvent linkEventToNetworkEthDeviceChange();

    void addNetworkEthDeviceChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkDomainName();

    ISetConfigResult setNetworkDomainName(String networkDomainName);

    ISetConfigResult removeNetworkDomainName();

    ISettingsEvent linkEventToNetworkDomainNameChange();

    void addNetworkDomainNameChangeListener(ISettingsEventListener listener);

    /**
     * Wifi 0 and wifi 1 each have an SSID and a passphrase. Only wifi 0 also has the hidden flag,
     * private static IP and netmask, and only wifi 1 has the station-enabled flag and security.
     */
    @NotNull
    String getNetworkWifi0SSID();

    ISetConfigResult setNetworkWifi0SSID(String networkWifi0SSID);

    ISetConfigResult removeNetworkWifi0SSID();

    ISettingsEvent linkEventToNetworkWifi0SSIDChange();

    void addNetworkWifi0SSIDChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi1SSID();

    ISetConfigResult setNetworkWifi1SSID(String networkWifi1SSID);

    ISetConfigResult removeNetworkWifi1SSID();

    ISettingsEvent linkEventToNetworkWifi1SSIDChange();

    void addNetworkWifi1SSIDChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi0Passphrase();

    ISetConfigResult setNetworkWifi0Passphrase(String networkWifi0Passphrase);

    ISetConfigResult removeNetworkWifi0Passphrase();

    ISettingsEvent linkEventToNetworkWifi0PassphraseChange();

    void addNetworkWifi0PassphraseChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi1Passphrase();

    ISetConfigResult setNetworkWifi1Passphrase(String networkWifi1Passphrase);

    ISetConfigResult removeNetworkWifi1Passphrase();

    ISettingsEvent linkEventToNetworkWifi1PassphraseChange();

    void addNetworkWifi1PassphraseChangeListener(ISettingsEventListener listener);

    @NotNull
    boolean isNetworkWifi0SSIDHidden();

    ISetConfigResult setNetworkWifi0SSIDHidden(boolean networkWifi0SSIDHidden);

    ISetConfigResult removeNetworkWifi0SSIDHidden();

    ISettingsEvent linkEventToNetworkWifi0SSIDHiddenChange();

    void addNetworkWifi0SSIDHiddenChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi0PrivateStaticIp();

    ISetConfigResult setNetworkWifi0PrivateStaticIp(String networkWifi0PrivateStaticIp);

    ISetConfigResult removeNetworkWifi0PrivateStaticIp();

    ISettingsEvent linkEventToNetworkWifi0PrivateStaticIpChange();

    void addNetworkWifi0PrivateStaticIpChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi0Netmask();

    ISetConfigResult setNetworkWifi0Netmask(String networkWifi0Netmask);

    ISetConfigResult removeNetworkWifi0Netmask();

    ISettingsEvent linkEventToNetworkWifi0NetmaskChange();

    void addNetworkWifi0NetmaskChangeListener(ISettingsEventListener listener);

    /**
     * A boolean flag on wifi 1 alone; wifi 0 has no matching setting in this interface.
     */
    @NotNull
    boolean isNetworkWifi1StationEnabled();

    ISetConfigResult setNetworkWifi1StationEnabled(boolean networkWifi1StationEnabled);

    ISetConfigResult removeNetworkWifi1StationEnabled();

    ISettingsEvent linkEventToNetworkWifi1StationEnabledChange();

    void addNetworkWifi1StationEnabledChangeListener(ISettingsEventListener listener);

    @NotNull
    String getNetworkWifi1Security();

    ISetConfigResult setNetworkWifi1Security(String networkWifi1Security);

    ISetConfigResult removeNetworkWifi1Security();

    ISettingsEvent linkEventToNetworkWifi1SecurityChange();

    void addNetworkWifi1SecurityChangeListener(ISettingsEventListener listener);

    /**
     * Despite the Map in its name, this setting is a list of strings with the same List, Stream
     * and whole-collection setter shape as the preset names.
     */
    @NotNull
    List<String> getNetworkMapICCIDAPN();

    @NotNull
    Stream<String> streamNetworkMapICCIDAPN();

    /**
     * Replaces the list from a Collection; as with the preset names, an untyped null argument is
     * ambiguous between the two overloads.
     */
    ISetConfigResult setNetworkMapICCIDAPN(Collection<String> networkMapICCIDAPN);

    ISetConfigResult setNetworkMapICCIDAPN(Stream<String> networkMapICCIDAPN);

    ISetConfigResult removeNetworkMapICCIDAPN();

    ISettingsEvent linkEventToNetworkMapICCIDAPNChange();

    /**
     * Listeners added here get ISettingsEvent objects through onEvent. No matching remove method
     * is declared for this or any other listener registration in the interface.
     */
    void addNetworkMapICCIDAPNChangeListener(ISettingsEventListener listener);

}
