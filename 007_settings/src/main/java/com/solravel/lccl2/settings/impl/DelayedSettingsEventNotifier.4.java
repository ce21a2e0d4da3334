package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.SettingsComponent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records changed setting values and collects the matching settings events
 * from the wrapped manager.
 */
public class DelayedSettingsEventNotifier extends SettingsEventsManager {

    /**
     * Every notify method asks this manager for the events registered under a Config key. It is
     * never assigned in the code here, so a notify call fails with a NullPointerException unless
     * it is set before the first call.
     */
    private final SettingsEventsManager manager;
    /**
     * Holds each collected event once. Repeated notifications for the same key add the same event
     * objects again, and the set absorbs the duplicates. Being concurrent, it can be filled from
     * several notifying threads without external locking.
     */
    private final Set<ISettingsEvent> events = ConcurrentHashMap.newKeySet();
    /**
     * Keyed by the setting's property name, so a second change to the same setting replaces the
     * earlier report and only the latest value is kept. ConcurrentHashMap rejects null keys and
     * values; the report object is never null, so a null val is still stored.
     */
    private final Map<String, ConfigChangeReport> reports = new ConcurrentHashMap<>();

    /**
     * Immutable snapshot of one changed value. The component and obscured flag travel with it for
     * whoever reads the reports map. Every caller here passes CONFIGPROFILE and false.
     */
    private class ConfigChangeReport {
        private final String value;
        private final SettingsComponent component;
        private final boolean obscured;

        public ConfigChangeReport(String value, SettingsComponent comp, boolean obscured) {
            this.value = value;
            this.component = comp;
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
     * Every notify method below follows the same order. It stores or overwrites the report, stamps
     * each registered event with the key and its index arguments, then adds those events to the
     * collected set. Events are gathered, not fired, at this point.
     */
    @Override
    public void notifyChargepointUpgradeAsBackprocessScheduledoffChanged(String val) {
        reports.put("chargepoint.upgrade.as.backprocess.scheduledoff", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        // The returned set is iterated and then copied into this.events. Events added to it by
        // another thread between these two steps would be collected without fresh event data.
        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChargepointUpgradeAsBackprocessScheduledoff);
        eventSet.stream().forEach((e) -> {
            // The anonymous subclass "{}" yields an empty list. Keys without an index therefore
            // always carry zero arguments, which distinguishes them from the indexed keys further
            // down.
            e.setEventData(Config.ChargepointUpgradeAsBackprocessScheduledoff, new ArrayList<Object>() {});
        });
        // The same event instance may already sit in this.events from an earlier call. Its event
        // data has just been overwritten with this key, so the set keeps only the data from the
        // most recent notification for that event.
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAdminWebSecuredShouldallowLocalhostChanged(String val) {
        reports.put("admin.web.secured.shouldallowLocalhost", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AdminWebSecuredShouldallowLocalhost);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AdminWebSecuredShouldallowLocalhost, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifySecuritySshEnabledChanged(String val) {
        reports.put("security.ssh.enabled", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.SecuritySshEnabled);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.SecuritySshEnabled, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEthernetFixAutodetectAdvertiseChanged(String val) {
        reports.put("ethernet.fix.autodetect.advertise", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.EthernetFixAutodetectAdvertise);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.EthernetFixAutodetectAdvertise, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyBoardNotRequiredServicesChanged(String val) {
        reports.put("board.not.required.services", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.BoardNotRequiredServices);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.BoardNotRequiredServices, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEthernetFixAutodetectDevicesChanged(String val) {
        reports.put("ethernet.fix.autodetect.devices", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.EthernetFixAutodetectDevices);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.EthernetFixAutodetectDevices, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMemorySwapSizeChanged(String val) {
        reports.put("memory.swap.size", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MemorySwapSize);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MemorySwapSize, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMemorySwapEnableChanged(String val) {
        reports.put("memory.swap.enable", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MemorySwapEnable);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MemorySwapEnable, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiPinChanged(String val) {
        reports.put("rfid.card.present.di.pin", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiPin);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiPin, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiNormalopenChanged(String val) {
        reports.put("rfid.card.present.di.normalopen", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiNormalopen);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiNormalopen, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentCheckIfInSessionChanged(String val) {
        reports.put("rfid.card.present.check.if.in.session", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentCheckIfInSession);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentCheckIfInSession, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiSettletimeChanged(String val) {
        reports.put("rfid.card.present.di.settletime", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiSettletime);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiSettletime, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyRfidCardPresentDiActionChanged(String val) {
        reports.put("rfid.card.present.di.action", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.RfidCardPresentDiAction);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.RfidCardPresentDiAction, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonDiChanged(String val) {
        reports.put("auth.open.gpio.latchButton.di", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButtonDi);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButtonDi, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderBusChanged(String val) {
        // The property name keeps the mixed-case segment exactly as the constant spells it. Map
        // lookups are case sensitive, so a reader must use this exact spelling to find the report.
        reports.put("gpio.PCA95545AGPIOExtender.bus", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderBus);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderBus, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderAddressChanged(String val) {
        reports.put("gpio.PCA95545AGPIOExtender.address", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderAddress);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderAddress, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioPCA95545AGPIOExtenderWaitWatcherChanged(String val) {
        reports.put("gpio.PCA95545AGPIOExtender.wait.watcher", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioPCA95545AGPIOExtenderWaitWatcher);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioPCA95545AGPIOExtenderWaitWatcher, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyGpioUseNioChanged(String val) {
        reports.put("gpio.use.nio", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.GpioUseNio);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.GpioUseNio, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonChanged(String val) {
        reports.put("auth.open.gpio.latchButton", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButton);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButton, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenGpioLatchButtonNormalopenChanged(String val) {
        reports.put("auth.open.gpio.latchButton.normalopen", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenGpioLatchButtonNormalopen);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenGpioLatchButtonNormalopen, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenErtu2GpioExtensionChanged(String val) {
        reports.put("auth.open.ertu2.gpio.extension", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenErtu2GpioExtension);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenErtu2GpioExtension, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyErtu2ModemSet18LowAgainChanged(String val) {
        reports.put("ertu2.modem.set.18.low.again", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.Ertu2ModemSet18LowAgain);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.Ertu2ModemSet18LowAgain, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyEth1SetFixedChanged(String val) {
        reports.put("eth1.setfixed", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.Eth1SetFixed);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.Eth1SetFixed, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyNexansExtensionParkingbayEnabledChanged(String val) {
        reports.put("nexans.extension.parkingbay.enabled", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.NexansExtensionParkingbayEnabled);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.NexansExtensionParkingbayEnabled, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMasterIpChanged(String val) {
        reports.put("master.ip", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MasterIp);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MasterIp, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyMaxAmperagePerHourChanged(String val) {
        // Unlike the dotted lowercase names elsewhere, this key is a bare identifier. Report keys
        // are stored verbatim and are not normalised to one style.
        reports.put("MaxAmperagePerHour", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.MaxAmperagePerHour);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.MaxAmperagePerHour, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyChameleonMinCurrentChanged(String val) {
        // Hyphenated key, stored exactly as written. "Activate-Chameleon-MinCurrent" below follows
        // the same style.
        reports.put("Chameleon-MinCurrent", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChameleonMinCurrent);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ChameleonMinCurrent, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyChargepointSingleConnectorCanChargeChanged(String val) {
        reports.put("chargepoint.single.connector.can.charge", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ChargepointSingleConnectorCanCharge);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ChargepointSingleConnectorCanCharge, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyActivateChameleonMinCurrentChanged(String val) {
        reports.put("Activate-Chameleon-MinCurrent", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ActivateChameleonMinCurrent);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ActivateChameleonMinCurrent, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    /**
     * Indexed variant. The index is substituted into the property name and is also passed as the
     * single event argument, so listeners can tell which instance changed.
     */
    @Override
    public void notifyConnectorEvccVersionChanged(int index1, String val) {
        // Only the literal "${1}" is replaced. For example, index1 = 2 gives
        // "connector.evcc.2.version". Negative indexes are inserted with their minus sign, as in
        // "connector.evcc.-1.version", and no range check is made.
        reports.put("connector.evcc.${1}.version".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccVersion);
        eventSet.stream().forEach((e) -> {
            // The double-brace initialiser creates an anonymous ArrayList subclass whose instance
            // block adds index1, autoboxed to Integer. The list thus always holds exactly one
            // element.
            e.setEventData(Config.ConnectorEvccVersion, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyAuthOpenTokenChanged(int index1, String val) {
        // For example, index1 = 0 yields "auth.open.token.0". Each index keeps its own latest
        // report, while the event is stamped only with the index from the last call.
        reports.put("auth.open.token.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.AuthOpenToken);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.AuthOpenToken, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorEvccMultiConfigChanged(int index1, String val) {
        // This indexed key "connector.evcc.N.config" lives beside the unindexed
        // "connector.evcc.config" further down. They are separate map entries and separate Config
        // constants.
        reports.put("connector.evcc.${1}.config".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccMultiConfig);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorEvccMultiConfig, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    /**
     * This is the unindexed counterpart of the multi-config setting, so its event data list stays
     * empty.
     */
    @Override
    public void notifyConnectorEvccConfigChanged(String val) {
        reports.put("connector.evcc.config", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorEvccConfig);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorEvccConfig, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorLockSetChanged(int index1, String val) {
        // Here the index sits inside the name rather than at the end. For example, index1 = 1
        // gives "Connector1-Lock-set".
        reports.put("Connector${1}-Lock-set".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorLockSet);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorLockSet, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorPhasesSupportedChanged(int index1, String val) {
        // For example, index1 = 3 gives "connector.phases.supported.3".
        reports.put("connector.phases.supported.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorPhasesSupported);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorPhasesSupported, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyConnectorPhaseOffsetChanged(int index1, String val) {
        // For example, index1 = 2 gives "connector.phaseOffset.2".
        reports.put("connector.phaseOffset.${1}".replace("${1}", String.valueOf(index1)), new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.ConnectorPhaseOffset);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.ConnectorPhaseOffset, new ArrayList<Object>() {{
                add(index1);
            }});
        });
        this.events.addAll(eventSet);
    }

    @Override
    public void notifyIziviaExtensionDoorCloseTxtimeoutChanged(String val) {
        reports.put("izivia.extension.door.close.txtimeout", new ConfigChangeReport(val, SettingsComponent.CONFIGPROFILE, false));

        Set<ISettingsEvent> eventSet = manager.getEvents(Config.IziviaExtensionDoorCloseTxtimeout);
        eventSet.stream().forEach((e) -> {
            e.setEventData(Config.IziviaExtensionDoorCloseTxtimeout, new ArrayList<Object>() {});
        });
        this.events.addAll(eventSet);
    }
}
