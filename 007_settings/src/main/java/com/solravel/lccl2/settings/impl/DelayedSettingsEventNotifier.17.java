package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects settings changes instead of passing them on at once: each notify call records the new
 * value under its config key and gathers the listeners registered on the wrapped manager, so they
 * can be fired later as one batch.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * One pending change: the new value as a string, the settings component it belongs to, and
     * whether the value is to be hidden when reported.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        public ConfigChangeReport(String value, SettingsComponent component, boolean obscured) {
            this.value = value;
            this.component = component;
            this.obscured = obscured;
        }

        public String getValue() {
            return value;
        }

        public SettingsComponent getComponent() {
            return component;
        }

        public boolean isObscured() {
            return obscured;
        }
    }

    /**
     * Source of the listener sets; this class only reads listeners from it and never registers its
     * own.
     */
    private final SettingsEventsManager manager;
    /**
     * Concurrent key set, so a listener subscribed to several configs is queued only once however
     * many of them change, and notify calls from different threads can add without locking.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by config path, so a second change to the same key before the batch is flushed
     * replaces the first and only the latest value is reported.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();


    @Override
    public void notifyApnUserChanged(String value) {
        // Every report in this class is built with obscured set to false, the password and
        // passphrase keys included.
        reports.put("network.username", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        // The listener set is taken from the manager on each call, so a listener registered
        // between two changes is picked up by the later one.
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ApnUser);
        // Event data is set on the listener right away, not at flush time, so a listener that is
        // later notified of another config carries the data of whichever config reached it last.
        // Configs without an index pass an empty list.
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ApnUser, new ArrayList<Object>() {
        }));
        // Adding to a set means a listener already queued by an earlier change is not queued
        // twice.
        this.events.addAll(events);
    }

    @Override
    public void notifyApnPasswordChanged(String value) {
        reports.put("network.password", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.ApnPassword);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.ApnPassword, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkSerialDeviceChanged(String value) {
        reports.put("network.serialDevice", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkSerialDevice);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkSerialDevice, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBaudrateChanged(String value) {
        reports.put("network.baudrate", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBaudrate);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBaudrate, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkUsePeerDNSChanged(String value) {
        reports.put("network.usepeerdns", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkUsePeerDNS);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkUsePeerDNS, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEth0TypeChanged(String value) {
        reports.put("network.eth0.type", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEth0Type);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEth0Type, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkAddressChanged(String value) {
        reports.put("network.address", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkAddress);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkAddress, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkPrivateStaticIpChanged(String value) {
        reports.put("network.privateStaticIp", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkPrivateStaticIp);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkPrivateStaticIp, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    /**
     * Indexed variant: the index goes into the report key and into the event data, so listeners
     * can tell which entry changed.
     */
    @Override
    public void notifyNetworkPrivateStaticIpMultiChanged(int index1, String value) {
        // The placeholder is swapped for the decimal index, e.g. index1 = 2 gives the key
        // "network.privateStaticIp.2". Each index is kept as its own pending report.
        reports.put("network.privateStaticIp.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkPrivateStaticIpMulti);
        // Event data carries the boxed index as the only element, e.g. [2] for index1 = 2.
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkPrivateStaticIpMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkAddressMultiChanged(int index1, String value) {
        // Same key scheme as the other indexed methods, e.g. index1 = 0 gives "network.address.0",
        // which is stored apart from the plain "network.address" key.
        reports.put("network.address.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkAddressMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkAddressMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkGatewayMultiChanged(int index1, String value) {
        // Gateway entries per index use "network.gateway.N", apart from the single
        // "network.gateway" key.
        reports.put("network.gateway.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkGatewayMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkGatewayMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetmaskMultiChanged(int index1, String value) {
        // Netmask entries per index use "network.netmask.N", apart from the single
        // "network.netmask" key.
        reports.put("network.netmask.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetmaskMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetmaskMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetworkMultiChanged(int index1, String value) {
        // Network entries per index use "network.network.N", apart from the single
        // "network.network" key.
        reports.put("network.network.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetworkMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetworkMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBroadcastMultiChanged(int index1, String value) {
        // Broadcast entries per index use "network.broadcast.N", apart from the single
        // "network.broadcast" key.
        reports.put("network.broadcast.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBroadcastMulti);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBroadcastMulti, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkGatewayChanged(String value) {
        reports.put("network.gateway", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkGateway);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkGateway, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetworkChanged(String value) {
        reports.put("network.network", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetwork);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetwork, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkBroadcastChanged(String value) {
        reports.put("network.broadcast", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkBroadcast);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkBroadcast, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkNetmaskChanged(String value) {
        reports.put("network.netmask", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkNetmask);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkNetmask, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPDEnabledChanged(String value) {
        reports.put("network.dhcpd.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPDEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPDEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEth0DHCPEnabledChanged(String value) {
        reports.put("network.eth0.dhcp.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEth0DHCPEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEth0DHCPEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPEnabledChanged(String value) {
        reports.put("network.dhcp.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPRangeChanged(int index1, String value) {
        // DHCP range entries are kept per index, e.g. index1 = 1 gives "network.dhcp.range.1".
        // There is no key for the range without an index.
        reports.put("network.dhcp.range.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPRange);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPRange, new ArrayList<Object>() {
            {
                add(index1);
            }
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPDefaultLeaseTimeChanged(String value) {
        reports.put("network.dhcp.default.lease.time", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPDefaultLeaseTime);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPDefaultLeaseTime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDHCPMaxLeaseTimeChanged(String value) {
        reports.put("network.dhcp.max.lease.time", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDHCPMaxLeaseTime);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDHCPMaxLeaseTime, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkEthDeviceChanged(String value) {
        reports.put("network.eth.device", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkEthDevice);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkEthDevice, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkDomainNameChanged(String value) {
        reports.put("network.domainname", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkDomainName);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkDomainName, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0SSIDChanged(String value) {
        reports.put("network.wifi0.ssid", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0SSID);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0SSID, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1SSIDChanged(String value) {
        reports.put("network.wifi1.ssid", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1SSID);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1SSID, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0PassphraseChanged(String value) {
        // Stored with obscured false like every other key, so the passphrase is held as given in
        // the pending report.
        reports.put("network.wifi0.passphrase", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0Passphrase);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0Passphrase, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1PassphraseChanged(String value) {
        // Stored with obscured false like every other key, so the passphrase is held as given in
        // the pending report.
        reports.put("network.wifi1.passphrase", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1Passphrase);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1Passphrase, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0SSIDHiddenChanged(String value) {
        reports.put("network.wifi0.ssid.hidden", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0SSIDHidden);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0SSIDHidden, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0PrivateStaticIpChanged(String value) {
        reports.put("network.wifi0.privateStaticIp", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0PrivateStaticIp);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0PrivateStaticIp, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi0NetmaskChanged(String value) {
        reports.put("network.wifi0.netmask", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi0Netmask);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi0Netmask, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1StationEnabledChanged(String value) {
        reports.put("network.wifi1.station.enabled", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1StationEnabled);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1StationEnabled, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkWifi1SecurityChanged(String value) {
        reports.put("network.wifi1.security", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkWifi1Security);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkWifi1Security, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

    @Override
    public void notifyNetworkMapICCIDAPNChanged(String value) {
        // Last of the network profile keys. Every report in this class is filed under the
        // NETWORKPROFILE component.
        reports.put("network.map.iccid.apn", new ConfigChangeReport(value, SettingsComponent.NETWORKPROFILE, false));
        Set<ISettingsEvent> events = manager.getEvents(SettingsEventsManager.Config.NetworkMapICCIDAPN);
        events.stream().forEach(e -> e.setEventData(SettingsEventsManager.Config.NetworkMapICCIDAPN, new ArrayList<Object>() {
        }));
        this.events.addAll(events);
    }

}
