/*
 * Declares the charge point's state and configuration values as typed accessors, mostly in one
 * repeating shape: a @NotNull getter, a setter and a remover that each return an ISetConfigResult,
 * a method returning the ISettingsEvent for changes of that value, and one that registers an
 * ISettingsEventListener. Values with only getters, such as hardware identifiers, modem readings
 * and DNSMasq status, expose no change event here. Values kept per connector or per name pair an
 * indexed getter with a getIndexOptionsFor method whose Set holds keys of the getter's parameter
 * type. List values are offered both as a List and as a Stream.
 */
package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public interface IChargepointStateSettings {
    /**
     * The getter returns the value at the time of the call, so a caller that must follow later
     * changes either registers a listener or links to the returned event.
     */
    @NotNull String getSerial();
    ISetConfigResult setSerial(final String serial);
    ISetConfigResult removeSerial();
    ISettingsEvent linkEventToSerialChange();
    void addSerialChangeListener(final ISettingsEventListener l);

    @NotNull String getChargepointAlias();
    ISetConfigResult setChargepointAlias(final String str);
    ISetConfigResult removeChargepointAlias();
    ISettingsEvent linkEventToChargepointAliasChange();
    void addChargepointAliasChangeListener(final ISettingsEventListener l);

    /**
     * Three separate serial-number settings are declared, getSerial, this one and the charge box
     * serial number below; the interface ties none of them to the others, so each is set, removed
     * and watched on its own.
     */
    @NotNull String getChargepointSerialNumber();
    ISetConfigResult setChargepointSerialNumber(final String str);
    ISetConfigResult removeChargepointSerialNumber();
    ISettingsEvent linkEventToChargepointSerialNumberChange();
    void addChargepointSerialNumberChangeListener(final ISettingsEventListener l);

    @NotNull String getChargepointVendor();
    ISetConfigResult setChargepointVendor(final String str);
    ISetConfigResult removeChargepointVendor();
    ISettingsEvent linkEventToChargepointVendorChange();
    void addChargepointVendorChangeListener(final ISettingsEventListener l);

    /**
     * The model has only a getter, so it can't be changed or observed through this interface.
     */
    @NotNull String getChargepointModel();

    @NotNull String getChargeBoxSerialNumber();
    ISetConfigResult setChargeBoxSerialNumber(final String str);
    ISetConfigResult removeChargeBoxSerialNumber();
    ISettingsEvent linkEventToChargeBoxSerialNumberChange();
    void addChargeBoxSerialNumberChangeListener(final ISettingsEventListener l);

    /**
     * ICCID and IMSI are read-only strings with no setter or change event.
     */
    @NotNull String getICCID();
    @NotNull String getIMSI();

    /**
     * The single meter type and serial number sit beside the Multi forms, which take a connector
     * number and whose keys come from the matching getIndexOptionsFor set.
     */
    @NotNull String getMeterType();
    @NotNull String getMeterSerialNumber();
    Set<Integer> getIndexOptionsForMeterTypeMulti();
    @NotNull String getMeterTypeMulti(final int nConnector);
    Set<Integer> getIndexOptionsForMeterSerialNumberMulti();
    @NotNull String getMeterSerialNumberMulti(final int nConnector);

    /**
     * No setter or event exists for the connector count.
     */
    @NotNull int getNumberOfConnectors();

    /**
     * Each unique id group stores one number with its own setter, remover and event; the backlog
     * and slave transaction ids are longs like this one, while the int id below is limited to the
     * int range.
     */
    @NotNull long getUniqueId();
    ISetConfigResult setUniqueId(final long v);
    ISetConfigResult removeUniqueId();
    ISettingsEvent linkEventToUniqueIdChange();
    void addUniqueIdChangeListener(final ISettingsEventListener l);

    @NotNull long getUniqueBacklogId();
    ISetConfigResult setUniqueBacklogId(final long v);
    ISetConfigResult removeUniqueBacklogId();
    ISettingsEvent linkEventToUniqueBacklogIdChange();
    void addUniqueBacklogIdChangeListener(final ISettingsEventListener l);

    @NotNull int getUniqueIntId();
    ISetConfigResult setUniqueIntId(final int v);
    ISetConfigResult removeUniqueIntId();
    ISettingsEvent linkEventToUniqueIntIdChange();
    void addUniqueIntIdChangeListener(final ISettingsEventListener l);

    @NotNull long getUniqueSlaveTransactionId();
    ISetConfigResult setUniqueSlaveTransactionId(final long v);
    ISetConfigResult removeUniqueSlaveTransactionId();
    ISettingsEvent linkEventToUniqueSlaveTransactionIdChange();
    void addUniqueSlaveTransactionIdChangeListener(final ISettingsEventListener l);

    /**
     * Phase rotation is a list setting: it can be read as a List or a Stream, and the setter
     * accepts either a Collection or a Stream, so a caller can pass a stream without collecting it
     * first.
     */
    @NotNull List<String> getConnectorPhaseRotation();
    @NotNull Stream<String> streamConnectorPhaseRotation();
    ISetConfigResult setConnectorPhaseRotation(final Collection<String> list);
    ISetConfigResult setConnectorPhaseRotation(final Stream<String> stream);
    ISetConfigResult removeConnectorPhaseRotation();
    ISettingsEvent linkEventToConnectorPhaseRotationChange();
    void addConnectorPhaseRotationChangeListener(final ISettingsEventListener l);

    /**
     * Slave authorization keys are stored per chargebox serial number, with the serials listed by
     * the index-options set; the event and listener methods take no serial, so their signatures
     * don't bind a subscription to one slave's key.
     */
    Set<String> getIndexOptionsForSlaveAuthorizationKey();
    @NotNull String getSlaveAuthorizationKey(final String chargeboxSerialNumber);
    ISetConfigResult setSlaveAuthorizationKey(final String chargeboxSerialNumber, final String key);
    ISetConfigResult removeSlaveAuthorizationKey(final String chargeboxSerialNumber);
    ISettingsEvent linkEventToSlaveAuthorizationKeyChange();
    void addSlaveAuthorizationKeyChangeListener(final ISettingsEventListener l);

    /**
     * Actual power is read per connector as a long, with no setter here.
     */
    Set<Integer> getIndexOptionsForConnectorActualPower();
    @NotNull long getConnectorActualPower(final int connector);

    /**
     * Phases connected is a string per connector, while the Schuko variant is a single string
     * without an index.
     */
    Set<Integer> getIndexOptionsForConnectorPhasesConnected();
    @NotNull String getConnectorPhasesConnected(final int connector);
    @NotNull String getSchukoPhasesConnected();

    /**
     * Output and input phase counts are ints per connector, each with its own key set; the
     * interface doesn't state that the two sets match.
     */
    Set<Integer> getIndexOptionsForConnectorOutputPhases();
    @NotNull int getConnectorOutputPhases(final int connector);
    Set<Integer> getIndexOptionsForConnectorInputPhases();
    @NotNull int getConnectorInputPhases(final int connector);

    @NotNull String getFirmwareVersion();

    /**
     * DNSMasq status is read-only here: the isDNSMasq, isDNSMasqDHCPD and isDNSMasqMonitorActive
     * flags, the profile list with the active profile, and the lease list, each list offered as a
     * List and a Stream.
     */
    @NotNull boolean isDNSMasq();
    @NotNull List<String> getDNSMasqProfiles();
    @NotNull Stream<String> streamDNSMasqProfiles();
    @NotNull String getDNSMasqProfileActive();
    @NotNull boolean isDNSMasqDHCPD();
    @NotNull List<String> getDNSMasqDHCPDLeases();
    @NotNull Stream<String> streamDNSMasqDHCPDLeases();
    @NotNull boolean isDNSMasqMonitorActive();
    @NotNull String getDNSMasqMonitorOn();

    /**
     * Modem readings are returned as strings, so any parsing is left to the caller.
     */
    @NotNull String getModemCSQ();
    @NotNull String getModemCREG();
    @NotNull String getModemCOPS();
    @NotNull String getModemKBND();

    /**
     * Signal strength comes as one string plus separate CSQ and BER strings.
     */
    @NotNull String getAPNSignalStrength();
    @NotNull String getAPNSignalStrengthCSQ();
    @NotNull String getAPNSignalStrengthBER();
    @NotNull String getChargepointTemperature();

    /**
     * Connector type and version are strings per connector, each with its own key set.
     */
    Set<Integer> getIndexOptionsForConnectorType();
    @NotNull String getConnectorType(final int connector);
    Set<Integer> getIndexOptionsForConnectorVersion();
    @NotNull String getConnectorVersion(final int connector);

    /**
     * Network addresses are keyed by an interface name string, with one set of names for hardware
     * addresses and another for interface addresses.
     */
    @NotNull String getProtocolName();
    @NotNull String getProtocolVersion();
    Set<String> getIndexOptionsForNetworkHardwareAddress();
    @NotNull String getNetworkHardwareAddress(final String interfc);
    Set<String> getIndexOptionsForNetworkInterfaceAddress();
    @NotNull String getNetworkInterfaceAddress(final String interfc);

    /**
     * Fifteen license strings follow, from SMED through EnoApi, each with the full five-method
     * group; their names match the constants of ILicense.LicenseEnum in the same order.
     */
    @NotNull String getSMEDLicense();
    ISetConfigResult setSMEDLicense(final String v);
    ISetConfigResult removeSMEDLicense();
    ISettingsEvent linkEventToSMEDLicenseChange();
    void addSMEDLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getLoadBalancingLicense();
    ISetConfigResult setLoadBalancingLicense(final String v);
    ISetConfigResult removeLoadBalancingLicense();
    ISettingsEvent linkEventToLoadBalancingLicenseChange();
    void addLoadBalancingLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getSmartChargingLicense();
    ISetConfigResult setSmartChargingLicense(final String v);
    ISetConfigResult removeSmartChargingLicense();
    ISettingsEvent linkEventToSmartChargingLicenseChange();
    void addSmartChargingLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getOCCP16License();
    ISetConfigResult setOCCP16License(final String v);
    ISetConfigResult removeOCCP16License();
    ISettingsEvent linkEventToOCCP16LicenseChange();
    void addOCCP16LicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getDNSMasqLicense();
    ISetConfigResult setDNSMasqLicense(final String v);
    ISetConfigResult removeDNSMasqLicense();
    ISettingsEvent linkEventToDNSMasqLicenseChange();
    void addDNSMasqLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getLocalSmartMasterLicense();
    ISetConfigResult setLocalSmartMasterLicense(final String v);
    ISetConfigResult removeLocalSmartMasterLicense();
    ISettingsEvent linkEventToLocalSmartMasterLicenseChange();
    void addLocalSmartMasterLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getTNMWifiRestAPILicense();
    ISetConfigResult setTNMWifiRestAPILicense(final String v);
    ISetConfigResult removeTNMWifiRestAPILicense();
    ISettingsEvent linkEventToTNMWifiRestAPILicenseChange();
    void addTNMWifiRestAPILicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getWifiLicense();
    ISetConfigResult setWifiLicense(final String v);
    ISetConfigResult removeWifiLicense();
    ISettingsEvent linkEventToWifiLicenseChange();
    void addWifiLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getBluetoothLicense();
    ISetConfigResult setBluetoothLicense(final String v);
    ISetConfigResult removeBluetoothLicense();
    ISettingsEvent linkEventToBluetoothLicenseChange();
    void addBluetoothLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getDPMLicense();
    ISetConfigResult setDPMLicense(final String v);
    ISetConfigResult removeDPMLicense();
    ISettingsEvent linkEventToDPMLicenseChange();
    void addDPMLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getTNMBLEAPILicense();
    ISetConfigResult setTNMBLEAPILicense(final String v);
    ISetConfigResult removeTNMBLEAPILicense();
    ISettingsEvent linkEventToTNMBLEAPILicenseChange();
    void addTNMBLEAPILicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getNexansLicense();
    ISetConfigResult setNexansLicense(final String v);
    ISetConfigResult removeNexansLicense();
    ISettingsEvent linkEventToNexansLicenseChange();
    void addNexansLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getIziviaLicense();
    ISetConfigResult setIziviaLicense(final String v);
    ISetConfigResult removeIziviaLicense();
    ISettingsEvent linkEventToIziviaLicenseChange();
    void addIziviaLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getPitpointLicense();
    ISetConfigResult setPitpointLicense(final String v);
    ISetConfigResult removePitpointLicense();
    ISettingsEvent linkEventToPitpointLicenseChange();
    void addPitpointLicenseChangeListener(final ISettingsEventListener l);

    @NotNull String getEnoApiLicense();
    ISetConfigResult setEnoApiLicense(final String v);
    ISetConfigResult removeEnoApiLicense();
    ISettingsEvent linkEventToEnoApiLicenseChange();
    void addEnoApiLicenseChangeListener(final ISettingsEventListener l);

    /**
     * The known smart masters form a list setting with the same List and Stream getters and
     * Collection and Stream setter overloads as phase rotation.
     */
    @NotNull List<String> getSmartMasterKnown();
    @NotNull Stream<String> streamSmartMasterKnown();
    ISetConfigResult setSmartMasterKnown(final Collection<String> newValues);
    ISetConfigResult setSmartMasterKnown(final Stream<String> newValues);
    ISetConfigResult removeSmartMasterKnown();
    ISettingsEvent linkEventToSmartMasterKnownChange();
    void addSmartMasterKnownChangeListener(final ISettingsEventListener l);

    /**
     * The Multi form keeps a separate list per connector: set, remove and the getters take the
     * connector, but the event and listener methods take none.
     */
    Set<Integer> getIndexOptionsForSmartMasterKnownMulti();
    @NotNull List<String> getSmartMasterKnownMulti(final int connector);
    @NotNull Stream<String> streamSmartMasterKnownMulti(final int connector);
    ISetConfigResult setSmartMasterKnownMulti(final int connector, final Collection<String> newValues);
    ISetConfigResult setSmartMasterKnownMulti(final int connector, final Stream<String> newValues);
    ISetConfigResult removeSmartMasterKnownMulti(final int connector);
    ISettingsEvent linkEventToSmartMasterKnownMultiChange();
    void addSmartMasterKnownMultiChangeListener(final ISettingsEventListener l);

    /**
     * SmartCpsEnabled holds one boolean per smartlbType string, with the known type strings given
     * by getIndexOptionsForSmartCpsEnabled.
     */
    Set<String> getIndexOptionsForSmartCpsEnabled();
    @NotNull boolean isSmartCpsEnabled(final String smartlbType);
    ISetConfigResult setSmartCpsEnabled(final String smartlbType, final boolean enabled);
    ISetConfigResult removeSmartCpsEnabled(final String smartlbType);
    ISettingsEvent linkEventToSmartCpsEnabledChange();
    void addSmartCpsEnabledChangeListener(final ISettingsEventListener l);

    /**
     * P1 port, DPM type and load balancing mode are single boolean, string and int values, each
     * with the full five-method group.
     */
    @NotNull boolean isP1Port();
    ISetConfigResult setP1Port(final boolean v);
    ISetConfigResult removeP1Port();
    ISettingsEvent linkEventToP1PortChange();
    void addP1PortChangeListener(final ISettingsEventListener l);

    @NotNull String getDpmType();
    ISetConfigResult setDpmType(final String v);
    ISetConfigResult removeDpmType();
    ISettingsEvent linkEventToDpmTypeChange();
    void addDpmTypeChangeListener(final ISettingsEventListener l);

    @NotNull int getLoadbalancingMode();
    ISetConfigResult setLoadbalancingMode(final int v);
    ISetConfigResult removeLoadbalancingMode();
    ISettingsEvent linkEventToLoadbalancingModeChange();
    void addLoadbalancingModeChangeListener(final ISettingsEventListener l);

    /**
     * This boolean has the full group plus an extra setter aimed at one slave serial.
     */
    @NotNull
    boolean isMasterExpectingOCPPEncodedAuthorizationKey();
    ISetConfigResult setMasterExpectingOCPPEncodedAuthorizationKey(final boolean b);
    /**
     * Unlike the other setters this one returns void, so a caller gets no ISetConfigResult to
     * check whether the slave value was stored.
     */
    void setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(final String slaveSerial, final boolean b);
    ISetConfigResult removeMasterExpectingOCPPEncodedAuthorizationKey();
    ISettingsEvent linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange();
    void addMasterExpectingOCPPEncodedAuthorizationKeyChangeListener(final ISettingsEventListener l);
}
