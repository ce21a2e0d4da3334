/*
 * Declares typed access to network profile settings: preset selection, interface type, static
 * routes, DNS, static IP, modem and APN, serial link, Ethernet addressing, DHCP, Wi-Fi and an
 * ICCID-to-APN list. Nearly every setting follows one shape: a getter (is- for booleans), a setter
 * and a remover that both return ISetConfigResult, a linkEventTo...Change method returning an
 * ISettingsEvent, and an add...ChangeListener method taking an ISettingsEventListener. Indexed
 * settings add a getIndexOptionsFor method and take an int index on get, set and remove; list
 * settings offer a List getter, a Stream getter and setters for a Collection or a Stream.
 */
package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public interface INetworkProfileSettings
{
   /**
    * Fields in an interface are implicitly public, static and final, so this is a compile-time
    * constant callers can use as a key string; it is the only key constant declared in this
    * interface.
    */
   final static String KEY_NetworkConfigPreset = "network.configpreset";

   /**
    * Returns a non-null String per its annotation; the setter below takes a String and the remover
    * takes no argument, the same trio used by every single-valued setting here.
    */
   public @NotNull String getNetworkConfigPreset();

   public ISetConfigResult setNetworkConfigPreset(String value);

    /**
     * Removal is its own operation rather than a set call with a special value; it takes no
     * argument and reports through ISetConfigResult just as the setter does.
     */
    public ISetConfigResult removeNetworkConfigPreset();

   /**
    * Two change hooks exist per setting: this one returns an ISettingsEvent for the caller to
    * hold, while the add...ChangeListener method below takes an ISettingsEventListener and returns
    * void.
    */
   public ISettingsEvent linkEventToNetworkConfigPresetChange();

   public void addNetworkConfigPresetChangeListener(ISettingsEventListener listener);

   /**
    * List-valued setting: this getter returns a non-null List of names, and the stream method
    * below returns a non-null Stream.
    */
   public @NotNull List<String> getNetworkPresetsNames();

   public @NotNull Stream<String> streamNetworkPresetsNames();

   public ISetConfigResult setNetworkPresetsNames(Collection<String> entries);

   /**
    * Two setter overloads accept the new entries as a Collection or as a Stream; a Java Stream can
    * be traversed only once, so pass one that has not yet been consumed.
    */
   public ISetConfigResult setNetworkPresetsNames(Stream<String> entries);

    /**
     * Removes the whole list in one call; list settings have no per-entry remover, unlike the
     * indexed settings further down.
     */
    public ISetConfigResult removeNetworkPresetsNames();

   public ISettingsEvent linkEventToNetworkPresetsNamesChange();

   public void addNetworkPresetsNamesChangeListener(ISettingsEventListener listener);

   /**
    * Network type and simplified network type are two independent String settings, each with its
    * own setter, remover and change hooks; this interface declares no method that derives one from
    * the other.
    */
   public @NotNull String getNetworkType();

   public ISetConfigResult setNetworkType(String value);

    public ISetConfigResult removeNetworkType();

   public ISettingsEvent linkEventToNetworkTypeChange();

   public void addNetworkTypeChangeListener(ISettingsEventListener listener);

   public @NotNull String getSimplifiedNetworkType();

   public ISetConfigResult setSimplifiedNetworkType(String value);

    public ISetConfigResult removeSimplifiedNetworkType();

   public ISettingsEvent linkEventToSimplifiedNetworkTypeChange();

   public void addSimplifiedNetworkTypeChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkPresetFilter();

   public ISetConfigResult setNetworkPresetFilter(String value);

    public ISetConfigResult removeNetworkPresetFilter();

   public ISettingsEvent linkEventToNetworkPresetFilterChange();

   public void addNetworkPresetFilterChangeListener(ISettingsEventListener listener);

   /**
    * Boolean settings use an is- getter and a setter taking a primitive boolean, so no null can be
    * passed in; clearing the value goes through the remover instead.
    */
   public @NotNull boolean isBridgeEnabled();

   public ISetConfigResult setBridgeEnabled(boolean value);

    public ISetConfigResult removeBridgeEnabled();

   public ISettingsEvent linkEventToBridgeEnabledChange();

   public void addBridgeEnabledChangeListener(ISettingsEventListener listener);

   public @NotNull String getLocalInterface();

   public ISetConfigResult setLocalInterface(String value);

    public ISetConfigResult removeLocalInterface();

   public ISettingsEvent linkEventToLocalInterfaceChange();

   public void addLocalInterfaceChangeListener(ISettingsEventListener listener);

   public @NotNull String getPppName();

   public ISetConfigResult setPppName(String value);

    public ISetConfigResult removePppName();

   public ISettingsEvent linkEventToPppNameChange();

   public void addPppNameChangeListener(ISettingsEventListener listener);

   /**
    * Indexed setting: returns the Integer indices this setting offers, and the getter, setter and
    * remover below each take an int index. Being a Set, it holds no duplicate index and promises
    * no iteration order.
    */
   public Set<Integer> getIndexOptionsForNetworkStaticRouteDestination();

   public @NotNull String getNetworkStaticRouteDestination(int index);

   public ISetConfigResult setNetworkStaticRouteDestination(int index, String value);

    public ISetConfigResult removeNetworkStaticRouteDestination(int index);

   public ISettingsEvent linkEventToNetworkStaticRouteDestinationChange();

   public void addNetworkStaticRouteDestinationChangeListener(ISettingsEventListener listener);

   /**
    * Destination, gateway, device and mask are four indexed settings with four separate index
    * sets; the interface does not tie the sets together, so code building one route checks each
    * set for its index.
    */
   public Set<Integer> getIndexOptionsForNetworkStaticRouteGateway();

   public @NotNull String getNetworkStaticRouteGateway(int index);

   public ISetConfigResult setNetworkStaticRouteGateway(int index, String value);

    public ISetConfigResult removeNetworkStaticRouteGateway(int index);

   public ISettingsEvent linkEventToNetworkStaticRouteGatewayChange();

   public void addNetworkStaticRouteGatewayChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkStaticRouteDevice();

   public @NotNull String getNetworkStaticRouteDevice(int index);

   public ISetConfigResult setNetworkStaticRouteDevice(int index, String value);

    public ISetConfigResult removeNetworkStaticRouteDevice(int index);

   public ISettingsEvent linkEventToNetworkStaticRouteDeviceChange();

   public void addNetworkStaticRouteDeviceChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkStaticRouteMask();

   /**
    * Unlike the other route parts, the mask is an int both from the getter and into the setter, so
    * it is passed as a number rather than as text.
    */
   public @NotNull int getNetworkStaticRouteMask(int index);

   public ISetConfigResult setNetworkStaticRouteMask(int index, int value);

    public ISetConfigResult removeNetworkStaticRouteMask(int index);

   public ISettingsEvent linkEventToNetworkStaticRouteMaskChange();

   public void addNetworkStaticRouteMaskChangeListener(ISettingsEventListener listener);

   /**
    * Nameservers are indexed like the routes, while the nameserver domain below is a single String
    * setting with no index.
    */
   public Set<Integer> getIndexOptionsForNameserver();

   public @NotNull String getNameserver(int index);

   public ISetConfigResult setNameserver(int index, String value);

    public ISetConfigResult removeNameserver(int index);

   public ISettingsEvent linkEventToNameserverChange();

   public void addNameserverChangeListener(ISettingsEventListener listener);

   public @NotNull String getNameserverDomain();

   public ISetConfigResult setNameserverDomain(String value);

    public ISetConfigResult removeNameserverDomain();

   public ISettingsEvent linkEventToNameserverDomainChange();

   public void addNameserverDomainChangeListener(ISettingsEventListener listener);

   /**
    * The static-IP flag and the static address below are declared as separate settings, so each
    * one is written by its own call and reports its own ISetConfigResult.
    */
   public @NotNull boolean isStaticIpUse();

   public ISetConfigResult setStaticIpUse(boolean value);

    public ISetConfigResult removeStaticIpUse();

   public ISettingsEvent linkEventToStaticIpUseChange();

   public void addStaticIpUseChangeListener(ISettingsEventListener listener);

   public @NotNull String getStaticIp();

   public ISetConfigResult setStaticIp(String value);

    public ISetConfigResult removeStaticIp();

   public ISettingsEvent linkEventToStaticIpChange();

   public void addStaticIpChangeListener(ISettingsEventListener listener);

   /**
    * Modem use is a boolean setting with the usual is- getter, setter, remover and two change
    * hooks.
    */
   public @NotNull boolean isModemUse();

   public ISetConfigResult setModemUse(boolean value);

    public ISetConfigResult removeModemUse();

   public ISettingsEvent linkEventToModemUseChange();

   public void addModemUseChangeListener(ISettingsEventListener listener);

   /**
    * Six eth0 default static settings follow: address, private static IP, network, broadcast,
    * netmask and gateway, all Strings with the same five-method shape.
    */
   public @NotNull String getNetworkDefaultEth0StaticAddress();

   public ISetConfigResult setNetworkDefaultEth0StaticAddress(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticAddress();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange();

   public void addNetworkDefaultEth0StaticAddressChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDefaultEth0StaticPrivateStaticIp();

   public ISetConfigResult setNetworkDefaultEth0StaticPrivateStaticIp(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticPrivateStaticIp();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange();

   public void addNetworkDefaultEth0StaticPrivateStaticIpChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDefaultEth0StaticNetwork();

   public ISetConfigResult setNetworkDefaultEth0StaticNetwork(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticNetwork();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange();

   public void addNetworkDefaultEth0StaticNetworkChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDefaultEth0StaticBroadcast();

   public ISetConfigResult setNetworkDefaultEth0StaticBroadcast(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticBroadcast();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange();

   public void addNetworkDefaultEth0StaticBroadcastChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDefaultEth0StaticNetmask();

   public ISetConfigResult setNetworkDefaultEth0StaticNetmask(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticNetmask();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange();

   public void addNetworkDefaultEth0StaticNetmaskChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDefaultEth0StaticGateway();

   public ISetConfigResult setNetworkDefaultEth0StaticGateway(String value);

    public ISetConfigResult removeNetworkDefaultEth0StaticGateway();

   public ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange();

   public void addNetworkDefaultEth0StaticGatewayChangeListener(ISettingsEventListener listener);

   /**
    * APN name, user and password are three String settings; the password comes back as a plain
    * non-null String like every other text setting here.
    */
   public @NotNull String getApnName();

   public ISetConfigResult setApnName(String value);

    public ISetConfigResult removeApnName();

   public ISettingsEvent linkEventToApnNameChange();

   public void addApnNameChangeListener(ISettingsEventListener listener);

   public @NotNull String getApnUser();

   public ISetConfigResult setApnUser(String value);

    public ISetConfigResult removeApnUser();

   public ISettingsEvent linkEventToApnUserChange();

   public void addApnUserChangeListener(ISettingsEventListener listener);

   public @NotNull String getApnPassword();

   public ISetConfigResult setApnPassword(String value);

    public ISetConfigResult removeApnPassword();

   public ISettingsEvent linkEventToApnPasswordChange();

   public void addApnPasswordChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkSerialDevice();

   public ISetConfigResult setNetworkSerialDevice(String value);

    public ISetConfigResult removeNetworkSerialDevice();

   public ISettingsEvent linkEventToNetworkSerialDeviceChange();

   public void addNetworkSerialDeviceChangeListener(ISettingsEventListener listener);

   /**
    * The baudrate is an int, so a rate such as 115200 is passed as a number, not as text like the
    * serial device above.
    */
   public @NotNull int getNetworkBaudrate();

   public ISetConfigResult setNetworkBaudrate(int value);

    public ISetConfigResult removeNetworkBaudrate();

   public ISettingsEvent linkEventToNetworkBaudrateChange();

   public void addNetworkBaudrateChangeListener(ISettingsEventListener listener);

   /**
    * Peer DNS use is a boolean setting, separate from the indexed nameserver entries above.
    */
   public @NotNull boolean isNetworkUsePeerDNS();

   public ISetConfigResult setNetworkUsePeerDNS(boolean value);

    public ISetConfigResult removeNetworkUsePeerDNS();

   public ISettingsEvent linkEventToNetworkUsePeerDNSChange();

   public void addNetworkUsePeerDNSChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkEth0Type();

   public ISetConfigResult setNetworkEth0Type(String value);

    public ISetConfigResult removeNetworkEth0Type();

   public ISettingsEvent linkEventToNetworkEth0TypeChange();

   public void addNetworkEth0TypeChangeListener(ISettingsEventListener listener);

   /**
    * Single-valued address and private static IP; the six -Multi settings that follow hold indexed
    * values under similar names, each with its own index set.
    */
   public @NotNull String getNetworkAddress();

   public ISetConfigResult setNetworkAddress(String value);

    public ISetConfigResult removeNetworkAddress();

   public ISettingsEvent linkEventToNetworkAddressChange();

   public void addNetworkAddressChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkPrivateStaticIp();

   public ISetConfigResult setNetworkPrivateStaticIp(String value);

    public ISetConfigResult removeNetworkPrivateStaticIp();

   public ISettingsEvent linkEventToNetworkPrivateStaticIpChange();

   public void addNetworkPrivateStaticIpChangeListener(ISettingsEventListener listener);

   /**
    * Each -Multi setting has its own getIndexOptionsFor method, so private static IP, address,
    * gateway, netmask, network and broadcast may offer different indices.
    */
   public Set<Integer> getIndexOptionsForNetworkPrivateStaticIpMulti();

   public @NotNull String getNetworkPrivateStaticIpMulti(int index);

   public ISetConfigResult setNetworkPrivateStaticIpMulti(int index, String value);

    public ISetConfigResult removeNetworkPrivateStaticIpMulti(int index);

   public ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange();

   public void addNetworkPrivateStaticIpMultiChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkAddressMulti();

   public @NotNull String getNetworkAddressMulti(int index);

   public ISetConfigResult setNetworkAddressMulti(int index, String value);

    public ISetConfigResult removeNetworkAddressMulti(int index);

   public ISettingsEvent linkEventToNetworkAddressMultiChange();

   public void addNetworkAddressMultiChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkGatewayMulti();

   public @NotNull String getNetworkGatewayMulti(int index);

   public ISetConfigResult setNetworkGatewayMulti(int index, String value);

    public ISetConfigResult removeNetworkGatewayMulti(int index);

   public ISettingsEvent linkEventToNetworkGatewayMultiChange();

   public void addNetworkGatewayMultiChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkNetmaskMulti();

   public @NotNull String getNetworkNetmaskMulti(int index);

   public ISetConfigResult setNetworkNetmaskMulti(int index, String value);

    public ISetConfigResult removeNetworkNetmaskMulti(int index);

   public ISettingsEvent linkEventToNetworkNetmaskMultiChange();

   public void addNetworkNetmaskMultiChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkNetworkMulti();

   public @NotNull String getNetworkNetworkMulti(int index);

   public ISetConfigResult setNetworkNetworkMulti(int index, String value);

    public ISetConfigResult removeNetworkNetworkMulti(int index);

   public ISettingsEvent linkEventToNetworkNetworkMultiChange();

   public void addNetworkNetworkMultiChangeListener(ISettingsEventListener listener);

   public Set<Integer> getIndexOptionsForNetworkBroadcastMulti();

   public @NotNull String getNetworkBroadcastMulti(int index);

   public ISetConfigResult setNetworkBroadcastMulti(int index, String value);

    public ISetConfigResult removeNetworkBroadcastMulti(int index);

   public ISettingsEvent linkEventToNetworkBroadcastMultiChange();

   public void addNetworkBroadcastMultiChangeListener(ISettingsEventListener listener);

   /**
    * Single-valued gateway, network, broadcast and netmask follow, each with no index and the same
    * five-method shape as other String settings.
    */
   public @NotNull String getNetworkGateway();

   public ISetConfigResult setNetworkGateway(String value);

    public ISetConfigResult removeNetworkGateway();

   public ISettingsEvent linkEventToNetworkGatewayChange();

   public void addNetworkGatewayChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkNetwork();

   public ISetConfigResult setNetworkNetwork(String value);

    public ISetConfigResult removeNetworkNetwork();

   public ISettingsEvent linkEventToNetworkNetworkChange();

   public void addNetworkNetworkChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkBroadcast();

   public ISetConfigResult setNetworkBroadcast(String value);

    public ISetConfigResult removeNetworkBroadcast();

   public ISettingsEvent linkEventToNetworkBroadcastChange();

   public void addNetworkBroadcastChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkNetmask();

   public ISetConfigResult setNetworkNetmask(String value);

    public ISetConfigResult removeNetworkNetmask();

   public ISettingsEvent linkEventToNetworkNetmaskChange();

   public void addNetworkNetmaskChangeListener(ISettingsEventListener listener);

   /**
    * Three separate DHCP booleans are declared here (DHCPD, Eth0 DHCP and DHCP); each is read,
    * written and removed on its own.
    */
   public @NotNull boolean isNetworkDHCPDEnabled();

   public ISetConfigResult setNetworkDHCPDEnabled(boolean value);

    public ISetConfigResult removeNetworkDHCPDEnabled();

   public ISettingsEvent linkEventToNetworkDHCPDEnabledChange();

   public void addNetworkDHCPDEnabledChangeListener(ISettingsEventListener listener);

   public @NotNull boolean isNetworkEth0DHCPEnabled();

   public ISetConfigResult setNetworkEth0DHCPEnabled(boolean value);

    public ISetConfigResult removeNetworkEth0DHCPEnabled();

   public ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange();

   public void addNetworkEth0DHCPEnabledChangeListener(ISettingsEventListener listener);

   public @NotNull boolean isNetworkDHCPEnabled();

   public ISetConfigResult setNetworkDHCPEnabled(boolean value);

    public ISetConfigResult removeNetworkDHCPEnabled();

   public ISettingsEvent linkEventToNetworkDHCPEnabledChange();

   public void addNetworkDHCPEnabledChangeListener(ISettingsEventListener listener);

   /**
    * DHCP ranges are an indexed String setting, so each range is addressed by an int index from
    * its own index set.
    */
   public Set<Integer> getIndexOptionsForNetworkDHCPRange();

   public @NotNull String getNetworkDHCPRange(int index);

   public ISetConfigResult setNetworkDHCPRange(int index, String value);

    public ISetConfigResult removeNetworkDHCPRange(int index);

   public ISettingsEvent linkEventToNetworkDHCPRangeChange();

   public void addNetworkDHCPRangeChangeListener(ISettingsEventListener listener);

   /**
    * Default and max lease times are independent int settings, so a caller changing both makes two
    * calls and gets two ISetConfigResult values.
    */
   public @NotNull int getNetworkDHCPDefaultLeaseTime();

   public ISetConfigResult setNetworkDHCPDefaultLeaseTime(int value);

    public ISetConfigResult removeNetworkDHCPDefaultLeaseTime();

   public ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange();

   public void addNetworkDHCPDefaultLeaseTimeChangeListener(ISettingsEventListener listener);

   public @NotNull int getNetworkDHCPMaxLeaseTime();

   public ISetConfigResult setNetworkDHCPMaxLeaseTime(int value);

    public ISetConfigResult removeNetworkDHCPMaxLeaseTime();

   public ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange();

   public void addNetworkDHCPMaxLeaseTimeChangeListener(ISettingsEventListener listener);

   /**
    * Ethernet device and domain name are plain String settings with no index.
    */
   public @NotNull String getNetworkEthDevice();

   public ISetConfigResult setNetworkEthDevice(String value);

    public ISetConfigResult removeNetworkEthDevice();

   public ISettingsEvent linkEventToNetworkEthDeviceChange();

   public void addNetworkEthDeviceChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkDomainName();

   public ISetConfigResult setNetworkDomainName(String value);

    public ISetConfigResult removeNetworkDomainName();

   public ISettingsEvent linkEventToNetworkDomainNameChange();

   public void addNetworkDomainNameChangeListener(ISettingsEventListener listener);

   /**
    * Wi-Fi settings numbered 0 and 1 both have SSID and passphrase; the SSID-hidden flag, private
    * static IP and netmask exist only for 0, and station-enabled and security only for 1.
    */
   public @NotNull String getNetworkWifi0SSID();

   public ISetConfigResult setNetworkWifi0SSID(String value);

    public ISetConfigResult removeNetworkWifi0SSID();

   public ISettingsEvent linkEventToNetworkWifi0SSIDChange();

   public void addNetworkWifi0SSIDChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi1SSID();

   public ISetConfigResult setNetworkWifi1SSID(String value);

    public ISetConfigResult removeNetworkWifi1SSID();

   public ISettingsEvent linkEventToNetworkWifi1SSIDChange();

   public void addNetworkWifi1SSIDChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi0Passphrase();

   public ISetConfigResult setNetworkWifi0Passphrase(String value);

    public ISetConfigResult removeNetworkWifi0Passphrase();

   public ISettingsEvent linkEventToNetworkWifi0PassphraseChange();

   public void addNetworkWifi0PassphraseChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi1Passphrase();

   public ISetConfigResult setNetworkWifi1Passphrase(String value);

    public ISetConfigResult removeNetworkWifi1Passphrase();

   public ISettingsEvent linkEventToNetworkWifi1PassphraseChange();

   public void addNetworkWifi1PassphraseChangeListener(ISettingsEventListener listener);

   /**
    * Only interface 0 has this hidden-SSID boolean; it follows the usual boolean shape with an is-
    * getter.
    */
   public @NotNull boolean isNetworkWifi0SSIDHidden();

   public ISetConfigResult setNetworkWifi0SSIDHidden(boolean value);

    public ISetConfigResult removeNetworkWifi0SSIDHidden();

   public ISettingsEvent linkEventToNetworkWifi0SSIDHiddenChange();

   public void addNetworkWifi0SSIDHiddenChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi0PrivateStaticIp();

   public ISetConfigResult setNetworkWifi0PrivateStaticIp(String value);

    public ISetConfigResult removeNetworkWifi0PrivateStaticIp();

   public ISettingsEvent linkEventToNetworkWifi0PrivateStaticIpChange();

   public void addNetworkWifi0PrivateStaticIpChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi0Netmask();

   public ISetConfigResult setNetworkWifi0Netmask(String value);

    public ISetConfigResult removeNetworkWifi0Netmask();

   public ISettingsEvent linkEventToNetworkWifi0NetmaskChange();

   public void addNetworkWifi0NetmaskChangeListener(ISettingsEventListener listener);

   /**
    * Only interface 1 has this station-enabled boolean and the security String below.
    */
   public @NotNull boolean isNetworkWifi1StationEnabled();

   public ISetConfigResult setNetworkWifi1StationEnabled(boolean value);

    public ISetConfigResult removeNetworkWifi1StationEnabled();

   public ISettingsEvent linkEventToNetworkWifi1StationEnabledChange();

   public void addNetworkWifi1StationEnabledChangeListener(ISettingsEventListener listener);

   public @NotNull String getNetworkWifi1Security();

   public ISetConfigResult setNetworkWifi1Security(String value);

    public ISetConfigResult removeNetworkWifi1Security();

   public ISettingsEvent linkEventToNetworkWifi1SecurityChange();

   public void addNetworkWifi1SecurityChangeListener(ISettingsEventListener listener);

   /**
    * List-valued like the preset names: a non-null List getter, a non-null Stream getter,
    * Collection and Stream setters and one remover for the whole list.
    */
   public @NotNull List<String> getNetworkMapICCIDAPN();

   public @NotNull Stream<String> streamNetworkMapICCIDAPN();

   /**
    * Entries are plain Strings; the interface gives them no separate key and value parts, and the
    * Stream overload below again needs a Stream not yet consumed.
    */
   public ISetConfigResult setNetworkMapICCIDAPN(Collection<String> entries);

   public ISetConfigResult setNetworkMapICCIDAPN(Stream<String> entries);

    public ISetConfigResult removeNetworkMapICCIDAPN();

   public ISettingsEvent linkEventToNetworkMapICCIDAPNChange();

   /**
    * Last change hook in the interface; it takes an ISettingsEventListener and returns void like
    * every other add...ChangeListener method.
    */
   public void addNetworkMapICCIDAPNChangeListener(ISettingsEventListener listener);
}
