/*
 * Declares typed access to chargepoint identity, counter, license, network and modem state
 * settings. Writable settings follow a five-method pattern: a @NotNull getter, a setter and a
 * remover that both return ISetConfigResult, a linkEventTo method yielding an ISettingsEvent, and
 * a method that registers an ISettingsEventListener. Settings with only a getter, such as the
 * firmware, modem and meter values, have no write or notification path here. Indexed settings pair
 * a getIndexOptionsFor method, returning the keys on offer, with an accessor that takes one of
 * those keys.
 */
package com.solravel.lccl2.settings.api;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public interface IChargepointStateSettings {

    @NotNull String getLastTimeSyncInstant();
    ISetConfigResult setLastTimeSyncInstant(String value);
    ISetConfigResult removeLastTimeSyncInstant();
    ISettingsEvent linkEventToLastTimeSyncInstantChange();
    void addLastTimeSyncInstantChangeListener(ISettingsEventListener callback);

    /**
     * getSerial, getChargepointSerialNumber and getChargeBoxSerialNumber are three separate
     * settings, each with its own setter, remover and event, and nothing in this interface links
     * them.
     */
    @NotNull String getSerial();
    ISetConfigResult setSerial(String value);
    ISetConfigResult removeSerial();
    ISettingsEvent linkEventToSerialChange();
    void addSerialChangeListener(ISettingsEventListener callback);

    /*
     * This is a user friendly name, to distinguish one chargepoint from another
     */
    @NotNull String getChargepointAlias();
    ISetConfigResult setChargepointAlias(String value);
    ISetConfigResult removeChargepointAlias();
    ISettingsEvent linkEventToChargepointAliasChange();
    void addChargepointAliasChangeListener(ISettingsEventListener callback);

    @NotNull String getChargepointSerialNumber();
    ISetConfigResult setChargepointSerialNumber(String value);
    ISetConfigResult removeChargepointSerialNumber();
    ISettingsEvent linkEventToChargepointSerialNumberChange();
    void addChargepointSerialNumberChangeListener(ISettingsEventListener callback);

    @NotNull String getChargepointVendor();
    ISetConfigResult setChargepointVendor(String value);
    ISetConfigResult removeChargepointVendor();
    ISettingsEvent linkEventToChargepointVendorChange();
    void addChargepointVendorChangeListener(ISettingsEventListener callback);

    /**
     * The model is read-only here: unlike vendor and serial number it has no setter, remover or
     * change event.
     */
    @NotNull String getChargepointModel();

    @NotNull String getChargeBoxSerialNumber();
    ISetConfigResult setChargeBoxSerialNumber(String value);
    ISetConfigResult removeChargeBoxSerialNumber();
    ISettingsEvent linkEventToChargeBoxSerialNumberChange();
    void addChargeBoxSerialNumberChangeListener(ISettingsEventListener callback);

    /**
     * getICCID has no setter, while getICCIDForUK and ICCIDCache are separate writable settings,
     * so a caller must choose which of the three it reads.
     */
    @NotNull String getICCID();
    @NotNull String getICCIDForUK();
    ISetConfigResult setICCIDForUK(String value);
    ISetConfigResult removeICCIDForUK();
    ISettingsEvent linkEventToICCIDForUKChange();
    void addICCIDForUKChangeListener(ISettingsEventListener callback);

    @NotNull String getIMSI();

    /**
     * Interface fields are implicitly public static final, so KEY_ICCIDCache and KEY_IMSICache are
     * shared constants, and they are the only key constants this interface declares.
     */
    String KEY_ICCIDCache = "ICCIDCache";
    @NotNull String getICCIDCache();
    ISetConfigResult setICCIDCache(String value);
    ISetConfigResult removeICCIDCache();
    ISettingsEvent linkEventToICCIDCacheChange();
    void addICCIDCacheChangeListener(ISettingsEventListener callback);

    String KEY_IMSICache = "IMSICache";
    @NotNull String getIMSICache();
    ISetConfigResult setIMSICache(String value);
    ISetConfigResult removeIMSICache();
    ISettingsEvent linkEventToIMSICacheChange();
    void addIMSICacheChangeListener(ISettingsEventListener callback);

    /**
     * Meter values come in a single form and a per-connector Multi form; for Multi, call the
     * matching getIndexOptionsFor method first to get the set of connector indices offered, then
     * pass one of them to the indexed getter.
     */
    @NotNull String getMeterType();
    @NotNull String getMeterSerialNumber();
    Set<Integer> getIndexOptionsForMeterTypeMulti();
    @NotNull String getMeterTypeMulti(int connectorIndex);
    Set<Integer> getIndexOptionsForMeterSerialNumberMulti();
    @NotNull String getMeterSerialNumberMulti(int connectorIndex);

    /**
     * Nothing in this interface ties connectorIndex values to this count, so valid indices should
     * be taken from the getIndexOptionsFor sets.
     */
    @NotNull int getNumberOfConnectors();

    /**
     * The unique-id settings differ in width: getUniqueIntId is an int and holds at most
     * 2147483647, while the id, backlog id and slave transaction id are longs.
     */
    @NotNull long getUniqueId();
    ISetConfigResult setUniqueId(long value);
    ISetConfigResult removeUniqueId();
    ISettingsEvent linkEventToUniqueIdChange();
    void addUniqueIdChangeListener(ISettingsEventListener callback);

    @NotNull long getUniqueBacklogId();
    ISetConfigResult setUniqueBacklogId(long value);
    ISetConfigResult removeUniqueBacklogId();
    ISettingsEvent linkEventToUniqueBacklogIdChange();
    void addUniqueBacklogIdChangeListener(ISettingsEventListener callback);

    @NotNull int getUniqueIntId();
    ISetConfigResult setUniqueIntId(int value);
    ISetConfigResult removeUniqueIntId();
    ISettingsEvent linkEventToUniqueIntIdChange();
    void addUniqueIntIdChangeListener(ISettingsEventListener callback);

    @NotNull long getUniqueSlaveTransactionId();
    ISetConfigResult setUniqueSlaveTransactionId(long value);
    ISetConfigResult removeUniqueSlaveTransactionId();
    ISettingsEvent linkEventToUniqueSlaveTransactionIdChange();
    void addUniqueSlaveTransactionIdChangeListener(ISettingsEventListener callback);

    /**
     * List settings offer both a List and a Stream getter, and setters taking a Collection or a
     * Stream; a Java Stream can be consumed only once, so a stream passed to a setter should not
     * be reused.
     */
    @NotNull List<String> getConnectorPhaseRotation();
    @NotNull Stream<String> streamConnectorPhaseRotation();
    ISetConfigResult setConnectorPhaseRotation(Collection<String> value);
    ISetConfigResult setConnectorPhaseRotation(Stream<String> value);
    ISetConfigResult removeConnectorPhaseRotation();
    ISettingsEvent linkEventToConnectorPhaseRotationChange();
    void addConnectorPhaseRotationChangeListener(ISettingsEventListener callback);

    /**
     * Keyed by chargecloudIdentity rather than connector index; set and remove act on one
     * identity, but the event and listener methods take no identity, so one registration covers
     * the keyed setting as a whole.
     */
    Set<String> getIndexOptionsForSlaveAuthorizationKey();
    @NotNull String getSlaveAuthorizationKey(String chargecloudIdentity);
    ISetConfigResult setSlaveAuthorizationKey(String chargecloudIdentity, String value);
    ISetConfigResult removeSlaveAuthorizationKey(String chargecloudIdentity);
    ISettingsEvent linkEventToSlaveAuthorizationKeyChange();
    void addSlaveAuthorizationKeyChangeListener(ISettingsEventListener callback);

    /**
     * Per-connector live values are read-only here; actual power is a long, input and output
     * phases are ints, and phases connected is a String.
     */
    Set<Integer> getIndexOptionsForConnectorActualPower();
    @NotNull long getConnectorActualPower(int connectorIndex);

    Set<Integer> getIndexOptionsForConnectorPhasesConnected();
    @NotNull String getConnectorPhasesConnected(int connectorIndex);

    @NotNull String getSchukoPhasesConnected();
    Set<Integer> getIndexOptionsForConnectorOutputPhases();
    @NotNull int getConnectorOutputPhases(int connectorIndex);

    Set<Integer> getIndexOptionsForConnectorInputPhases();
    @NotNull int getConnectorInputPhases(int connectorIndex);

    @NotNull String getFirmwareVersion();

    /**
     * DNSMasq state is read-only as flags and lists; only its license, further down, is writable.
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
     * Modem and signal readings, including getModemReceptionPercentage, are returned as Strings,
     * so callers must parse any number themselves.
     */
    @NotNull String getModemCSQ();
    @NotNull String getModemCREG();
    @NotNull String getModemCOPS();
    @NotNull String getModemKBND();
    @NotNull String getModemTechnology();
    @NotNull String getModemReception();
    @NotNull String getModemReceptionPercentage();

    @NotNull String getAPNSignalStrength();
    @NotNull String getAPNSignalStrengthCSQ();
    @NotNull String getAPNSignalStrengthBER();

    @NotNull String getChargepointTemperature();

    Set<Integer> getIndexOptionsForConnectorType();
    @NotNull String getConnectorType(int connectorIndex);
    Set<Integer> getIndexOptionsForConnectorVersion();
    @NotNull String getConnectorVersion(int connectorIndex);

    @NotNull String getProtocolName();
    @NotNull String getProtocolVersion();

    /**
     * Network addresses are keyed by interface name; hardware and interface addresses each have
     * their own getIndexOptionsFor set, so the names offered may differ.
     */
    Set<String> getIndexOptionsForNetworkHardwareAddress();
    @NotNull String getNetworkHardwareAddress(String interfaceName);
    Set<String> getIndexOptionsForNetworkInterfaceAddress();
    @NotNull String getNetworkInterfaceAddress(String interfaceName);

    /**
     * Each license is its own String setting with its own event and listener methods, so a caller
     * watching several licenses must register on each one.
     */
    @NotNull String getSMEDLicense();
    ISetConfigResult setSMEDLicense(String value);
    ISetConfigResult removeSMEDLicense();
    ISettingsEvent linkEventToSMEDLicenseChange();
    void addSMEDLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getLoadBalancingLicense();
    ISetConfigResult setLoadBalancingLicense(String value);
    ISetConfigResult removeLoadBalancingLicense();
    ISettingsEvent linkEventToLoadBalancingLicenseChange();
    void addLoadBalancingLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getSmartChargingLicense();
    ISetConfigResult setSmartChargingLicense(String value);
    ISetConfigResult removeSmartChargingLicense();
    ISettingsEvent linkEventToSmartChargingLicenseChange();
    void addSmartChargingLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getOCCP16License();
    ISetConfigResult setOCCP16License(String value);
    ISetConfigResult removeOCCP16License();
    ISettingsEvent linkEventToOCCP16LicenseChange();
    void addOCCP16LicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getDNSMasqLicense();
    ISetConfigResult setDNSMasqLicense(String value);
    ISetConfigResult removeDNSMasqLicense();
    ISettingsEvent linkEventToDNSMasqLicenseChange();
    void addDNSMasqLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getLocalSmartMasterLicense();
    ISetConfigResult setLocalSmartMasterLicense(String value);
    ISetConfigResult removeLocalSmartMasterLicense();
    ISettingsEvent linkEventToLocalSmartMasterLicenseChange();
    void addLocalSmartMasterLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getTNMWifiRestAPILicense();
    ISetConfigResult setTNMWifiRestAPILicense(String value);
    ISetConfigResult removeTNMWifiRestAPILicense();
    ISettingsEvent linkEventToTNMWifiRestAPILicenseChange();
    void addTNMWifiRestAPILicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getWifiLicense();
    ISetConfigResult setWifiLicense(String value);
    ISetConfigResult removeWifiLicense();
    ISettingsEvent linkEventToWifiLicenseChange();
    void addWifiLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getBluetoothLicense();
    ISetConfigResult setBluetoothLicense(String value);
    ISetConfigResult removeBluetoothLicense();
    ISettingsEvent linkEventToBluetoothLicenseChange();
    void addBluetoothLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getDPMLicense();
    ISetConfigResult setDPMLicense(String value);
    ISetConfigResult removeDPMLicense();
    ISettingsEvent linkEventToDPMLicenseChange();
    void addDPMLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getTNMBLEAPILicense();
    ISetConfigResult setTNMBLEAPILicense(String value);
    ISetConfigResult removeTNMBLEAPILicense();
    ISettingsEvent linkEventToTNMBLEAPILicenseChange();
    void addTNMBLEAPILicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getNexansLicense();
    ISetConfigResult setNexansLicense(String value);
    ISetConfigResult removeNexansLicense();
    ISettingsEvent linkEventToNexansLicenseChange();
    void addNexansLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getIziviaLicense();
    ISetConfigResult setIziviaLicense(String value);
    ISetConfigResult removeIziviaLicense();
    ISettingsEvent linkEventToIziviaLicenseChange();
    void addIziviaLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getPitpointLicense();
    ISetConfigResult setPitpointLicense(String value);
    ISetConfigResult removePitpointLicense();
    ISettingsEvent linkEventToPitpointLicenseChange();
    void addPitpointLicenseChangeListener(ISettingsEventListener callback);

    @NotNull String getEnoApiLicense();
    ISetConfigResult setEnoApiLicense(String value);
    ISetConfigResult removeEnoApiLicense();
    ISettingsEvent linkEventToEnoApiLicenseChange();
    void addEnoApiLicenseChangeListener(ISettingsEventListener callback);

    /**
     * SmartMasterKnown is one list, while SmartMasterKnownMulti holds a separate list per
     * connector index.
     */
    @NotNull List<String> getSmartMasterKnown();
    @NotNull Stream<String> streamSmartMasterKnown();
    ISetConfigResult setSmartMasterKnown(Collection<String> value);
    ISetConfigResult setSmartMasterKnown(Stream<String> value);
    ISetConfigResult removeSmartMasterKnown();
    ISettingsEvent linkEventToSmartMasterKnownChange();
    void addSmartMasterKnownChangeListener(ISettingsEventListener callback);

    Set<Integer> getIndexOptionsForSmartMasterKnownMulti();
    @NotNull List<String> getSmartMasterKnownMulti(int connectorIndex);
    @NotNull Stream<String> streamSmartMasterKnownMulti(int connectorIndex);
    ISetConfigResult setSmartMasterKnownMulti(int connectorIndex, Collection<String> value);
    ISetConfigResult setSmartMasterKnownMulti(int connectorIndex, Stream<String> value);
    ISetConfigResult removeSmartMasterKnownMulti(int connectorIndex);
    ISettingsEvent linkEventToSmartMasterKnownMultiChange();
    void addSmartMasterKnownMultiChangeListener(ISettingsEventListener callback);

    Set<String> getIndexOptionsForSmartCpsEnabled();
    @NotNull boolean isSmartCpsEnabled(String chargecloudIdentity);
    ISetConfigResult setSmartCpsEnabled(String chargecloudIdentity, boolean value);
    ISetConfigResult removeSmartCpsEnabled(String chargecloudIdentity);
    ISettingsEvent linkEventToSmartCpsEnabledChange();
    void addSmartCpsEnabledChangeListener(ISettingsEventListener callback);

    @NotNull boolean isP1Port();
    ISetConfigResult setP1Port(boolean value);
    ISetConfigResult removeP1Port();
    ISettingsEvent linkEventToP1PortChange();
    void addP1PortChangeListener(ISettingsEventListener callback);

    @NotNull String getDpmType();
    ISetConfigResult setDpmType(String value);
    ISetConfigResult removeDpmType();
    ISettingsEvent linkEventToDpmTypeChange();
    void addDpmTypeChangeListener(ISettingsEventListener callback);

    /**
     * The mode is a plain int, and this interface gives no named values for it.
     */
    @NotNull int getLoadbalancingMode();
    ISetConfigResult setLoadbalancingMode(int value);
    ISetConfigResult removeLoadbalancingMode();
    ISettingsEvent linkEventToLoadbalancingModeChange();
    void addLoadbalancingModeChangeListener(ISettingsEventListener callback);

    /**
     * Beside the usual five methods, setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave takes a
     * chargecloudIdentity and returns void, so its caller gets no ISetConfigResult to check.
     */
    @NotNull boolean isMasterExpectingOCPPEncodedAuthorizationKey();
    ISetConfigResult setMasterExpectingOCPPEncodedAuthorizationKey(boolean value);
    void setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(String chargecloudIdentity, boolean value);
    ISetConfigResult removeMasterExpectingOCPPEncodedAuthorizationKey();
    ISettingsEvent linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange();
    void addMasterExpectingOCPPEncodedAuthorizationKeyChangeListener(ISettingsEventListener callback);

}
