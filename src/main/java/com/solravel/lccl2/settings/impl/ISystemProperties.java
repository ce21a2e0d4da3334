package com.solravel.lccl2.settings.impl;

import java.util.stream.Stream;

/**
 * {@link ISystemProperties} The passed in contracts to inspect the operating system or
 * the hardware of the device. These settings can be used but are
 * not editable by the user.
 *
 */
public interface ISystemProperties {

    /**
     * Get the input phases capability for a connector of type 'string'
     * @param connectorName the name of the connector to inspect
     * @return the phases capability (all possible phases) for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorInputPhases(String connectorName);

    /**
     * Get the output phases capability for a connector of type 'string'
     * @param connectorName the name of the connector to inspect
     * @return the phases capability (all possible phases) for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorOutputPhases(String connectorName);

    /**
     * Get the current phases capability for a connector of type 'string'
     * This is the phases that are connected at this moment, empty if no cable connected to ECU
     * @param connectorName
     * @return the current phases capability for the connector, or an empty string if no such connector exists.
     */
    String getConnectorPhasesConnected(String connectorName);

    /**
     * Get the actual power for a connector of type 'string'
     * @param connectorName the name of the connector to inspect
     * @return the actual power for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorActualPower(String connectorName);

    /**
     * Get the meter type for a connector of type 'string'
     * @param connectorName the name of the connector to inspect
     * @return the meter type for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorMeterType(String connectorName);

    /**
     * Get the meter's serial number for a connector of type 'string'
     * @param connectorName the name of the connector to inspect
     * @return the serial number for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorMeterSerialNumber(String connectorName);

    /**
     * Get the type of the connector (Type1 or Type2)
     * @param connectorName the name of the connector to inspect
     * @return the connector type for the given connector or an empty string if not exists for the requested connector.
     */
    String getConnectorType(String connectorName);

    /**
     * Get the hardware label for a connector.
     * @param connectorName the name of the connector to inspect
     * @return the version string for the given connector or null
     */
    String getConnectorVersion(String connectorName);

    /**
     * Get the hardware (mac) address for a network interface.
     * @param interfaceName the name of the network interface to inspect
     * @return the address for the given network interface or an empty string if not exists.
     */
    String getNetworkHardwareAddress(String interfaceName);

    /**
     * Get the current ip address for a network interface.
     * @param interfaceName the name of the network interface to inspect
     * @return the address for the given network interface or an empty string if not exists.
     */
    String getNetworkInterfaceAddress(String interfaceName);

    /**
     * Get the device board type.
     * @return the board type of this device or an empty string if this information is not available.
     */
    String getBoardType();

    /**
     * Get the device meter type.
     * @return the meter type of this device or an empty string if this information is not available.
     */
    String getMeterType();

    /**
     * Get the device meter serial number.
     * @return the meter serial number of this device or an empty string if this information is not available.
     */
    String getMeterSerialNumber();

    /**
     * Get the device HouseDPM serial number.
     * @return the HouseDPM serial number of this device or an empty string if this information is not available.
     */
    String getHouseDPMSerial();

    /**
     * Get the device HouseDPM device (tty).
     * @return the HouseDPM device/tty of this device or an empty string if this information is not available.
     */
    String getHouseDPMDevice();

    /**
     * Get the number of active connectors on this device.
     * @return the number of connectors of this device or an empty string if this information is not available.
     */
    String getNumberOfConnectors();

    /**
     * Get the firmware version that is active.
     * @return the firmware version active for this device.
     */
    String getFirmwareVersion();

    /**
     * Get the current configured dnsmasq profile.
     * This profile is the activated dhcp or router profile.
     *
     * @return the name of the active dnsmasq profile.
     */
    String getDNSMasqProfileActive();

    /**
     * Get the status whether the ECU has checked if dnsmasq is in memory (running).
     *
     * @return 1 (or greater) when memory 0 otherwise.
     */
    String getDNSMasqMonitorOn();

    /**
     * Get the signal strength of the currently connected modem
     * @return the current signal strength
     */
    String getModemCSQ();

    /**
     * Get the registration status of the currently connected modem on the apn
     * @return the current registration status
     */
    String getModemCREG();

    /**
     * Get the operator and the APN of the currently connected modem
     * @return the operator and apn of the currently connected modem
     */
    String getModemCOPS();

    /**
     * Get the KBND value of the currently connected modem
     * @return the current KBND value
     */
    String getModemKBND();

    /**
     * Get the Technology of the currently connected modem (ex. GPRS , GSM (automatic))
     * @return the current Technology used
     */
    String getModemTechnology();

    /**
     * Get the Reception of the currently connected modem (ex. Poor , Good)
     * @return the current Reception
     */
    String getModemReception();

    /**
     * Get the Reception percentage of the currently connected modem
     * @return the gemiddelde van de signaal spanning en bit waardes (zoals naar cloudgateway wordt verstuurd)
     */
    String getModemReceptionPercentage();

    /**
     * Get the average of the signal strength values and BER (as sent to cloudgateway)
     * @return the avarage value
     */
    String getAPNSignalStrength();

    /**
     * Get the signal strength of the currently connected modem
     * @return a value between 0..100
     */
    String getAPNSignalStrengthCSQ();

    /**
     * Get the signal strength of the currently connected modem
     * @return a value between 0..7
     */
    String getAPNSignalStrengthBER();

    /**
     * Get the ICCID of the currently connected sim
     * @return the current ICCID
     */
    String getICCID();

    /**
     * Get the IMSI of the currently connected sim
     * @return the current IMSI
     */
    String getIMSI();

    /**
     * Get the temperature of the chargepoint
     * @return the temperature
     */
    String getChargepointTemperature();

    /**
     * Get the protocol name
     * @return the protocol name
     */
    String getProtocolName();

    /**
     * Get the protocol version
     * @return the protocol version
     */
    String getProtocolVersion();

    /**
     * Get the digi serial
     * @return the digi serial
     */
    String getDigiSerial();

    /**
     * Retrieve the hostname from the system.
     *
     * @return the hostname or an empty string when not found.
     */
    String getHostFromSystem();

    /**
     * Get the Algorithm for the SSLTrustManagerFactory used by the OCPP.
     * @return the Algorithm for the TrustManagerFactory.
     */
    String getSSLTrustManagerFactoryAlgorithm();

    /**
     * Get the Algorithm for the SSLKeyManagerFactory used by the OCPP.
     * @return the Algorithm for the KeyManagerFactory.
     */
    String getSSLKeyManagerFactoryAlgorithm();

    /**
     * Get the dnsmasq status whether it is active (running).
     *
     * @return True if the dnsmasq service is running.
     */
    boolean getDNSMasq();

    /**
     * Get the dnsmasq dhcp status whether it is active.
     *
     * @return True if the dnsmasq profile is DHCPD.
     */
    boolean getDNSMasqDHCPD();

    /**
     * Get the status whether dnsmasq activity is being checked.
     *
     * @return True if the ECU checks for the running dnsmasq process.
     */
    boolean getDNSMasqMonitorActive();

    /**
     * Retrieve the possible slave list.
     *
     * @return a stream of possible slave addresses
     */
    Stream<String> getSlaveList();

    /**
     * Get the currently available network interfaces' names
     * @return a stream with the names of the network interfaces currently available
     */
    Stream<String> getNetworkInterfaceList();

    /**
     * Get the currently available virtual network interfaces' names
     * @return a stream with the names of the virtual network interfaces currently available
     */
    Stream<String> getVirtualNetworkInterfaceList();

    /**
     * Get the used power at the different phases.
     *
     * @return the power list.
     */
    Stream<String> getHouseUsedPowers();

    /**
     * Get the voltages at the different phases.
     *
     * @return the voltage list.
     */
    Stream<String> getHouseVoltages();

    /**
     * Get the used current at the different phases.
     *
     * @return the current list.
     */
    Stream<String> getHouseUsedCurrent();

    /**
     * Get the list of the possibly connected dnsmasq profiles.
     *
     * @return the profile names.
     */
    Stream<String> getDNSMasqProfiles();

    /**
     * Get the {@link Stream} containing all the current dhcp leases.
     *
     * @return the stream of leases.
     */
    Stream<String> getDNSMasqDHCPDLeases();

    /**
     * Retrieve the possible configuration profiles.
     *
     * @return a stream of configuration profiles
     */
    Stream<String> getConfigProfilePresets();

    /**
     * Retrieve the possible network profiles.
     *
     * @return a stream of network profiles.
     */
    Stream<String> getNetworkProfilePresets();
}
