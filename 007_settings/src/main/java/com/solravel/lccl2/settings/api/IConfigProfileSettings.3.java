package com.solravel.lccl2.settings.api;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * Settings of one configuration profile. Every setting follows the same five-method pattern: a
 * getter, set, remove, linkEventTo...Change and add...ChangeListener. Getters return the stored
 * value or the implementation's default when nothing is stored, so a getter never reports "unset".
 * The getter alone cannot tell an explicit value from the default.
 */
public interface IConfigProfileSettings {

    /**
     * Stores the flag and reports the outcome as an ISetConfigResult rather than throwing. Callers
     * that need to know whether the write took effect must inspect the returned result.
     */
    ISetConfigResult setTnmLocalappJwtEnabled(final boolean value);

    /**
     * Drops the stored value so the getter falls back to the implementation's default. This is
     * different from writing false, which stays stored and keeps winning over any later change of
     * the default.
     */
    ISetConfigResult removeTnmLocalappJwtEnabled();

    /**
     * Returns the event tied to changes of this setting, for callers that wire the event
     * themselves rather than registering a listener through the add method below.
     */
    ISettingsEvent linkEventToTnmLocalappJwtEnabledChange();

    /**
     * Registers a listener for changes of this setting. The interface offers no matching removal,
     * so a registered listener stays attached as far as this contract goes.
     */
    void addTnmLocalappJwtEnabledChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the TNM local app JWT - Last Operator Iat</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getTnmLocalappJwtOperatorLastiat();

    /**
     * <p>Update: TNM local app JWT - Last Operator Iat</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setTnmLocalappJwtOperatorLastiat(final long value);

    /**
     * Clears the stored last iat so the getter returns the implementation's default instead. Any
     * check that compares a new token's iat against this value then compares against that default.
     */
    ISetConfigResult removeTnmLocalappJwtOperatorLastiat();

    /**
     * Same event pattern as the other settings: this event follows changes of the last operator
     * iat.
     */
    ISettingsEvent linkEventToTnmLocalappJwtOperatorLastiatChange();

    /**
     * Registers a listener on changes of the last operator iat. The interface has no counterpart
     * to detach it again.
     */
    void addTnmLocalappJwtOperatorLastiatChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of seconds a Local App JWT Installer Iat stays valid</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getTnmLocalappJwtInstallerIatValidSeconds();

    /**
     * @param value the value you like to set
     * @see ISetConfigResult
     */
    ISetConfigResult setTnmLocalappJwtInstallerIatValidSeconds(final long value);

    /**
     * Removing the validity period makes the getter return the implementation's default period
     * instead of the stored one.
     */
    ISetConfigResult removeTnmLocalappJwtInstallerIatValidSeconds();

    /**
     * Event tied to changes of the installer iat validity period.
     */
    ISettingsEvent linkEventToTnmLocalappJwtInstallerIatValidSecondsChange();

    /**
     * Registers a listener on changes of the installer iat validity period.
     */
    void addTnmLocalappJwtInstallerIatValidSecondsChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the House Demand Used Currents</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull List<Double> getHouseUsedCurrent();

    /**
     * Streams the same values that getHouseUsedCurrent returns as a list. The house-demand
     * settings are read-only here: no set, remove or listener methods are declared for them. Per
     * the Stream contract, the returned stream can be consumed only once, so each traversal needs
     * a new call.
     */
    @NotNull Stream<Double> streamHouseUsedCurrent();

    /**
     * <p>Returns the House Demand Used Powers</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull List<Double> getHouseUsedPowers();

    /**
     * Streams the same values that getHouseUsedPowers returns as a list. Like the currents, these
     * values are read-only through this interface. Each traversal needs a fresh call because a
     * consumed Stream cannot be reused.
     */
    @NotNull Stream<Double> streamHouseUsedPowers();

    /**
     * <p>The FTP File Server Address</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getFtpServerAddress();

    /**
     * <p>Update: The FTP File Server Address</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setFtpServerAddress(final String value);

    /**
     * Clears the stored FTP server address so that getFtpServerAddress falls back to the default.
     */
    ISetConfigResult removeFtpServerAddress();

    /**
     * Event tied to changes of the FTP server address.
     */
    ISettingsEvent linkEventToFtpServerAddressChange();

    /**
     * Registers a listener on changes of the FTP server address.
     */
    void addFtpServerAddressChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the FTP File Server System Host</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getFtpServerSystemhost();

    /**
     * Writes the FTP server system host and reports the outcome as an ISetConfigResult instead of
     * throwing.
     */
    ISetConfigResult setFtpServerSystemhost(final String value);

    /**
     * Clears the stored system host so the getter returns the implementation's default.
     */
    ISetConfigResult removeFtpServerSystemhost();

    /**
     * Event tied to changes of the FTP server system host.
     */
    ISettingsEvent linkEventToFtpServerSystemhostChange();

    /**
     * Registers a listener on changes of the FTP server system host.
     */
    void addFtpServerSystemhostChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API Request interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitPhoenixRestRequestInterval();

    /**
     * <p>Update: Phoenix REST API Request interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixRestRequestInterval(final int value);

    /**
     * Removing the interval makes the getter fall back to the default request interval.
     */
    ISetConfigResult removeSmartExternalLimitPhoenixRestRequestInterval();

    /**
     * Event tied to changes of the Phoenix REST request interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange();

    /**
     * Registers a listener on changes of the Phoenix REST request interval.
     */
    void addSmartExternalLimitPhoenixRestRequestIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API Phase Rotation</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitPhoenixPhaseRotation();

    /**
     * <p>Update: Phoenix REST API Phase Rotation</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixPhaseRotation(final int value);

    /**
     * Clears the stored phase rotation so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitPhoenixPhaseRotation();

    /**
     * Event tied to changes of the Phoenix phase rotation.
     */
    ISettingsEvent linkEventToSmartExternalLimitPhoenixPhaseRotationChange();

    /**
     * Registers a listener on changes of the Phoenix phase rotation.
     */
    void addSmartExternalLimitPhoenixPhaseRotationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Phoenix REST API URL Endpoint</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitPhoenixRestUrlEndpoint();

    /**
     * <p>Update: Phoenix REST API URL Endpoint</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitPhoenixRestUrlEndpoint(final String value);

    ISetConfigResult removeSmartExternalLimitPhoenixRestUrlEndpoint();

    /**
     * Event tied to changes of the Phoenix REST URL endpoint.
     */
    ISettingsEvent linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange();

    /**
     * Registers a listener on changes of the Phoenix REST URL endpoint.
     */
    void addSmartExternalLimitPhoenixRestUrlEndpointChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OnOffPeak is enabled</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeakEnabled();

    /**
     * <p>Update: If OnOffPeak is enabled</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakEnabled(final boolean value);

    /**
     * Clearing the flag restores the default. Writing false instead keeps an explicit false
     * stored.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakEnabled();

    /**
     * Event tied to changes of the OnOffPeak enabled flag.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakEnabledChange();

    /**
     * Registers a listener on changes of the OnOffPeak enabled flag.
     */
    void addSmartExternalLimitOnOffPeakEnabledChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OnOffPeak is on normal open</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeakNormalOpen();

    /**
     * <p>Update: If OnOffPeak is normal open</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakNormalOpen(final boolean value);

    /**
     * Clears the stored normal-open flag so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakNormalOpen();

    /**
     * Event tied to changes of the OnOffPeak normal-open flag.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakNormalOpenChange();

    /**
     * Registers a listener on changes of the OnOffPeak normal-open flag.
     */
    void addSmartExternalLimitOnOffPeakNormalOpenChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Connector Number</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitOnOffPeakConnector();

    /**
     * <p>Update: OnOffPeak Connector Number</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakConnector(final int value);

    /**
     * Clears the stored connector number so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakConnector();

    /**
     * Event tied to changes of the OnOffPeak connector number.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakConnectorChange();

    /**
     * Registers a listener on changes of the OnOffPeak connector number.
     */
    void addSmartExternalLimitOnOffPeakConnectorChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Request Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitOnOffPeakInterval();

    /**
     * <p>Update: OnOffPeak Request Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakInterval(final int value);

    /**
     * Clears the stored OnOffPeak interval so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakInterval();

    /**
     * Event tied to changes of the OnOffPeak interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakIntervalChange();

    /**
     * Registers a listener on changes of the OnOffPeak interval.
     */
    void addSmartExternalLimitOnOffPeakIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Returns the stored on-peak limit, or the implementation's default when none is stored, like
     * the other getters here.
     */
    @NotNull int getSmartExternalLimitOnOffPeakLimitOnPeak();

    /**
     * Writes the on-peak limit and reports the outcome as an ISetConfigResult.
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakLimitOnPeak(final int value);

    /**
     * Clears the stored on-peak limit so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakLimitOnPeak();

    /**
     * Event tied to changes of the on-peak limit.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange();

    /**
     * Registers a listener on changes of the on-peak limit.
     */
    void addSmartExternalLimitOnOffPeakLimitOnPeakChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns OnOffPeak Source</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitOnOffPeakSource();

    /**
     * <p>Update: OnOffPeak Source</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeakSource(final String value);

    /**
     * Clears the stored source so the getter returns the default, never null.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeakSource();

    /**
     * Event tied to changes of the OnOffPeak source.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeakSourceChange();

    /**
     * Registers a listener on changes of the OnOffPeak source.
     */
    void addSmartExternalLimitOnOffPeakSourceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if the OnOffPeak 3-way mode is used</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isSmartExternalLimitOnOffPeak3Way();

    /**
     * <p>Update: If the OnOffPeak 3-way mode is used</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeak3Way(final boolean value);

    /**
     * Clears the stored 3-way flag so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeak3Way();

    /**
     * Event tied to changes of the 3-way flag.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WayChange();

    /**
     * Registers a listener on changes of the 3-way flag.
     */
    void addSmartExternalLimitOnOffPeak3WayChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the OnOffPeak 3-way software</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitOnOffPeak3WaySoftware();

    /**
     * <p>Update: OnOffPeak 3-way software</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitOnOffPeak3WaySoftware(String value);

    /**
     * Clears the stored 3-way software value so the default applies again. Unlike the other
     * setters, the parameter of the setter above is not declared final. Whether it is final has no
     * effect on callers.
     */
    ISetConfigResult removeSmartExternalLimitOnOffPeak3WaySoftware();

    /**
     * Event tied to changes of the 3-way software value.
     */
    ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange();

    /**
     * Registers a listener on changes of the 3-way software value.
     */
    void addSmartExternalLimitOnOffPeak3WaySoftwareChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the EDLB Phase Rotation</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitEdlbPhaseRotation();

    /**
     * <p>Update: EDLB Phase Rotation</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbPhaseRotation(final int value);

    /**
     * Clears the stored EDLB phase rotation so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitEdlbPhaseRotation();

    /**
     * Event tied to changes of the EDLB phase rotation.
     */
    ISettingsEvent linkEventToSmartExternalLimitEdlbPhaseRotationChange();

    /**
     * Registers a listener on changes of the EDLB phase rotation.
     */
    void addSmartExternalLimitEdlbPhaseRotationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the EDLB Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitEdlbInterval();

    /**
     * <p>Update: EDLB Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbInterval(final int value);

    /**
     * Clears the stored EDLB interval so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitEdlbInterval();

    /**
     * Event tied to changes of the EDLB interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitEdlbIntervalChange();

    /**
     * Registers a listener on changes of the EDLB interval.
     */
    void addSmartExternalLimitEdlbIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns Configured EDLB Serial</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitEdlbSerial();

    /**
     * <p>Update: Configured EDLB Serial</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitEdlbSerial(final String value);

    /**
     * Clears the stored EDLB serial so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitEdlbSerial();

    /**
     * Event tied to changes of the EDLB serial.
     */
    ISettingsEvent linkEventToSmartExternalLimitEdlbSerialChange();

    /**
     * Registers a listener on changes of the EDLB serial.
     */
    void addSmartExternalLimitEdlbSerialChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Address</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitModbusAddress();

    /**
     * <p>Update: ModBus Meter Address</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusAddress(final int value);

    /**
     * Clears the stored Modbus address so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitModbusAddress();

    /**
     * Event tied to changes of the Modbus address.
     */
    ISettingsEvent linkEventToSmartExternalLimitModbusAddressChange();

    /**
     * Registers a listener on changes of the Modbus address.
     */
    void addSmartExternalLimitModbusAddressChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Interface</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartExternalLimitModbusInterface();

    /**
     * <p>Update: ModBus Meter Interface</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusInterface(final String value);

    /**
     * Clears the stored Modbus interface so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitModbusInterface();

    /**
     * Event tied to changes of the Modbus interface.
     */
    ISettingsEvent linkEventToSmartExternalLimitModbusInterfaceChange();

    /**
     * Registers a listener on changes of the Modbus interface.
     */
    void addSmartExternalLimitModbusInterfaceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ModBus Meter Request Interval</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getSmartExternalLimitModbusInterval();

    /**
     * <p>Update: ModBus Meter Request Interval</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartExternalLimitModbusInterval(final int value);

    /**
     * Clears the stored Modbus interval so the default applies again.
     */
    ISetConfigResult removeSmartExternalLimitModbusInterval();

    /**
     * Event tied to changes of the Modbus interval.
     */
    ISettingsEvent linkEventToSmartExternalLimitModbusIntervalChange();

    /**
     * Registers a listener on changes of the Modbus interval.
     */
    void addSmartExternalLimitModbusIntervalChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if the Dnsmasq check-TCP-nameserver Override is enabled</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isInternalNetworkDnsmasqChecktcpnameserverOverride();

    /**
     * <p>Update: If the Dnsmasq check-TCP-nameserver Override is enabled</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setInternalNetworkDnsmasqChecktcpnameserverOverride(final boolean value);

    /**
     * Clears the override flag so the default applies again.
     */
    ISetConfigResult removeInternalNetworkDnsmasqChecktcpnameserverOverride();

    /**
     * Event tied to changes of the dnsmasq override flag.
     */
    ISettingsEvent linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange();

    /**
     * Registers a listener on changes of the dnsmasq override flag.
     */
    void addInternalNetworkDnsmasqChecktcpnameserverOverrideChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Keepalive NOOP Interval for the FTP Client</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getFtpConnKeepaliveNoop();

    /**
     * <p>Update: Keepalive NOOP Interval for the FTP Client</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setFtpConnKeepaliveNoop(final int value);

    /**
     * Clears the stored keepalive interval so the default applies again.
     */
    ISetConfigResult removeFtpConnKeepaliveNoop();

    /**
     * Event tied to changes of the FTP keepalive interval.
     */
    ISettingsEvent linkEventToFtpConnKeepaliveNoopChange();

    /**
     * Registers a listener on changes of the FTP keepalive interval.
     */
    void addFtpConnKeepaliveNoopChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if a restart is allowed after the diagnostic FTP upload</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isDiagFtpUploadAllowRestart();

    /**
     * <p>Update: If a restart is allowed after the diagnostic FTP upload</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setDiagFtpUploadAllowRestart(final boolean value);

    /**
     * Clears the stored restart flag so the default applies again.
     */
    ISetConfigResult removeDiagFtpUploadAllowRestart();

    /**
     * Event tied to changes of the restart-after-upload flag.
     */
    ISettingsEvent linkEventToDiagFtpUploadAllowRestartChange();

    /**
     * Registers a listener on changes of the restart-after-upload flag.
     */
    void addDiagFtpUploadAllowRestartChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of maximum OCPP reconnect retries before the CP performs a Reboot</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppReconnectMaxretriesBeforeReboot();

    /**
     * <p>Update: Number of maximum OCPP reconnect retries before the CP performs a Reboot</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppReconnectMaxretriesBeforeReboot(final int value);

    /**
     * Clears the stored retry limit so the default applies again.
     */
    ISetConfigResult removeOcppReconnectMaxretriesBeforeReboot();

    /**
     * Event tied to changes of the reconnect retry limit.
     */
    ISettingsEvent linkEventToOcppReconnectMaxretriesBeforeRebootChange();

    /**
     * Registers a listener on changes of the reconnect retry limit.
     */
    void addOcppReconnectMaxretriesBeforeRebootChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the minimum wait before the OCPP CP can do another Reboot in the reconnect procedure</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppMinWaitRebootReconnectProcedure();

    /**
     * <p>Update: minimum wait before the OCPP CP can do another Reboot in the reconnect procedure</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppMinWaitRebootReconnectProcedure(final int value);

    /**
     * Clears the stored minimum wait so the default applies again.
     */
    ISetConfigResult removeOcppMinWaitRebootReconnectProcedure();

    /**
     * Event tied to changes of the minimum reboot wait.
     */
    ISettingsEvent linkEventToOcppMinWaitRebootReconnectProcedureChange();

    /**
     * Registers a listener on changes of the minimum reboot wait.
     */
    void addOcppMinWaitRebootReconnectProcedureChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the key source for local authorization</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSmartLocalAuthorizationKeySource();

    /**
     * <p>Update: Key source for local authorization</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSmartLocalAuthorizationKeySource(final String value);

    /**
     * Clears the stored key source so the default applies again.
     */
    ISetConfigResult removeSmartLocalAuthorizationKeySource();

    /**
     * Event tied to changes of the local authorization key source.
     */
    ISettingsEvent linkEventToSmartLocalAuthorizationKeySourceChange();

    /**
     * Registers a listener on changes of the local authorization key source.
     */
    void addSmartLocalAuthorizationKeySourceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the has already booted once</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isInternalAlreadybootedOnce();

    /**
     * <p>Update: has already booted once</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setInternalAlreadybootedOnce(final boolean value);

    /**
     * Removing the flag makes the getter return the default, which can differ from the last stored
     * true.
     */
    ISetConfigResult removeInternalAlreadybootedOnce();

    /**
     * Event tied to changes of the already-booted-once flag.
     */
    ISettingsEvent linkEventToInternalAlreadybootedOnceChange();

    /**
     * Registers a listener on changes of the already-booted-once flag.
     */
    void addInternalAlreadybootedOnceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the ignore has already booted once status</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isIgnoreAlreadybootedOnce();

    /**
     * <p>Update: ignore has already booted once status</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setIgnoreAlreadybootedOnce(final boolean value);

    /**
     * Clears the stored ignore flag so the default applies again.
     */
    ISetConfigResult removeIgnoreAlreadybootedOnce();

    /**
     * Event tied to changes of the ignore flag.
     */
    ISettingsEvent linkEventToIgnoreAlreadybootedOnceChange();

    /**
     * Registers a listener on changes of the ignore flag.
     */
    void addIgnoreAlreadybootedOnceChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the delay before a reboot is executed by the OCPP reconnect procedure</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull long getOcppReconnectRebootAfter();

    /**
     * <p>Update: delay before a reboot is executed by the OCPP reconnect procedure</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppReconnectRebootAfter(final long value);

    /**
     * Clears the stored reboot delay so the default applies again.
     */
    ISetConfigResult removeOcppReconnectRebootAfter();

    /**
     * Event tied to changes of the reboot delay.
     */
    ISettingsEvent linkEventToOcppReconnectRebootAfterChange();

    /**
     * Registers a listener on changes of the reboot delay.
     */
    void addOcppReconnectRebootAfterChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the number of tries via Ethernet before it falls back to the GPRS connectivity</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getOcppEthFallbackGprsTriesEthernet();

    /**
     * <p>Update: number of tries via Ethernet before it falls back to the GPRS connectivity</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppEthFallbackGprsTriesEthernet(final int value);

    /**
     * Clears the stored Ethernet try count so the default applies again.
     */
    ISetConfigResult removeOcppEthFallbackGprsTriesEthernet();

    /**
     * Event tied to changes of the Ethernet try count.
     */
    ISettingsEvent linkEventToOcppEthFallbackGprsTriesEthernetChange();

    /**
     * Registers a listener on changes of the Ethernet try count.
     */
    void addOcppEthFallbackGprsTriesEthernetChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns if OCPP Error 6mA DC should be reported as a DC fault detected</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isOcppError6maDCAsDCfaultDetected();

    /**
     * <p>Update: if OCPP Error 6mA DC should be reported as a DC fault detected</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppError6maDCAsDCfaultDetected(final boolean value);

    /**
     * Clears the stored flag so the default applies again.
     */
    ISetConfigResult removeOcppError6maDCAsDCfaultDetected();

    /**
     * Event tied to changes of the 6mA DC reporting flag.
     */
    ISettingsEvent linkEventToOcppError6maDCAsDCfaultDetectedChange();

    /**
     * Registers a listener on changes of the 6mA DC reporting flag.
     */
    void addOcppError6maDCAsDCfaultDetectedChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the valid indices for OCPP Version 1.5 as Spectre</p>
     *
     * @return the a set containing the index option of OCPP Version 1.5 as Spectre
     */
    Set<Integer> getIndexOptionsForOcpp15Spectre();

    /**
     * <p>Returns the status of an index if it is OCPP Version 1.5 as Spectre</p>
     *
     * @param identifierOption the index for which the value should be retrieved
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull boolean isOcpp15Spectre(final int identifierOption);

    /**
     * <p>Update: the value of an index OCPP Version 1.5 as Spectre</p>
     *
     * @param identifierOption the index for which the value should be set
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcpp15Spectre(final int identifierOption, final boolean value);

    /**
     * Removes the value of one index only. Afterwards isOcpp15Spectre returns the default for that
     * index, while the other indices keep their stored values.
     */
    ISetConfigResult removeOcpp15Spectre(final int identifierOption);

    /**
     * A single event covers changes to every index. A listener is not told which index changed, so
     * it must re-read the indices it cares about.
     */
    ISettingsEvent linkEventToOcpp15SpectreChange();

    /**
     * Registers a listener that fires on a change to any index.
     */
    void addOcpp15SpectreChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the autodetected OCPP Version</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getOcppInternalAutodetectedVersion();

    /**
     * <p>Update: the value of the autodetected OCPP Version</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setOcppInternalAutodetectedVersion(final String value);

    /**
     * Clears the stored autodetected version so the default applies again.
     */
    ISetConfigResult removeOcppInternalAutodetectedVersion();

    /**
     * Event tied to changes of the autodetected OCPP version.
     */
    ISettingsEvent linkEventToOcppInternalAutodetectedVersionChange();

    /**
     * Registers a listener on changes of the autodetected OCPP version.
     */
    void addOcppInternalAutodetectedVersionChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Port</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialPort();

    /**
     * <p>Update: Screen Serial Port</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialPort(final String value);

    /**
     * Clears the stored serial port so the default applies again.
     */
    ISetConfigResult removeScreenSerialPort();

    /**
     * Event tied to changes of the screen serial port.
     */
    ISettingsEvent linkEventToScreenSerialPortChange();

    /**
     * Registers a listener on changes of the screen serial port.
     */
    void addScreenSerialPortChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Port Baud Rate</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull int getScreenSerialBaudrate();

    /**
     * <p>Update: Screen Serial Port Baud Rate</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialBaudrate(final int value);

    /**
     * Clears the stored baud rate so the default applies again.
     */
    ISetConfigResult removeScreenSerialBaudrate();

    /**
     * Event tied to changes of the baud rate.
     */
    ISettingsEvent linkEventToScreenSerialBaudrateChange();

    /**
     * Registers a listener on changes of the baud rate.
     */
    void addScreenSerialBaudrateChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the Screen Serial Message-Infrastructure Provider</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialMessageInfraProvider();

    /**
     * <p>Update: Screen Serial Message-Infrastructure Provider</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialMessageInfraProvider(final String value);

    /**
     * Clears the stored provider so the default applies again.
     */
    ISetConfigResult removeScreenSerialMessageInfraProvider();

    /**
     * Event tied to changes of the first provider.
     */
    ISettingsEvent linkEventToScreenSerialMessageInfraProviderChange();

    /**
     * Registers a listener on changes of the first provider.
     */
    void addScreenSerialMessageInfraProviderChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the second Screen Serial Message-Infrastructure Provider</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getScreenSerialMessageInfraProvider2();

    /**
     * <p>Update: second Screen Serial Message-Infrastructure Provider</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setScreenSerialMessageInfraProvider2(final String value);

    /**
     * The second provider is stored separately; clearing it leaves the first provider untouched.
     */
    ISetConfigResult removeScreenSerialMessageInfraProvider2();

    /**
     * Event tied to changes of the second provider.
     */
    ISettingsEvent linkEventToScreenSerialMessageInfraProvider2Change();

    /**
     * Registers a listener on changes of the second provider.
     */
    void addScreenSerialMessageInfraProvider2ChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the SSL key</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getJavaxNetSslKey();

    /**
     * <p>Update: SSL key</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setJavaxNetSslKey(final String value);

    /**
     * Clears the stored key so the default applies again.
     */
    ISetConfigResult removeJavaxNetSslKey();

    /**
     * Event tied to changes of the SSL key.
     */
    ISettingsEvent linkEventToJavaxNetSslKeyChange();

    /**
     * Registers a listener on changes of the SSL key.
     */
    void addJavaxNetSslKeyChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns the SSL cert</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getJavaxNetSslCert();

    /**
     * <p>Update: SSL cert</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setJavaxNetSslCert(final String value);

    /**
     * Clears the stored cert so the default applies again.
     */
    ISetConfigResult removeJavaxNetSslCert();

    /**
     * Event tied to changes of the SSL cert.
     */
    ISettingsEvent linkEventToJavaxNetSslCertChange();

    /**
     * Registers a listener on changes of the SSL cert.
     */
    void addJavaxNetSslCertChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * <p>Returns ssl trust manager factory algorithm</p>
     *
     * @return the value of the requested setting, or the configured settings implantations default value
     */
    @NotNull String getSSLTrustManagerFactoryAlgorithm();

    /**
     * <p>Update: ssl trust manager factory algorithm</p>
     *
     * @param value the value you like to set
     * @return the result of the event, which describes important information about it.
     * @see ISetConfigResult
     */
    ISetConfigResult setSSLTrustManagerFactoryAlgorithm(final String value);

    /**
     * Clears the stored algorithm so the default applies again.
     */
    ISetConfigResult removeSSLTrustManagerFactoryAlgorithm();

    /**
     * Event tied to changes of the trust manager algorithm.
     */
    ISettingsEvent linkEventToSSLTrustManagerFactoryAlgorithmChange();

    /**
     * Registers a listener on changes of the trust manager algorithm.
     */
    void addSSLTrustManagerFactoryAlgorithmChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * The key-manager, key store and trust store settings from here on follow the same get, set,
     * remove, event and listener pattern. Each getter returns the stored value or the
     * implementation's default, never null.
     */
    @NotNull String getSSLKeyManagerFactoryAlgorithm();

    /**
     * Writes the key manager algorithm and reports the outcome as an ISetConfigResult.
     */
    ISetConfigResult setSSLKeyManagerFactoryAlgorithm(final String value);

    /**
     * Clears the stored algorithm so the default applies again.
     */
    ISetConfigResult removeSSLKeyManagerFactoryAlgorithm();

    ISettingsEvent linkEventToSSLKeyManagerFactoryAlgorithmChange();

    void addSSLKeyManagerFactoryAlgorithmChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * The key password, key store password and trust store password are read and written as plain
     * Strings through this interface.
     */
    @NotNull String getJavaxNetSslKeyPassword();

    ISetConfigResult setJavaxNetSslKeyPassword(final String value);

    ISetConfigResult removeJavaxNetSslKeyPassword();

    ISettingsEvent linkEventToJavaxNetSslKeyPasswordChange();

    void addJavaxNetSslKeyPasswordChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * The key store type, provider, location and password are each held as a separate setting.
     * Changing one does not change the others.
     */
    @NotNull String getJavaxNetSslKeyStoreType();

    ISetConfigResult setJavaxNetSslKeyStoreType(final String value);

    ISetConfigResult removeJavaxNetSslKeyStoreType();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreTypeChange();

    void addJavaxNetSslKeyStoreTypeChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslKeyStoreProvider();

    ISetConfigResult setJavaxNetSslKeyStoreProvider(final String value);

    ISetConfigResult removeJavaxNetSslKeyStoreProvider();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreProviderChange();

    void addJavaxNetSslKeyStoreProviderChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslKeyStore();

    ISetConfigResult setJavaxNetSslKeyStore(final String value);

    ISetConfigResult removeJavaxNetSslKeyStore();

    ISettingsEvent linkEventToJavaxNetSslKeyStoreChange();

    void addJavaxNetSslKeyStoreChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslKeyStorePassword();

    ISetConfigResult setJavaxNetSslKeyStorePassword(final String value);

    ISetConfigResult removeJavaxNetSslKeyStorePassword();

    ISettingsEvent linkEventToJavaxNetSslKeyStorePasswordChange();

    void addJavaxNetSslKeyStorePasswordChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Keystore and truststore implementation are separate settings from the javax.net.ssl values
     * above.
     */
    @NotNull String getKeystoreImplementation();

    ISetConfigResult setKeystoreImplementation(final String value);

    ISetConfigResult removeKeystoreImplementation();

    ISettingsEvent linkEventToKeystoreImplementationChange();

    void addKeystoreImplementationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * The trust store settings mirror the key store settings one for one. Each trust store setting
     * is independent of its key store counterpart.
     */
    @NotNull String getJavaxNetSslTrustStoreType();

    ISetConfigResult setJavaxNetSslTrustStoreType(final String value);

    ISetConfigResult removeJavaxNetSslTrustStoreType();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreTypeChange();

    void addJavaxNetSslTrustStoreTypeChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslTrustStoreProvider();

    ISetConfigResult setJavaxNetSslTrustStoreProvider(final String value);

    ISetConfigResult removeJavaxNetSslTrustStoreProvider();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreProviderChange();

    void addJavaxNetSslTrustStoreProviderChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslTrustStore();

    ISetConfigResult setJavaxNetSslTrustStore(final String value);

    ISetConfigResult removeJavaxNetSslTrustStore();

    ISettingsEvent linkEventToJavaxNetSslTrustStoreChange();

    void addJavaxNetSslTrustStoreChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getJavaxNetSslTrustStorePassword();

    ISetConfigResult setJavaxNetSslTrustStorePassword(final String value);

    ISetConfigResult removeJavaxNetSslTrustStorePassword();

    ISettingsEvent linkEventToJavaxNetSslTrustStorePasswordChange();

    void addJavaxNetSslTrustStorePasswordChangeListener(ISettingsEventListener settingsEventListener);

    @NotNull String getTruststoreImplementation();

    ISetConfigResult setTruststoreImplementation(final String value);

    ISetConfigResult removeTruststoreImplementation();

    ISettingsEvent linkEventToTruststoreImplementationChange();

    void addTruststoreImplementationChangeListener(ISettingsEventListener settingsEventListener);

    /**
     * Read-only through this interface: no set, remove or listener methods are declared for this
     * flag. Like the other getters, it returns the stored value or the implementation's default.
     */
    @NotNull boolean isInstallationMaxCurrentLowerBoundEnabled();

}
