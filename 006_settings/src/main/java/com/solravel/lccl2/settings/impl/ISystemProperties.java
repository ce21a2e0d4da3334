/*
 * Declares only getters for system properties. Multi-valued properties come back as a Stream of
 * strings, single values as plain Strings, and three dnsmasq flags as booleans. Connector values
 * are looked up by a connector id and network addresses by an interface name. Every other getter
 * takes no argument.
 */
package com.solravel.lccl2.settings.impl;

import java.util.stream.Stream;

/**
 * Used to access "System Properties"
 * These are basic values in the form key=value (eg. serial numbers, version information...)
 */
public interface ISystemProperties
{
    // slaves
    Stream<String> getSlaveList();

    // network
    Stream<String> getNetworkInterfaceList();

    /**
     * Virtual interfaces have their own stream, separate from the list returned by
     * getNetworkInterfaceList.
     */
    Stream<String> getVirtualNetworkInterfaceList();

    // house power/voltage/current
    Stream<String> getHouseUsedPowers();

    Stream<String> getHouseVoltages();

    Stream<String> getHouseUsedCurrent();

    Stream<String> getDNSMasqProfiles();

    Stream<String> getDNSMasqDHCPDLeases();

    Stream<String> getConfigProfilePresets();

    Stream<String> getNetworkProfilePresets();

    // connectors
    String getConnectorInputPhases(String connectorId);

    /**
     * Like the other connector getters, this returns a String keyed by connectorId rather than a
     * number, so any parsing is left to the caller.
     */
    String getConnectorOutputPhases(String connectorId);

    String getConnectorPhasesConnected(String connectorId);

    String getConnectorActualPower(String connectorId);

    String getConnectorMeterType(String connectorId);

    String getConnectorMeterSerialNumber(String connectorId);

    String getConnectorType(String connectorId);

    String getConnectorVersion(String connectorId);


    // network
    String getNetworkHardwareAddress(String interfaceName);

    /**
     * Takes the same interfaceName key as getNetworkHardwareAddress.
     */
    String getNetworkInterfaceAddress(String interfaceName);

    // board/meter
    String getBoardType();

    String getMeterType();

    String getMeterSerialNumber();

    String getHouseDPMSerial();

    String getHouseDPMDevice();

    String getNumberOfConnectors();

    String getFirmwareVersion();

    // dnsmasq
    String getDNSMasqProfileActive();

    String getDNSMasqMonitorOn();

    /**
     * Unlike getDNSMasqMonitorOn and getDNSMasqProfileActive, which return Strings, these three
     * dnsmasq getters are typed as boolean.
     */
    boolean getDNSMasq();

    boolean getDNSMasqDHCPD();

    boolean getDNSMasqMonitorActive();


    // modem/network
    String getModemCSQ();

    String getModemCREG();

    String getModemCOPS();

    String getModemKBND();

    // apn
    String getAPNSignalStrength();

    /**
     * The CSQ and BER parts are separate String getters alongside the combined
     * getAPNSignalStrength.
     */
    String getAPNSignalStrengthCSQ();

    String getAPNSignalStrengthBER();


    // modem/simcard
    String getICCID();

    String getIMSI();

    // misc
    String getChargepointTemperature();

    String getProtocolName();

    String getProtocolVersion();

    String getDigiSerial();

    // host and SSL algorithms
    String getHostFromSystem();

    /**
     * Both algorithm names are returned as plain Strings through the same interface as the device
     * values.
     */
    String getSSLTrustManagerFactoryAlgorithm();

    String getSSLKeyManagerFactoryAlgorithm();
}
