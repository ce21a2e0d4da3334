/*
 * Acts as one subscription handle on a SettingsEventsManager. Every link and unlink call passes
 * this object and one Config constant to the manager, and the manager keeps the record of which
 * settings the event is tied to. This object holds only its id, its manager and the data of the
 * latest firing. Firing data comes in through setEventData and is read back through getConfig and
 * getIndexes, which are backed by volatile fields. Listener registration and blocking waits also
 * go to the manager with this object as the key. Every mutator returns this, so calls can be
 * chained: link, then addEventListener, then a final waitForEvent.
 */
package com.solravel.lccl2.settings.impl;

import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.lccl2.settings.api.ISettingsEventListener;
import com.solravel.lccl2.settings.impl.SettingsEventsManager.Config;

import java.util.List;
import java.util.UUID;

/*
 * A settings event of one manager: the link methods record at the manager which settings fire it,
 * and the last firing leaves its setting and indexes here for the listeners.
 */
public class SettingsEvent implements ISettingsEvent {
    /**
     * Fixed at construction and returned by getId. None of the delegating calls below pass it to
     * the manager; they pass this object. The class does not override equals or hashCode, so two
     * events built with the same UUID are still different objects in every link, listener and wait
     * call, unless the manager itself compares them by getId.
     */
    private final UUID id;
    /**
     * Every link, unlink, listener and wait call forwards to this manager with this event as the
     * first argument. The record of which Config constants this event is tied to lives with the
     * manager and is never kept in a field here.
     */
    private final SettingsEventsManager manager;
    /**
     * Holds the Config of the latest setEventData call and is null from construction until the
     * first call. Being volatile, a thread other than the writer reads the newest value without
     * any lock.
     */
    private volatile Config config;
    /**
     * Holds the index list of the latest setEventData call as the very list passed in. This class
     * makes no copy, so later changes to that list by its owner show through getIndexes. It is
     * null until the first call, or after a call that passed null.
     */
    private volatile List<Object> indexes;

    /**
     * Stores both arguments without checks. A null manager goes unnoticed here and surfaces as a
     * NullPointerException on the first link, unlink, listener or wait call. getId, getConfig and
     * getIndexes keep working in that case.
     */
    public SettingsEvent(UUID id, SettingsEventsManager manager) {
        this.id = id;
        this.manager = manager;
    }

    @Override
    public UUID getId() {
        return id;
    }

    /**
     * Returns the constant of the latest firing, or null before any. Example: after
     * setEventData(Config.Serial, list), getConfig returns Config.Serial until the next
     * setEventData call replaces it, whatever setting that later call names.
     */
    @Override
    public Config getConfig() {
        return config;
    }

    /**
     * Returns the exact list last passed to setEventData, or null before any call. Because of the
     * write order in setEventData, reading getConfig first and then getIndexes yields the list
     * from that same firing or a later one, never an older one.
     */
    @Override
    public List<Object> getIndexes() {
        return indexes;
    }

    /**
     * Public through ISettingsEvent, so any holder of the event can set its data. Each call
     * replaces both fields and nothing accumulates. The parameters come config first, while the
     * fields are written in the opposite order.
     */
    @Override
    public void setEventData(Config oConfig, List<Object> additionalObjects) {
        // Writing indexes before config matters for volatile ordering. A reader that sees the new
        // config in getConfig is then guaranteed to see this indexes list or a newer one. Swapping
        // the two lines would let such a reader pair the new config with the previous firing's
        // indexes.
        this.indexes = additionalObjects;
        this.config = oConfig;
    }

    /**
     * Hands the listener to the manager keyed by this event, not by any Config constant, and
     * returns this so the call can sit in a chain with link calls. There is no null check: a null
     * listener reaches manager.addEventListener as is.
     */
    @Override
    public ISettingsEvent addEventListener(ISettingsEventListener oListener) {
        manager.addEventListener(this, oListener);
        return this;
    }

    /**
     * Blocks inside the manager on behalf of this event. The timeout passes through unchanged, so
     * the meaning of zero or negative values, and what happens when the time runs out, is settled
     * by manager.waitForEvent. An interrupt surfaces as InterruptedException. Nothing is returned,
     * so the firing data has to be read afterwards with getConfig and getIndexes.
     */
    @Override
    public void waitForEvent(int intTimeoutMillis) throws InterruptedException {
        manager.waitForEvent(this, intTimeoutMillis);
    }

    /**
     * Same as the timed form but calls the manager's untimed waitForEvent. It returns only when
     * that call returns or the thread is interrupted.
     */
    @Override
    public void waitForEvent() throws InterruptedException {
        manager.waitForEvent(this);
    }

    /**
     * Hands this event to manager.unlinkAll in one call, instead of one unlink per Config
     * constant. This method does not touch the stored config and indexes, so getConfig can still
     * return the last firing's constant after everything is unlinked.
     */
    @Override
    public ISettingsEvent unlinkEventFromAll() {
        manager.unlinkAll(this);
        return this;
    }

    /**
     * Shared body of every public link method. It forwards the constant together with this event
     * to manager.link and returns this typed as ISettingsEvent, so each one-line public method can
     * return its result directly. Every caller passes an enum constant, so the manager never
     * receives a null config from this class.
     */
    private ISettingsEvent link(Config config) {
        manager.link(this, config);
        return this;
    }

    /**
     * Counterpart of link for the unlink methods. It forwards only the one constant passed, and it
     * never clears config or indexes.
     */
    private ISettingsEvent unlink(Config config) {
        manager.unlink(this, config);
        return this;
    }

    /**
     * Each public link method forwards one fixed Config constant to link, and its unlink partner
     * just below forwards the same constant to unlink. Keeping the two constants identical is what
     * lets a caller undo exactly the link it made, so a renamed or swapped constant has to be
     * changed on both lines.
     */
    @Override
    public ISettingsEvent linkEventToENoApiUserAuthorizationKeyChange() { return link(Config.ENoApiUserAuthorizationKey); }
    @Override
    public ISettingsEvent unlinkEventFromENoApiUserAuthorizationKeyChange() { return unlink(Config.ENoApiUserAuthorizationKey); }

    /**
     * Chaining example:
     * linkEventToENoApiUserAuthorizationKeyChange().linkEventToENoApiInstallerAuthorizationKeyChange()
     * makes two manager.link calls on the same object, one per constant. Both calls return this,
     * so the second one acts on the same event and not on a copy.
     */
    @Override
    public ISettingsEvent linkEventToENoApiInstallerAuthorizationKeyChange() { return link(Config.ENoApiInstallerAuthorizationKey); }
    @Override
    public ISettingsEvent unlinkEventFromENoApiInstallerAuthorizationKeyChange() { return unlink(Config.ENoApiInstallerAuthorizationKey); }

    /**
     * If a firing for this link reaches setEventData with Config.LastTimeSyncInstant, getConfig
     * returns that constant until a later setEventData call replaces it.
     */
    @Override
    public ISettingsEvent linkEventToLastTimeSyncInstantChange() { return link(Config.LastTimeSyncInstant); }
    @Override
    public ISettingsEvent unlinkEventFromLastTimeSyncInstantChange() { return unlink(Config.LastTimeSyncInstant); }

    /**
     * Unlinking Serial sends only Config.Serial to manager.unlink, so other constants linked on
     * this event stay linked. This class never widens a single unlink; only unlinkEventFromAll
     * covers every link in one call.
     */
    @Override
    public ISettingsEvent linkEventToSerialChange() { return link(Config.Serial); }
    @Override
    public ISettingsEvent unlinkEventFromSerialChange() { return unlink(Config.Serial); }

    /**
     * Nothing here checks that ChargepointAlias was linked before it is unlinked. Whether
     * unlinking an unlinked constant is ignored or reported is decided inside manager.unlink, and
     * any exception it throws reaches the caller unchanged.
     */
    @Override
    public ISettingsEvent linkEventToChargepointAliasChange() { return link(Config.ChargepointAlias); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointAliasChange() { return unlink(Config.ChargepointAlias); }

    /**
     * Calling this link method twice sends two identical manager.link calls. Whether that records
     * one link or two, and so whether one unlink undoes both, is up to the manager, since this
     * object keeps no link state to deduplicate against.
     */
    @Override
    public ISettingsEvent linkEventToChargepointSerialNumberChange() { return link(Config.ChargepointSerialNumber); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointSerialNumberChange() { return unlink(Config.ChargepointSerialNumber); }

    /**
     * These methods take no lock and read or write no field of this object, so their thread
     * behaviour is exactly that of manager.link and manager.unlink. The volatile fields come into
     * play only when setEventData runs.
     */
    @Override
    public ISettingsEvent linkEventToChargepointVendorChange() { return link(Config.ChargepointVendor); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointVendorChange() { return unlink(Config.ChargepointVendor); }

    /**
     * ChargeBoxSerialNumber and ChargepointSerialNumber are separate constants with separate
     * pairs. Linking one does not link the other, so code that must react to both has to call both
     * link methods.
     */
    @Override
    public ISettingsEvent linkEventToChargeBoxSerialNumberChange() { return link(Config.ChargeBoxSerialNumber); }
    @Override
    public ISettingsEvent unlinkEventFromChargeBoxSerialNumberChange() { return unlink(Config.ChargeBoxSerialNumber); }

    /**
     * When an event is linked to both ICCIDForUK and ICCIDCache, getConfig after a firing names
     * which of the two it was. That is how a listener shared by both can tell the firings apart.
     */
    @Override
    public ISettingsEvent linkEventToICCIDForUKChange() { return link(Config.ICCIDForUK); }
    @Override
    public ISettingsEvent unlinkEventFromICCIDForUKChange() { return unlink(Config.ICCIDForUK); }

    @Override
    public ISettingsEvent linkEventToICCIDCacheChange() { return link(Config.ICCIDCache); }
    @Override
    public ISettingsEvent unlinkEventFromICCIDCacheChange() { return unlink(Config.ICCIDCache); }

    /**
     * Mixed chain example: linkEventToIMSICacheChange().unlinkEventFromICCIDCacheChange() first
     * records IMSICache and then removes ICCIDCache at the manager, in that order. Each call
     * completes before the next one starts on the returned this.
     */
    @Override
    public ISettingsEvent linkEventToIMSICacheChange() { return link(Config.IMSICache); }
    @Override
    public ISettingsEvent unlinkEventFromIMSICacheChange() { return unlink(Config.IMSICache); }

    /**
     * UniqueId, UniqueBacklogId, UniqueIntId and UniqueSlaveTransactionId are four constants with
     * four pairs. Linking one of them never links the others through this class.
     */
    @Override
    public ISettingsEvent linkEventToUniqueIdChange() { return link(Config.UniqueId); }
    @Override
    public ISettingsEvent unlinkEventFromUniqueIdChange() { return unlink(Config.UniqueId); }

    @Override
    public ISettingsEvent linkEventToUniqueBacklogIdChange() { return link(Config.UniqueBacklogId); }
    @Override
    public ISettingsEvent unlinkEventFromUniqueBacklogIdChange() { return unlink(Config.UniqueBacklogId); }

    /**
     * Exception example: in linkEventToUniqueIdChange().linkEventToUniqueIntIdChange(), suppose
     * manager.link throws for UniqueIntId. Then return this is never reached and the exception
     * leaves the chain. The UniqueId link made by the first call stays in place, because nothing
     * here rolls it back.
     */
    @Override
    public ISettingsEvent linkEventToUniqueIntIdChange() { return link(Config.UniqueIntId); }
    @Override
    public ISettingsEvent unlinkEventFromUniqueIntIdChange() { return unlink(Config.UniqueIntId); }

    /**
     * Two SettingsEvent objects on one manager can both link UniqueSlaveTransactionId. Each call
     * passes its own this, so the manager receives two distinct event objects for the same
     * constant, and unlinking on one object names only that object.
     */
    @Override
    public ISettingsEvent linkEventToUniqueSlaveTransactionIdChange() { return link(Config.UniqueSlaveTransactionId); }
    @Override
    public ISettingsEvent unlinkEventFromUniqueSlaveTransactionIdChange() { return unlink(Config.UniqueSlaveTransactionId); }

    /**
     * Re-linking example: unlinkEventFromConnectorPhaseRotationChange() followed by
     * linkEventToConnectorPhaseRotationChange() leaves the constant linked again. Neither call
     * resets the config or indexes kept here from earlier firings.
     */
    @Override
    public ISettingsEvent linkEventToConnectorPhaseRotationChange() { return link(Config.ConnectorPhaseRotation); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorPhaseRotationChange() { return unlink(Config.ConnectorPhaseRotation); }

    /**
     * Linking a key setting such as SlaveAuthorizationKey passes only the Config constant. This
     * object never reads or holds the setting's value: setEventData stores just the constant and
     * the index list, so the event offers no way to read the new value.
     */
    @Override
    public ISettingsEvent linkEventToSlaveAuthorizationKeyChange() { return link(Config.SlaveAuthorizationKey); }
    @Override
    public ISettingsEvent unlinkEventFromSlaveAuthorizationKeyChange() { return unlink(Config.SlaveAuthorizationKey); }

    /**
     * The license constants, from SMEDLicense down to EnoApiLicense, each have their own pair.
     * Following all of them takes one link call per constant, because this class offers no grouped
     * link.
     */
    @Override
    public ISettingsEvent linkEventToSMEDLicenseChange() { return link(Config.SMEDLicense); }
    @Override
    public ISettingsEvent unlinkEventFromSMEDLicenseChange() { return unlink(Config.SMEDLicense); }

    @Override
    public ISettingsEvent linkEventToLoadBalancingLicenseChange() { return link(Config.LoadBalancingLicense); }
    @Override
    public ISettingsEvent unlinkEventFromLoadBalancingLicenseChange() { return unlink(Config.LoadBalancingLicense); }

    @Override
    public ISettingsEvent linkEventToSmartChargingLicenseChange() { return link(Config.SmartChargingLicense); }
    @Override
    public ISettingsEvent unlinkEventFromSmartChargingLicenseChange() { return unlink(Config.SmartChargingLicense); }

    @Override
    public ISettingsEvent linkEventToOCCP16LicenseChange() { return link(Config.OCCP16License); }
    @Override
    public ISettingsEvent unlinkEventFromOCCP16LicenseChange() { return unlink(Config.OCCP16License); }

    /**
     * A pair that names a constant missing from SettingsEventsManager.Config fails to compile. The
     * enum and these methods can therefore drift apart only by an enum constant that has no pair
     * here, never the other way round.
     */
    @Override
    public ISettingsEvent linkEventToDNSMasqLicenseChange() { return link(Config.DNSMasqLicense); }
    @Override
    public ISettingsEvent unlinkEventFromDNSMasqLicenseChange() { return unlink(Config.DNSMasqLicense); }

    @Override
    public ISettingsEvent linkEventToLocalSmartMasterLicenseChange() { return link(Config.LocalSmartMasterLicense); }
    @Override
    public ISettingsEvent unlinkEventFromLocalSmartMasterLicenseChange() { return unlink(Config.LocalSmartMasterLicense); }

    /**
     * link and unlink already return this typed as ISettingsEvent. That is why each one-line
     * method returns the helper's result directly instead of repeating return this.
     */
    @Override
    public ISettingsEvent linkEventToTNMWifiRestAPILicenseChange() { return link(Config.TNMWifiRestAPILicense); }
    @Override
    public ISettingsEvent unlinkEventFromTNMWifiRestAPILicenseChange() { return unlink(Config.TNMWifiRestAPILicense); }

    @Override
    public ISettingsEvent linkEventToWifiLicenseChange() { return link(Config.WifiLicense); }
    @Override
    public ISettingsEvent unlinkEventFromWifiLicenseChange() { return unlink(Config.WifiLicense); }

    @Override
    public ISettingsEvent linkEventToBluetoothLicenseChange() { return link(Config.BluetoothLicense); }
    @Override
    public ISettingsEvent unlinkEventFromBluetoothLicenseChange() { return unlink(Config.BluetoothLicense); }

    @Override
    public ISettingsEvent linkEventToDPMLicenseChange() { return link(Config.DPMLicense); }
    @Override
    public ISettingsEvent unlinkEventFromDPMLicenseChange() { return unlink(Config.DPMLicense); }

    @Override
    public ISettingsEvent linkEventToTNMBLEAPILicenseChange() { return link(Config.TNMBLEAPILicense); }
    @Override
    public ISettingsEvent unlinkEventFromTNMBLEAPILicenseChange() { return unlink(Config.TNMBLEAPILicense); }

    @Override
    public ISettingsEvent linkEventToNexansLicenseChange() { return link(Config.NexansLicense); }
    @Override
    public ISettingsEvent unlinkEventFromNexansLicenseChange() { return unlink(Config.NexansLicense); }

    @Override
    public ISettingsEvent linkEventToIziviaLicenseChange() { return link(Config.IziviaLicense); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaLicenseChange() { return unlink(Config.IziviaLicense); }

    @Override
    public ISettingsEvent linkEventToPitpointLicenseChange() { return link(Config.PitpointLicense); }
    @Override
    public ISettingsEvent unlinkEventFromPitpointLicenseChange() { return unlink(Config.PitpointLicense); }

    /**
     * unlinkEventFromAll is the only call here that drops several constants at once. To drop just
     * the license links and keep the others, each unlink method in the license run must be called
     * in turn.
     */
    @Override
    public ISettingsEvent linkEventToEnoApiLicenseChange() { return link(Config.EnoApiLicense); }
    @Override
    public ISettingsEvent unlinkEventFromEnoApiLicenseChange() { return unlink(Config.EnoApiLicense); }

    @Override
    public ISettingsEvent linkEventToSmartMasterKnownChange() { return link(Config.SmartMasterKnown); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterKnownChange() { return unlink(Config.SmartMasterKnown); }

    /**
     * SmartMasterKnown and SmartMasterKnownMulti are distinct constants. Linking only the first
     * sends only that constant to the manager, so the Multi pair must also be called to tie the
     * event to both.
     */
    @Override
    public ISettingsEvent linkEventToSmartMasterKnownMultiChange() { return link(Config.SmartMasterKnownMulti); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterKnownMultiChange() { return unlink(Config.SmartMasterKnownMulti); }

    @Override
    public ISettingsEvent linkEventToSmartCpsEnabledChange() { return link(Config.SmartCpsEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCpsEnabledChange() { return unlink(Config.SmartCpsEnabled); }

    @Override
    public ISettingsEvent linkEventToP1PortChange() { return link(Config.P1Port); }
    @Override
    public ISettingsEvent unlinkEventFromP1PortChange() { return unlink(Config.P1Port); }

    /**
     * A link does not depend on earlier links. linkEventToDpmTypeChange behaves the same on a
     * fresh event and on one already linked to many constants, because it reads no field and only
     * hands Config.DpmType to the manager.
     */
    @Override
    public ISettingsEvent linkEventToDpmTypeChange() { return link(Config.DpmType); }
    @Override
    public ISettingsEvent unlinkEventFromDpmTypeChange() { return unlink(Config.DpmType); }

    @Override
    public ISettingsEvent linkEventToLoadbalancingModeChange() { return link(Config.LoadbalancingMode); }
    @Override
    public ISettingsEvent unlinkEventFromLoadbalancingModeChange() { return unlink(Config.LoadbalancingMode); }

    @Override
    public ISettingsEvent linkEventToMasterExpectingOCPPEncodedAuthorizationKeyChange() { return link(Config.MasterExpectingOCPPEncodedAuthorizationKey); }
    @Override
    public ISettingsEvent unlinkEventFromMasterExpectingOCPPEncodedAuthorizationKeyChange() { return unlink(Config.MasterExpectingOCPPEncodedAuthorizationKey); }

    /**
     * A thread blocked in waitForEvent on this object and a thread unlinking TimeZone both call
     * into the same manager with the same this. How the wait reacts to the unlink is settled
     * there, not here.
     */
    @Override
    public ISettingsEvent linkEventToTimeZoneChange() { return link(Config.TimeZone); }
    @Override
    public ISettingsEvent unlinkEventFromTimeZoneChange() { return unlink(Config.TimeZone); }

    @Override
    public ISettingsEvent linkEventToUkRegulationTamperMessagesEnabledChange() { return link(Config.UkRegulationTamperMessagesEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromUkRegulationTamperMessagesEnabledChange() { return unlink(Config.UkRegulationTamperMessagesEnabled); }

    /**
     * addEventListener can follow this link in one expression, as in
     * linkEventToSmartGridComplianceChange().addEventListener(listener), because both return this.
     * The listener is registered against this event as a whole, not against
     * Config.SmartGridCompliance alone.
     */
    @Override
    public ISettingsEvent linkEventToSmartGridComplianceChange() { return link(Config.SmartGridCompliance); }
    @Override
    public ISettingsEvent unlinkEventFromSmartGridComplianceChange() { return unlink(Config.SmartGridCompliance); }

    @Override
    public ISettingsEvent linkEventToDPM3x230vModeChange() { return link(Config.DPM3x230vMode); }
    @Override
    public ISettingsEvent unlinkEventFromDPM3x230vModeChange() { return unlink(Config.DPM3x230vMode); }

    /**
     * Within this class, the order of addEventListener and a link call makes no difference, since
     * each only forwards to the manager. Whether a listener added before
     * linkEventToVendorConfigFilterChange hears of filter changes depends on how the manager joins
     * the two records.
     */
    @Override
    public ISettingsEvent linkEventToVendorConfigFilterChange() { return link(Config.VendorConfigFilter); }
    @Override
    public ISettingsEvent unlinkEventFromVendorConfigFilterChange() { return unlink(Config.VendorConfigFilter); }

    @Override
    public ISettingsEvent linkEventToSmartGridUKRegulationMaxDelayChange() { return link(Config.SmartGridUKRegulationMaxDelay); }
    @Override
    public ISettingsEvent unlinkEventFromSmartGridUKRegulationMaxDelayChange() { return unlink(Config.SmartGridUKRegulationMaxDelay); }

    @Override
    public ISettingsEvent linkEventToMasterEnabledChange() { return link(Config.MasterEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromMasterEnabledChange() { return unlink(Config.MasterEnabled); }

    /**
     * linkEventToRelaxedHeartbeatEnabledChange() returns this, so waitForEvent can follow in the
     * same expression. Because waitForEvent returns nothing, it has to be the last call of such a
     * chain.
     */
    @Override
    public ISettingsEvent linkEventToRelaxedHeartbeatEnabledChange() { return link(Config.RelaxedHeartbeatEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromRelaxedHeartbeatEnabledChange() { return unlink(Config.RelaxedHeartbeatEnabled); }

    @Override
    public ISettingsEvent linkEventToPlugAndChargeEnabledChange() { return link(Config.PlugAndChargeEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromPlugAndChargeEnabledChange() { return unlink(Config.PlugAndChargeEnabled); }

    /**
     * setEventData accepts any List<Object> for the indexes, including null. This link adds
     * nothing to that list, so what it holds after a PlugAndChargeToken firing is set entirely by
     * whoever calls setEventData.
     */
    @Override
    public ISettingsEvent linkEventToPlugAndChargeTokenChange() { return link(Config.PlugAndChargeToken); }
    @Override
    public ISettingsEvent unlinkEventFromPlugAndChargeTokenChange() { return unlink(Config.PlugAndChargeToken); }

    @Override
    public ISettingsEvent linkEventToAllowOfflineTxForUnknownIdChange() { return link(Config.AllowOfflineTxForUnknownId); }
    @Override
    public ISettingsEvent unlinkEventFromAllowOfflineTxForUnknownIdChange() { return unlink(Config.AllowOfflineTxForUnknownId); }

    /**
     * Worked sequence: the event is linked to AuthorizationCacheEnabled, then two firings call
     * setEventData with lists [0] and then [1]. After the second, getIndexes returns [1] and not
     * [0, 1], because each call replaces the stored list.
     */
    @Override
    public ISettingsEvent linkEventToAuthorizationCacheEnabledChange() { return link(Config.AuthorizationCacheEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromAuthorizationCacheEnabledChange() { return unlink(Config.AuthorizationCacheEnabled); }

    @Override
    public ISettingsEvent linkEventToAuthorizeRemoteTxRequestsChange() { return link(Config.AuthorizeRemoteTxRequests); }
    @Override
    public ISettingsEvent unlinkEventFromAuthorizeRemoteTxRequestsChange() { return unlink(Config.AuthorizeRemoteTxRequests); }

    @Override
    public ISettingsEvent linkEventToBlinkRepeatChange() { return link(Config.BlinkRepeat); }
    @Override
    public ISettingsEvent unlinkEventFromBlinkRepeatChange() { return unlink(Config.BlinkRepeat); }

    /**
     * ClockAlignedDataInterval and ClockAlignedDataSampling are two constants with pairs far apart
     * in this class. A caller that wants both must call this link and the ClockAlignedDataSampling
     * link separately.
     */
    @Override
    public ISettingsEvent linkEventToClockAlignedDataIntervalChange() { return link(Config.ClockAlignedDataInterval); }
    @Override
    public ISettingsEvent unlinkEventFromClockAlignedDataIntervalChange() { return unlink(Config.ClockAlignedDataInterval); }

    @Override
    public ISettingsEvent linkEventToConnectionTimeOutChange() { return link(Config.ConnectionTimeOut); }
    @Override
    public ISettingsEvent unlinkEventFromConnectionTimeOutChange() { return unlink(Config.ConnectionTimeOut); }

    @Override
    public ISettingsEvent linkEventToHeartbeatIntervalChange() { return link(Config.HeartbeatInterval); }
    @Override
    public ISettingsEvent unlinkEventFromHeartbeatIntervalChange() { return unlink(Config.HeartbeatInterval); }

    /**
     * Edge case: a setEventData call with a null config makes getConfig return null again, even if
     * an earlier HeartBeatMonitorTimeoutThreshold firing had set it. A reader cannot tell that
     * state from an event that never fired.
     */
    @Override
    public ISettingsEvent linkEventToHeartBeatMonitorTimeoutThresholdChange() { return link(Config.HeartBeatMonitorTimeoutThreshold); }
    @Override
    public ISettingsEvent unlinkEventFromHeartBeatMonitorTimeoutThresholdChange() { return unlink(Config.HeartBeatMonitorTimeoutThreshold); }

    @Override
    public ISettingsEvent linkEventToLightIntensityChange() { return link(Config.LightIntensity); }
    @Override
    public ISettingsEvent unlinkEventFromLightIntensityChange() { return unlink(Config.LightIntensity); }

    @Override
    public ISettingsEvent linkEventToLocalAuthorizeOfflineChange() { return link(Config.LocalAuthorizeOffline); }
    @Override
    public ISettingsEvent unlinkEventFromLocalAuthorizeOfflineChange() { return unlink(Config.LocalAuthorizeOffline); }

    /**
     * Read-order example for two threads: the writer stores indexes [3] and then
     * Config.LocalPreAuthorize. A reader that calls getConfig and sees LocalPreAuthorize, then
     * calls getIndexes, gets [3] or a newer list. Reading in the opposite order gives no such
     * pairing.
     */
    @Override
    public ISettingsEvent linkEventToLocalPreAuthorizeChange() { return link(Config.LocalPreAuthorize); }
    @Override
    public ISettingsEvent unlinkEventFromLocalPreAuthorizeChange() { return unlink(Config.LocalPreAuthorize); }

    @Override
    public ISettingsEvent linkEventToMaxEnergyOnInvalidIdChange() { return link(Config.MaxEnergyOnInvalidId); }
    @Override
    public ISettingsEvent unlinkEventFromMaxEnergyOnInvalidIdChange() { return unlink(Config.MaxEnergyOnInvalidId); }

    /**
     * MeterValuesAlignedData, MeterValuesSampledData, StopTxnAlignedData and StopTxnSampledData
     * are four constants, each with its own pair further down. Tying one event to all four takes
     * four link calls, and getConfig then names whichever fired last.
     */
    @Override
    public ISettingsEvent linkEventToMeterValuesAlignedDataChange() { return link(Config.MeterValuesAlignedData); }
    @Override
    public ISettingsEvent unlinkEventFromMeterValuesAlignedDataChange() { return unlink(Config.MeterValuesAlignedData); }

    @Override
    public ISettingsEvent linkEventToMeterValuesSampledDataChange() { return link(Config.MeterValuesSampledData); }
    @Override
    public ISettingsEvent unlinkEventFromMeterValuesSampledDataChange() { return unlink(Config.MeterValuesSampledData); }

    @Override
    public ISettingsEvent linkEventToMeterValueSampleIntervalChange() { return link(Config.MeterValueSampleInterval); }
    @Override
    public ISettingsEvent unlinkEventFromMeterValueSampleIntervalChange() { return unlink(Config.MeterValueSampleInterval); }

    @Override
    public ISettingsEvent linkEventToMinimumStatusDurationChange() { return link(Config.MinimumStatusDuration); }
    @Override
    public ISettingsEvent unlinkEventFromMinimumStatusDurationChange() { return unlink(Config.MinimumStatusDuration); }

    /**
     * Every method in this run is a single call and a return, with no branch on the current config
     * or indexes. Earlier firings never block or alter a link or unlink.
     */
    @Override
    public ISettingsEvent linkEventToResetRetriesChange() { return link(Config.ResetRetries); }
    @Override
    public ISettingsEvent unlinkEventFromResetRetriesChange() { return unlink(Config.ResetRetries); }

    @Override
    public ISettingsEvent linkEventToStopTransactionOnEVSideDisconnectChange() { return link(Config.StopTransactionOnEVSideDisconnect); }
    @Override
    public ISettingsEvent unlinkEventFromStopTransactionOnEVSideDisconnectChange() { return unlink(Config.StopTransactionOnEVSideDisconnect); }

    @Override
    public ISettingsEvent linkEventToStopTransactionOnInvalidIdChange() { return link(Config.StopTransactionOnInvalidId); }
    @Override
    public ISettingsEvent unlinkEventFromStopTransactionOnInvalidIdChange() { return unlink(Config.StopTransactionOnInvalidId); }

    @Override
    public ISettingsEvent linkEventToStopTxnAlignedDataChange() { return link(Config.StopTxnAlignedData); }
    @Override
    public ISettingsEvent unlinkEventFromStopTxnAlignedDataChange() { return unlink(Config.StopTxnAlignedData); }

    @Override
    public ISettingsEvent linkEventToStopTxnSampledDataChange() { return link(Config.StopTxnSampledData); }
    @Override
    public ISettingsEvent unlinkEventFromStopTxnSampledDataChange() { return unlink(Config.StopTxnSampledData); }

    @Override
    public ISettingsEvent linkEventToTransactionMessageAttemptsChange() { return link(Config.TransactionMessageAttempts); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionMessageAttemptsChange() { return unlink(Config.TransactionMessageAttempts); }

    @Override
    public ISettingsEvent linkEventToTransactionMessageRetryIntervalChange() { return link(Config.TransactionMessageRetryInterval); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionMessageRetryIntervalChange() { return unlink(Config.TransactionMessageRetryInterval); }

    @Override
    public ISettingsEvent linkEventToUnlockConnectorOnEVSideDisconnectChange() { return link(Config.UnlockConnectorOnEVSideDisconnect); }
    @Override
    public ISettingsEvent unlinkEventFromUnlockConnectorOnEVSideDisconnectChange() { return unlink(Config.UnlockConnectorOnEVSideDisconnect); }

    @Override
    public ISettingsEvent linkEventToWebSocketPingIntervalChange() { return link(Config.WebSocketPingInterval); }
    @Override
    public ISettingsEvent unlinkEventFromWebSocketPingIntervalChange() { return unlink(Config.WebSocketPingInterval); }

    @Override
    public ISettingsEvent linkEventToLocalAuthListEnabledChange() { return link(Config.LocalAuthListEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromLocalAuthListEnabledChange() { return unlink(Config.LocalAuthListEnabled); }

    @Override
    public ISettingsEvent linkEventToAuthorizationKeyChange() { return link(Config.AuthorizationKey); }
    @Override
    public ISettingsEvent unlinkEventFromAuthorizationKeyChange() { return unlink(Config.AuthorizationKey); }

    @Override
    public ISettingsEvent linkEventToCpoNameChange() { return link(Config.CpoName); }
    @Override
    public ISettingsEvent unlinkEventFromCpoNameChange() { return unlink(Config.CpoName); }

    @Override
    public ISettingsEvent linkEventToSecurityProfileChange() { return link(Config.SecurityProfile); }
    @Override
    public ISettingsEvent unlinkEventFromSecurityProfileChange() { return unlink(Config.SecurityProfile); }

    /**
     * The naming rule holds here as everywhere: linkEventTo, then the constant name, then Change,
     * and unlinkEventFrom with the same middle part. That makes a pair traceable from its constant
     * by name alone.
     */
    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyMaxMinutesChange() { return link(Config.ExtensionPitpointCarstationairyMaxMinutes); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyMaxMinutesChange() { return unlink(Config.ExtensionPitpointCarstationairyMaxMinutes); }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyEnabledChange() { return link(Config.ExtensionPitpointCarstationairyEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyEnabledChange() { return unlink(Config.ExtensionPitpointCarstationairyEnabled); }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyBlinkcolorChange() { return link(Config.ExtensionPitpointCarstationairyBlinkcolor); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyBlinkcolorChange() { return unlink(Config.ExtensionPitpointCarstationairyBlinkcolor); }

    @Override
    public ISettingsEvent linkEventToExtensionPitpointCarstationairyActionChange() { return link(Config.ExtensionPitpointCarstationairyAction); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionPitpointCarstationairyActionChange() { return unlink(Config.ExtensionPitpointCarstationairyAction); }

    @Override
    public ISettingsEvent linkEventToHttpEnableCompressionChange() { return link(Config.HttpEnableCompression); }
    @Override
    public ISettingsEvent unlinkEventFromHttpEnableCompressionChange() { return unlink(Config.HttpEnableCompression); }

    @Override
    public ISettingsEvent linkEventToOcppEndpointLocationChange() { return link(Config.OcppEndpointLocation); }
    @Override
    public ISettingsEvent unlinkEventFromOcppEndpointLocationChange() { return unlink(Config.OcppEndpointLocation); }

    @Override
    public ISettingsEvent linkEventToWiredBackOfficePathChange() { return link(Config.WiredBackOfficePath); }
    @Override
    public ISettingsEvent unlinkEventFromWiredBackOfficePathChange() { return unlink(Config.WiredBackOfficePath); }

    @Override
    public ISettingsEvent linkEventToWiredBackOfficeUrlChange() { return link(Config.WiredBackOfficeUrl); }
    @Override
    public ISettingsEvent unlinkEventFromWiredBackOfficeUrlChange() { return unlink(Config.WiredBackOfficeUrl); }

    /**
     * Ocpp, OcppEndpointLocation, OcppEndpointLocationFallback and Ocpp15EndpointLocation are
     * distinct constants. Linking Ocpp hands the manager only Config.Ocpp, so the endpoint
     * settings each need their own link.
     */
    @Override
    public ISettingsEvent linkEventToOcppChange() { return link(Config.Ocpp); }
    @Override
    public ISettingsEvent unlinkEventFromOcppChange() { return unlink(Config.Ocpp); }

    @Override
    public ISettingsEvent linkEventToInternEvccChipsetChange() { return link(Config.InternEvccChipset); }
    @Override
    public ISettingsEvent unlinkEventFromInternEvccChipsetChange() { return unlink(Config.InternEvccChipset); }

    @Override
    public ISettingsEvent linkEventToScreenClassChange() { return link(Config.ScreenClass); }
    @Override
    public ISettingsEvent unlinkEventFromScreenClassChange() { return unlink(Config.ScreenClass); }

    @Override
    public ISettingsEvent linkEventToDriverComPortChange() { return link(Config.DriverComPort); }
    @Override
    public ISettingsEvent unlinkEventFromDriverComPortChange() { return unlink(Config.DriverComPort); }

    @Override
    public ISettingsEvent linkEventToDriverSocketPortChange() { return link(Config.DriverSocketPort); }
    @Override
    public ISettingsEvent unlinkEventFromDriverSocketPortChange() { return unlink(Config.DriverSocketPort); }

    @Override
    public ISettingsEvent linkEventToDriverSchukoEvccPortChange() { return link(Config.DriverSchukoEvccPort); }
    @Override
    public ISettingsEvent unlinkEventFromDriverSchukoEvccPortChange() { return unlink(Config.DriverSchukoEvccPort); }

    @Override
    public ISettingsEvent linkEventToRfidComPortChange() { return link(Config.RfidComPort); }
    @Override
    public ISettingsEvent unlinkEventFromRfidComPortChange() { return unlink(Config.RfidComPort); }

    @Override
    public ISettingsEvent linkEventToRfidMappingChange() { return link(Config.RfidMapping); }
    @Override
    public ISettingsEvent unlinkEventFromRfidMappingChange() { return unlink(Config.RfidMapping); }

    /**
     * Suppose LccLogMaxFilesize fires and then LccLogMaxFiles fires. getConfig moves from the
     * first constant to the second, and only the latest firing is kept, so a slow reader sees
     * LccLogMaxFiles alone.
     */
    @Override
    public ISettingsEvent linkEventToLccLogMaxFilesizeChange() { return link(Config.LccLogMaxFilesize); }
    @Override
    public ISettingsEvent unlinkEventFromLccLogMaxFilesizeChange() { return unlink(Config.LccLogMaxFilesize); }

    @Override
    public ISettingsEvent linkEventToLccLogMaxFilesChange() { return link(Config.LccLogMaxFiles); }
    @Override
    public ISettingsEvent unlinkEventFromLccLogMaxFilesChange() { return unlink(Config.LccLogMaxFiles); }

    @Override
    public ISettingsEvent linkEventToModemForceHardResetIntervalChange() { return link(Config.ModemForceHardResetInterval); }
    @Override
    public ISettingsEvent unlinkEventFromModemForceHardResetIntervalChange() { return unlink(Config.ModemForceHardResetInterval); }

    @Override
    public ISettingsEvent linkEventToDriverComTimeoutCommandChange() { return link(Config.DriverComTimeoutCommand); }
    @Override
    public ISettingsEvent unlinkEventFromDriverComTimeoutCommandChange() { return unlink(Config.DriverComTimeoutCommand); }

    @Override
    public ISettingsEvent linkEventToDriverComBaudChange() { return link(Config.DriverComBaud); }
    @Override
    public ISettingsEvent unlinkEventFromDriverComBaudChange() { return unlink(Config.DriverComBaud); }

    @Override
    public ISettingsEvent linkEventToRfidComBaudChange() { return link(Config.RfidComBaud); }
    @Override
    public ISettingsEvent unlinkEventFromRfidComBaudChange() { return unlink(Config.RfidComBaud); }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeRequiredFreeMBChange() { return link(Config.ChargepointUpgradeRequiredFreeMB); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointUpgradeRequiredFreeMBChange() { return unlink(Config.ChargepointUpgradeRequiredFreeMB); }

    @Override
    public ISettingsEvent linkEventToLccLogMaxHoursKeepLogChange() { return link(Config.LccLogMaxHoursKeepLog); }
    @Override
    public ISettingsEvent unlinkEventFromLccLogMaxHoursKeepLogChange() { return unlink(Config.LccLogMaxHoursKeepLog); }

    @Override
    public ISettingsEvent linkEventToClockCtrlrTimeAdjustmentReportingThresholdChange() { return link(Config.ClockCtrlrTimeAdjustmentReportingThreshold); }
    @Override
    public ISettingsEvent unlinkEventFromClockCtrlrTimeAdjustmentReportingThresholdChange() { return unlink(Config.ClockCtrlrTimeAdjustmentReportingThreshold); }

    @Override
    public ISettingsEvent linkEventToInternalSlaveHasMasterChange() { return link(Config.InternalSlaveHasMaster); }
    @Override
    public ISettingsEvent unlinkEventFromInternalSlaveHasMasterChange() { return unlink(Config.InternalSlaveHasMaster); }

    @Override
    public ISettingsEvent linkEventToLogSoapChange() { return link(Config.LogSoap); }
    @Override
    public ISettingsEvent unlinkEventFromLogSoapChange() { return unlink(Config.LogSoap); }

    @Override
    public ISettingsEvent linkEventToLogGrizzlyChange() { return link(Config.LogGrizzly); }
    @Override
    public ISettingsEvent unlinkEventFromLogGrizzlyChange() { return unlink(Config.LogGrizzly); }

    @Override
    public ISettingsEvent linkEventToUpgradeSlavesWithMasterChange() { return link(Config.UpgradeSlavesWithMaster); }
    @Override
    public ISettingsEvent unlinkEventFromUpgradeSlavesWithMasterChange() { return unlink(Config.UpgradeSlavesWithMaster); }

    @Override
    public ISettingsEvent linkEventToSlaveAllowFindMasterChange() { return link(Config.SlaveAllowFindMaster); }
    @Override
    public ISettingsEvent unlinkEventFromSlaveAllowFindMasterChange() { return unlink(Config.SlaveAllowFindMaster); }

    @Override
    public ISettingsEvent linkEventToDebugFiledescriptorsChange() { return link(Config.DebugFiledescriptors); }
    @Override
    public ISettingsEvent unlinkEventFromDebugFiledescriptorsChange() { return unlink(Config.DebugFiledescriptors); }

    @Override
    public ISettingsEvent linkEventToDriverSchukoEvccCanChargeTogetherChange() { return link(Config.DriverSchukoEvccCanChargeTogether); }
    @Override
    public ISettingsEvent unlinkEventFromDriverSchukoEvccCanChargeTogetherChange() { return unlink(Config.DriverSchukoEvccCanChargeTogether); }

    @Override
    public ISettingsEvent linkEventToSchukoSoftLimitCurrentAmpereChange() { return link(Config.SchukoSoftLimitCurrentAmpere); }
    @Override
    public ISettingsEvent unlinkEventFromSchukoSoftLimitCurrentAmpereChange() { return unlink(Config.SchukoSoftLimitCurrentAmpere); }

    @Override
    public ISettingsEvent linkEventToRfidMobibAsAbboChange() { return link(Config.RfidMobibAsAbbo); }
    @Override
    public ISettingsEvent unlinkEventFromRfidMobibAsAbboChange() { return unlink(Config.RfidMobibAsAbbo); }

    @Override
    public ISettingsEvent linkEventToRfidDebugLoggingChange() { return link(Config.RfidDebugLogging); }
    @Override
    public ISettingsEvent unlinkEventFromRfidDebugLoggingChange() { return unlink(Config.RfidDebugLogging); }

    @Override
    public ISettingsEvent linkEventToRfidCanCommunicateChange() { return link(Config.RfidCanCommunicate); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCanCommunicateChange() { return unlink(Config.RfidCanCommunicate); }

    @Override
    public ISettingsEvent linkEventToTokenConvertEndianChange() { return link(Config.TokenConvertEndian); }
    @Override
    public ISettingsEvent unlinkEventFromTokenConvertEndianChange() { return unlink(Config.TokenConvertEndian); }

    /**
     * Worked example: after linking AdminWebLandingTnmEnabled and ChargepointUpgradeAsBackprocess,
     * one unlinkEventFromAll call hands this event to manager.unlinkAll. Doing the same constant
     * by constant takes the two matching unlink calls, each naming one constant.
     */
    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmEnabledChange() { return link(Config.AdminWebLandingTnmEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebLandingTnmEnabledChange() { return unlink(Config.AdminWebLandingTnmEnabled); }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessChange() { return link(Config.ChargepointUpgradeAsBackprocess); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointUpgradeAsBackprocessChange() { return unlink(Config.ChargepointUpgradeAsBackprocess); }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeAsBackprocessScheduledoffChange() { return link(Config.ChargepointUpgradeAsBackprocessScheduledoff); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointUpgradeAsBackprocessScheduledoffChange() { return unlink(Config.ChargepointUpgradeAsBackprocessScheduledoff); }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredShouldallowLocalhostChange() { return link(Config.AdminWebSecuredShouldallowLocalhost); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebSecuredShouldallowLocalhostChange() { return unlink(Config.AdminWebSecuredShouldallowLocalhost); }

    @Override
    public ISettingsEvent linkEventToSecuritySshEnabledChange() { return link(Config.SecuritySshEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSecuritySshEnabledChange() { return unlink(Config.SecuritySshEnabled); }

    @Override
    public ISettingsEvent linkEventToEthernetFixAutodetectAdvertiseChange() { return link(Config.EthernetFixAutodetectAdvertise); }
    @Override
    public ISettingsEvent unlinkEventFromEthernetFixAutodetectAdvertiseChange() { return unlink(Config.EthernetFixAutodetectAdvertise); }

    @Override
    public ISettingsEvent linkEventToBoardNotRequiredServicesChange() { return link(Config.BoardNotRequiredServices); }
    @Override
    public ISettingsEvent unlinkEventFromBoardNotRequiredServicesChange() { return unlink(Config.BoardNotRequiredServices); }

    @Override
    public ISettingsEvent linkEventToEthernetFixAutodetectDevicesChange() { return link(Config.EthernetFixAutodetectDevices); }
    @Override
    public ISettingsEvent unlinkEventFromEthernetFixAutodetectDevicesChange() { return unlink(Config.EthernetFixAutodetectDevices); }

    @Override
    public ISettingsEvent linkEventToMemorySwapSizeChange() { return link(Config.MemorySwapSize); }
    @Override
    public ISettingsEvent unlinkEventFromMemorySwapSizeChange() { return unlink(Config.MemorySwapSize); }

    @Override
    public ISettingsEvent linkEventToMemorySwapEnableChange() { return link(Config.MemorySwapEnable); }
    @Override
    public ISettingsEvent unlinkEventFromMemorySwapEnableChange() { return unlink(Config.MemorySwapEnable); }

    /**
     * The five RfidCardPresent constants each need their own link call. No loop over Config is
     * possible through this class, because the public link methods take no argument and
     * link(Config) is private.
     */
    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiPinChange() { return link(Config.RfidCardPresentDiPin); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCardPresentDiPinChange() { return unlink(Config.RfidCardPresentDiPin); }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiNormalopenChange() { return link(Config.RfidCardPresentDiNormalopen); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCardPresentDiNormalopenChange() { return unlink(Config.RfidCardPresentDiNormalopen); }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentCheckIfInSessionChange() { return link(Config.RfidCardPresentCheckIfInSession); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCardPresentCheckIfInSessionChange() { return unlink(Config.RfidCardPresentCheckIfInSession); }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiSettletimeChange() { return link(Config.RfidCardPresentDiSettletime); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCardPresentDiSettletimeChange() { return unlink(Config.RfidCardPresentDiSettletime); }

    @Override
    public ISettingsEvent linkEventToRfidCardPresentDiActionChange() { return link(Config.RfidCardPresentDiAction); }
    @Override
    public ISettingsEvent unlinkEventFromRfidCardPresentDiActionChange() { return unlink(Config.RfidCardPresentDiAction); }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonDiChange() { return link(Config.AuthOpenGpioLatchButtonDi); }
    @Override
    public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonDiChange() { return unlink(Config.AuthOpenGpioLatchButtonDi); }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderBusChange() { return link(Config.GpioPCA95545AGPIOExtenderBus); }
    @Override
    public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderBusChange() { return unlink(Config.GpioPCA95545AGPIOExtenderBus); }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderAddressChange() { return link(Config.GpioPCA95545AGPIOExtenderAddress); }
    @Override
    public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderAddressChange() { return unlink(Config.GpioPCA95545AGPIOExtenderAddress); }

    @Override
    public ISettingsEvent linkEventToGpioPCA95545AGPIOExtenderWaitWatcherChange() { return link(Config.GpioPCA95545AGPIOExtenderWaitWatcher); }
    @Override
    public ISettingsEvent unlinkEventFromGpioPCA95545AGPIOExtenderWaitWatcherChange() { return unlink(Config.GpioPCA95545AGPIOExtenderWaitWatcher); }

    @Override
    public ISettingsEvent linkEventToGpioUseNioChange() { return link(Config.GpioUseNio); }
    @Override
    public ISettingsEvent unlinkEventFromGpioUseNioChange() { return unlink(Config.GpioUseNio); }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonChange() { return link(Config.AuthOpenGpioLatchButton); }
    @Override
    public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonChange() { return unlink(Config.AuthOpenGpioLatchButton); }

    @Override
    public ISettingsEvent linkEventToAuthOpenGpioLatchButtonNormalopenChange() { return link(Config.AuthOpenGpioLatchButtonNormalopen); }
    @Override
    public ISettingsEvent unlinkEventFromAuthOpenGpioLatchButtonNormalopenChange() { return unlink(Config.AuthOpenGpioLatchButtonNormalopen); }

    @Override
    public ISettingsEvent linkEventToAuthOpenErtu2GpioExtensionChange() { return link(Config.AuthOpenErtu2GpioExtension); }
    @Override
    public ISettingsEvent unlinkEventFromAuthOpenErtu2GpioExtensionChange() { return unlink(Config.AuthOpenErtu2GpioExtension); }

    @Override
    public ISettingsEvent linkEventToErtu2ModemSet18LowAgainChange() { return link(Config.Ertu2ModemSet18LowAgain); }
    @Override
    public ISettingsEvent unlinkEventFromErtu2ModemSet18LowAgainChange() { return unlink(Config.Ertu2ModemSet18LowAgain); }

    @Override
    public ISettingsEvent linkEventToEth1SetFixedChange() { return link(Config.Eth1SetFixed); }
    @Override
    public ISettingsEvent unlinkEventFromEth1SetFixedChange() { return unlink(Config.Eth1SetFixed); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionParkingbayEnabledChange() { return link(Config.NexansExtensionParkingbayEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionParkingbayEnabledChange() { return unlink(Config.NexansExtensionParkingbayEnabled); }

    /**
     * Once waitForEvent returns for an event linked to MasterIp, calling getConfig and then
     * getIndexes, in that order, reads the latest stored firing. waitForEvent itself hands back no
     * data.
     */
    @Override
    public ISettingsEvent linkEventToMasterIpChange() { return link(Config.MasterIp); }
    @Override
    public ISettingsEvent unlinkEventFromMasterIpChange() { return unlink(Config.MasterIp); }

    @Override
    public ISettingsEvent linkEventToMaxAmperagePerHourChange() { return link(Config.MaxAmperagePerHour); }
    @Override
    public ISettingsEvent unlinkEventFromMaxAmperagePerHourChange() { return unlink(Config.MaxAmperagePerHour); }

    @Override
    public ISettingsEvent linkEventToChameleonMinCurrentChange() { return link(Config.ChameleonMinCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromChameleonMinCurrentChange() { return unlink(Config.ChameleonMinCurrent); }

    @Override
    public ISettingsEvent linkEventToChargepointSingleConnectorCanChargeChange() { return link(Config.ChargepointSingleConnectorCanCharge); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointSingleConnectorCanChargeChange() { return unlink(Config.ChargepointSingleConnectorCanCharge); }

    @Override
    public ISettingsEvent linkEventToActivateChameleonMinCurrentChange() { return link(Config.ActivateChameleonMinCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromActivateChameleonMinCurrentChange() { return unlink(Config.ActivateChameleonMinCurrent); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccVersionChange() { return link(Config.ConnectorEvccVersion); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccVersionChange() { return unlink(Config.ConnectorEvccVersion); }

    @Override
    public ISettingsEvent linkEventToAuthOpenTokenChange() { return link(Config.AuthOpenToken); }
    @Override
    public ISettingsEvent unlinkEventFromAuthOpenTokenChange() { return unlink(Config.AuthOpenToken); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccMultiConfigChange() { return link(Config.ConnectorEvccMultiConfig); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccMultiConfigChange() { return unlink(Config.ConnectorEvccMultiConfig); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccConfigChange() { return link(Config.ConnectorEvccConfig); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccConfigChange() { return unlink(Config.ConnectorEvccConfig); }

    @Override
    public ISettingsEvent linkEventToConnectorLockSetChange() { return link(Config.ConnectorLockSet); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorLockSetChange() { return unlink(Config.ConnectorLockSet); }

    /**
     * ConnectorEvccConfig, ConnectorEvccMultiConfig and ConnectorEvccConfigEnabled each have their
     * own pair. A listener linked to more than one of them needs getConfig to learn which changed.
     */
    @Override
    public ISettingsEvent linkEventToConnectorPhasesSupportedChange() { return link(Config.ConnectorPhasesSupported); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorPhasesSupportedChange() { return unlink(Config.ConnectorPhasesSupported); }

    @Override
    public ISettingsEvent linkEventToConnectorPhaseOffsetChange() { return link(Config.ConnectorPhaseOffset); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorPhaseOffsetChange() { return unlink(Config.ConnectorPhaseOffset); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorCloseTxtimeoutChange() { return link(Config.IziviaExtensionDoorCloseTxtimeout); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorCloseTxtimeoutChange() { return unlink(Config.IziviaExtensionDoorCloseTxtimeout); }

    @Override
    public ISettingsEvent linkEventToClockAlignedDataSamplingChange() { return link(Config.ClockAlignedDataSampling); }
    @Override
    public ISettingsEvent unlinkEventFromClockAlignedDataSamplingChange() { return unlink(Config.ClockAlignedDataSampling); }

    @Override
    public ISettingsEvent linkEventToDc6maChange() { return link(Config.Dc6ma); }
    @Override
    public ISettingsEvent unlinkEventFromDc6maChange() { return unlink(Config.Dc6ma); }

    /**
     * Dc6ma here and DC6mADetectionEnabled in the next pair are different constants. Linking one
     * passes nothing about the other to the manager.
     */
    @Override
    public ISettingsEvent linkEventToDC6mADetectionEnabledChange() { return link(Config.DC6mADetectionEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromDC6mADetectionEnabledChange() { return unlink(Config.DC6mADetectionEnabled); }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestIntervalChange() { return link(Config.ConnectorDriverAutotestInterval); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorDriverAutotestIntervalChange() { return unlink(Config.ConnectorDriverAutotestInterval); }

    @Override
    public ISettingsEvent linkEventToMode3MaxCpVoltageDeviationChange() { return link(Config.Mode3MaxCpVoltageDeviation); }
    @Override
    public ISettingsEvent unlinkEventFromMode3MaxCpVoltageDeviationChange() { return unlink(Config.Mode3MaxCpVoltageDeviation); }

    @Override
    public ISettingsEvent linkEventToConnectorOnChange() { return link(Config.ConnectorOn); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorOnChange() { return unlink(Config.ConnectorOn); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorEnabledChange() { return link(Config.IziviaExtensionDoorEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorEnabledChange() { return unlink(Config.IziviaExtensionDoorEnabled); }

    @Override
    public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourChange() { return link(Config.MetervaluesEveryIntervalInTheHour); }
    @Override
    public ISettingsEvent unlinkEventFromMetervaluesEveryIntervalInTheHourChange() { return unlink(Config.MetervaluesEveryIntervalInTheHour); }

    @Override
    public ISettingsEvent linkEventToMetervaluesEveryIntervalInTheHourRetrieveChange() { return link(Config.MetervaluesEveryIntervalInTheHourRetrieve); }
    @Override
    public ISettingsEvent unlinkEventFromMetervaluesEveryIntervalInTheHourRetrieveChange() { return unlink(Config.MetervaluesEveryIntervalInTheHourRetrieve); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccConfigEnabledChange() { return link(Config.ConnectorEvccConfigEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccConfigEnabledChange() { return unlink(Config.ConnectorEvccConfigEnabled); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccResetFramChange() { return link(Config.ConnectorEvccResetFram); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccResetFramChange() { return unlink(Config.ConnectorEvccResetFram); }

    @Override
    public ISettingsEvent linkEventToConnectorExtensionDo3TransactionChange() { return link(Config.ConnectorExtensionDo3Transaction); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorExtensionDo3TransactionChange() { return unlink(Config.ConnectorExtensionDo3Transaction); }

    /**
     * The three Disable percent constants are linked one by one. Unlinking one of them leaves the
     * other two in place at the manager.
     */
    @Override
    public ISettingsEvent linkEventToDisable105percentChange() { return link(Config.Disable105percent); }
    @Override
    public ISettingsEvent unlinkEventFromDisable105percentChange() { return unlink(Config.Disable105percent); }

    @Override
    public ISettingsEvent linkEventToDisable110percentChange() { return link(Config.Disable110percent); }
    @Override
    public ISettingsEvent unlinkEventFromDisable110percentChange() { return unlink(Config.Disable110percent); }

    @Override
    public ISettingsEvent linkEventToDisable120percentChange() { return link(Config.Disable120percent); }
    @Override
    public ISettingsEvent unlinkEventFromDisable120percentChange() { return unlink(Config.Disable120percent); }

    @Override
    public ISettingsEvent linkEventToAbortConcurrentTxChange() { return link(Config.AbortConcurrentTx); }
    @Override
    public ISettingsEvent unlinkEventFromAbortConcurrentTxChange() { return unlink(Config.AbortConcurrentTx); }

    @Override
    public ISettingsEvent linkEventToShuntWeldingChange() { return link(Config.ShuntWelding); }
    @Override
    public ISettingsEvent unlinkEventFromShuntWeldingChange() { return unlink(Config.ShuntWelding); }

    @Override
    public ISettingsEvent linkEventToZEReadyChange() { return link(Config.ZEReady); }
    @Override
    public ISettingsEvent unlinkEventFromZEReadyChange() { return unlink(Config.ZEReady); }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestEnabledChange() { return link(Config.ConnectorDriverAutotestEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorDriverAutotestEnabledChange() { return unlink(Config.ConnectorDriverAutotestEnabled); }

    /**
     * The DriverCheckHeartbeats settings come as six separate pairs, counting the plain
     * DriverCheckHeartbeats pair further down. An event meant to follow the whole set needs all
     * six links, and any single one of them can be dropped without touching the rest.
     */
    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsRestartsChange() { return link(Config.DriverCheckHeartbeatsRestarts); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsRestartsChange() { return unlink(Config.DriverCheckHeartbeatsRestarts); }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedTimesChange() { return link(Config.DriverCheckHeartbeatsMaxtimeMissedTimes); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxtimeMissedTimesChange() { return unlink(Config.DriverCheckHeartbeatsMaxtimeMissedTimes); }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsIntervalChange() { return link(Config.DriverCheckHeartbeatsInterval); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsIntervalChange() { return unlink(Config.DriverCheckHeartbeatsInterval); }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxtimeMissedChange() { return link(Config.DriverCheckHeartbeatsMaxtimeMissed); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxtimeMissedChange() { return unlink(Config.DriverCheckHeartbeatsMaxtimeMissed); }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsMaxrestartsChange() { return link(Config.DriverCheckHeartbeatsMaxrestarts); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsMaxrestartsChange() { return unlink(Config.DriverCheckHeartbeatsMaxrestarts); }

    @Override
    public ISettingsEvent linkEventToBrokenPenDetectionChange() { return link(Config.BrokenPenDetection); }
    @Override
    public ISettingsEvent unlinkEventFromBrokenPenDetectionChange() { return unlink(Config.BrokenPenDetection); }

    @Override
    public ISettingsEvent linkEventToUsePpAsCableDetectionChange() { return link(Config.UsePpAsCableDetection); }
    @Override
    public ISettingsEvent unlinkEventFromUsePpAsCableDetectionChange() { return unlink(Config.UsePpAsCableDetection); }

    @Override
    public ISettingsEvent linkEventToMustSendTokensOfEvccChange() { return link(Config.MustSendTokensOfEvcc); }
    @Override
    public ISettingsEvent unlinkEventFromMustSendTokensOfEvccChange() { return unlink(Config.MustSendTokensOfEvcc); }

    @Override
    public ISettingsEvent linkEventToDriverCheckHeartbeatsChange() { return link(Config.DriverCheckHeartbeats); }
    @Override
    public ISettingsEvent unlinkEventFromDriverCheckHeartbeatsChange() { return unlink(Config.DriverCheckHeartbeats); }

    @Override
    public ISettingsEvent linkEventToDisableDiodeCheckChange() { return link(Config.DisableDiodeCheck); }
    @Override
    public ISettingsEvent unlinkEventFromDisableDiodeCheckChange() { return unlink(Config.DisableDiodeCheck); }

    @Override
    public ISettingsEvent linkEventToConnectorDriverAutotestEvccdriver6maEnableChange() { return link(Config.ConnectorDriverAutotestEvccdriver6maEnable); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorDriverAutotestEvccdriver6maEnableChange() { return unlink(Config.ConnectorDriverAutotestEvccdriver6maEnable); }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2AuthorizationEnabledChange() { return link(Config.TnmBleSeries2AuthorizationEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromTnmBleSeries2AuthorizationEnabledChange() { return unlink(Config.TnmBleSeries2AuthorizationEnabled); }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2DevelopmentEnabledChange() { return link(Config.TnmBleSeries2DevelopmentEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromTnmBleSeries2DevelopmentEnabledChange() { return unlink(Config.TnmBleSeries2DevelopmentEnabled); }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2AuthorizationWifiIdentityChange() { return link(Config.TnmBleSeries2AuthorizationWifiIdentity); }
    @Override
    public ISettingsEvent unlinkEventFromTnmBleSeries2AuthorizationWifiIdentityChange() { return unlink(Config.TnmBleSeries2AuthorizationWifiIdentity); }

    /**
     * ChargePointId is handed to the manager as a constant only, as with every link here. An event
     * that should react to an identity change still has to read the new id from somewhere other
     * than this object.
     */
    @Override
    public ISettingsEvent linkEventToChargePointIdChange() { return link(Config.ChargePointId); }
    @Override
    public ISettingsEvent unlinkEventFromChargePointIdChange() { return unlink(Config.ChargePointId); }

    @Override
    public ISettingsEvent linkEventToSmartMasterOcppEndpointUrlChange() { return link(Config.SmartMasterOcppEndpointUrl); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterOcppEndpointUrlChange() { return unlink(Config.SmartMasterOcppEndpointUrl); }

    @Override
    public ISettingsEvent linkEventToPlugAndChargeIdentifierChange() { return link(Config.PlugAndChargeIdentifier); }
    @Override
    public ISettingsEvent unlinkEventFromPlugAndChargeIdentifierChange() { return unlink(Config.PlugAndChargeIdentifier); }

    @Override
    public ISettingsEvent linkEventToAppChargepointContractMaxAmpPerPhaseChange() { return link(Config.AppChargepointContractMaxAmpPerPhase); }
    @Override
    public ISettingsEvent unlinkEventFromAppChargepointContractMaxAmpPerPhaseChange() { return unlink(Config.AppChargepointContractMaxAmpPerPhase); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccLockmotorChange() { return link(Config.ConnectorEvccLockmotor); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccLockmotorChange() { return unlink(Config.ConnectorEvccLockmotor); }

    @Override
    public ISettingsEvent linkEventToChargepointPhaseChange() { return link(Config.ChargepointPhase); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointPhaseChange() { return unlink(Config.ChargepointPhase); }

    @Override
    public ISettingsEvent linkEventToPhaseConnectedChange() { return link(Config.PhaseConnected); }
    @Override
    public ISettingsEvent unlinkEventFromPhaseConnectedChange() { return unlink(Config.PhaseConnected); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitMultiDevicesChange() { return link(Config.SmartExternalLimitMultiDevices); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitMultiDevicesChange() { return unlink(Config.SmartExternalLimitMultiDevices); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitDeviceChange() { return link(Config.SmartExternalLimitDevice); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitDeviceChange() { return unlink(Config.SmartExternalLimitDevice); }

    @Override
    public ISettingsEvent linkEventToDebugFiledescriptorsTokenChange() { return link(Config.DebugFiledescriptorsToken); }
    @Override
    public ISettingsEvent unlinkEventFromDebugFiledescriptorsTokenChange() { return unlink(Config.DebugFiledescriptorsToken); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionFuseDetectionChange() { return link(Config.IziviaExtensionFuseDetection); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionFuseDetectionChange() { return unlink(Config.IziviaExtensionFuseDetection); }

    /**
     * The Nexans extension pairs here and the Nexans door message pairs further down are separate
     * constants. Linking the parking bay or key door settings does not cover the door messages.
     */
    @Override
    public ISettingsEvent linkEventToNexansExtensionParkingbayNormalOpenChange() { return link(Config.NexansExtensionParkingbayNormalOpen); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionParkingbayNormalOpenChange() { return unlink(Config.NexansExtensionParkingbayNormalOpen); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorEnabledChange() { return link(Config.NexansExtensionKeydoorEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionKeydoorEnabledChange() { return unlink(Config.NexansExtensionKeydoorEnabled); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorNormalopenChange() { return link(Config.NexansExtensionKeydoorNormalopen); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionKeydoorNormalopenChange() { return unlink(Config.NexansExtensionKeydoorNormalopen); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionKeydoorAutocloseTimeChange() { return link(Config.NexansExtensionKeydoorAutocloseTime); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionKeydoorAutocloseTimeChange() { return unlink(Config.NexansExtensionKeydoorAutocloseTime); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorEnabledChange() { return link(Config.NexansExtensionDoorEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorEnabledChange() { return unlink(Config.NexansExtensionDoorEnabled); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorDiNormalopenChange() { return link(Config.NexansExtensionDoorDiNormalopen); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorDiNormalopenChange() { return unlink(Config.NexansExtensionDoorDiNormalopen); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorDoNormalopenChange() { return link(Config.NexansExtensionDoorDoNormalopen); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorDoNormalopenChange() { return unlink(Config.NexansExtensionDoorDoNormalopen); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorAutocloseTimeChange() { return link(Config.NexansExtensionDoorAutocloseTime); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorAutocloseTimeChange() { return unlink(Config.NexansExtensionDoorAutocloseTime); }

    /**
     * The four TnmLocalappJwt pairs sit next to each other, but nothing ties them together in
     * code. Each link and unlink stands alone.
     */
    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtDisabledRoleChange() { return link(Config.TnmLocalappJwtDisabledRole); }
    @Override
    public ISettingsEvent unlinkEventFromTnmLocalappJwtDisabledRoleChange() { return unlink(Config.TnmLocalappJwtDisabledRole); }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtEnabledChange() { return link(Config.TnmLocalappJwtEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromTnmLocalappJwtEnabledChange() { return unlink(Config.TnmLocalappJwtEnabled); }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtOperatorLastiatChange() { return link(Config.TnmLocalappJwtOperatorLastiat); }
    @Override
    public ISettingsEvent unlinkEventFromTnmLocalappJwtOperatorLastiatChange() { return unlink(Config.TnmLocalappJwtOperatorLastiat); }

    @Override
    public ISettingsEvent linkEventToTnmLocalappJwtInstallerIatValidSecondsChange() { return link(Config.TnmLocalappJwtInstallerIatValidSeconds); }
    @Override
    public ISettingsEvent unlinkEventFromTnmLocalappJwtInstallerIatValidSecondsChange() { return unlink(Config.TnmLocalappJwtInstallerIatValidSeconds); }

    @Override
    public ISettingsEvent linkEventToFtpServerAddressChange() { return link(Config.FtpServerAddress); }
    @Override
    public ISettingsEvent unlinkEventFromFtpServerAddressChange() { return unlink(Config.FtpServerAddress); }

    @Override
    public ISettingsEvent linkEventToFtpServerSystemhostChange() { return link(Config.FtpServerSystemhost); }
    @Override
    public ISettingsEvent unlinkEventFromFtpServerSystemhostChange() { return unlink(Config.FtpServerSystemhost); }

    /**
     * The Phoenix pairs pass three distinct constants. When one event is linked to all three, a
     * firing on any one of them overwrites the same two fields, so earlier firings are lost unless
     * a listener reads them in time.
     */
    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestRequestIntervalChange() { return link(Config.SmartExternalLimitPhoenixRestRequestInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixRestRequestIntervalChange() { return unlink(Config.SmartExternalLimitPhoenixRestRequestInterval); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixPhaseRotationChange() { return link(Config.SmartExternalLimitPhoenixPhaseRotation); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixPhaseRotationChange() { return unlink(Config.SmartExternalLimitPhoenixPhaseRotation); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhoenixRestUrlEndpointChange() { return link(Config.SmartExternalLimitPhoenixRestUrlEndpoint); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitPhoenixRestUrlEndpointChange() { return unlink(Config.SmartExternalLimitPhoenixRestUrlEndpoint); }

    /**
     * Eight OnOffPeak constants follow, ending with the two 3Way pairs. Chaining their link calls
     * is possible because each returns this, and each call completes before the next one starts.
     */
    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakEnabledChange() { return link(Config.SmartExternalLimitOnOffPeakEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakEnabledChange() { return unlink(Config.SmartExternalLimitOnOffPeakEnabled); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakNormalOpenChange() { return link(Config.SmartExternalLimitOnOffPeakNormalOpen); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakNormalOpenChange() { return unlink(Config.SmartExternalLimitOnOffPeakNormalOpen); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakConnectorChange() { return link(Config.SmartExternalLimitOnOffPeakConnector); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakConnectorChange() { return unlink(Config.SmartExternalLimitOnOffPeakConnector); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakIntervalChange() { return link(Config.SmartExternalLimitOnOffPeakInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakIntervalChange() { return unlink(Config.SmartExternalLimitOnOffPeakInterval); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakLimitOnPeakChange() { return link(Config.SmartExternalLimitOnOffPeakLimitOnPeak); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakLimitOnPeakChange() { return unlink(Config.SmartExternalLimitOnOffPeakLimitOnPeak); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeakSourceChange() { return link(Config.SmartExternalLimitOnOffPeakSource); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeakSourceChange() { return unlink(Config.SmartExternalLimitOnOffPeakSource); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WayChange() { return link(Config.SmartExternalLimitOnOffPeak3Way); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeak3WayChange() { return unlink(Config.SmartExternalLimitOnOffPeak3Way); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitOnOffPeak3WaySoftwareChange() { return link(Config.SmartExternalLimitOnOffPeak3WaySoftware); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitOnOffPeak3WaySoftwareChange() { return unlink(Config.SmartExternalLimitOnOffPeak3WaySoftware); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbPhaseRotationChange() { return link(Config.SmartExternalLimitEdlbPhaseRotation); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbPhaseRotationChange() { return unlink(Config.SmartExternalLimitEdlbPhaseRotation); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbIntervalChange() { return link(Config.SmartExternalLimitEdlbInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbIntervalChange() { return unlink(Config.SmartExternalLimitEdlbInterval); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitEdlbSerialChange() { return link(Config.SmartExternalLimitEdlbSerial); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitEdlbSerialChange() { return unlink(Config.SmartExternalLimitEdlbSerial); }

    /**
     * ModbusAddress, ModbusInterface and ModbusInterval are independent pairs. Unlinking one does
     * not affect links made through the other two.
     */
    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusAddressChange() { return link(Config.SmartExternalLimitModbusAddress); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitModbusAddressChange() { return unlink(Config.SmartExternalLimitModbusAddress); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusInterfaceChange() { return link(Config.SmartExternalLimitModbusInterface); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitModbusInterfaceChange() { return unlink(Config.SmartExternalLimitModbusInterface); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitModbusIntervalChange() { return link(Config.SmartExternalLimitModbusInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitModbusIntervalChange() { return unlink(Config.SmartExternalLimitModbusInterval); }

    @Override
    public ISettingsEvent linkEventToInternalNetworkDnsmasqChecktcpnameserverOverrideChange() { return link(Config.InternalNetworkDnsmasqChecktcpnameserverOverride); }
    @Override
    public ISettingsEvent unlinkEventFromInternalNetworkDnsmasqChecktcpnameserverOverrideChange() { return unlink(Config.InternalNetworkDnsmasqChecktcpnameserverOverride); }

    @Override
    public ISettingsEvent linkEventToFtpConnKeepaliveNoopChange() { return link(Config.FtpConnKeepaliveNoop); }
    @Override
    public ISettingsEvent unlinkEventFromFtpConnKeepaliveNoopChange() { return unlink(Config.FtpConnKeepaliveNoop); }

    @Override
    public ISettingsEvent linkEventToDiagFtpUploadAllowRestartChange() { return link(Config.DiagFtpUploadAllowRestart); }
    @Override
    public ISettingsEvent unlinkEventFromDiagFtpUploadAllowRestartChange() { return unlink(Config.DiagFtpUploadAllowRestart); }

    @Override
    public ISettingsEvent linkEventToOcppReconnectMaxretriesBeforeRebootChange() { return link(Config.OcppReconnectMaxretriesBeforeReboot); }
    @Override
    public ISettingsEvent unlinkEventFromOcppReconnectMaxretriesBeforeRebootChange() { return unlink(Config.OcppReconnectMaxretriesBeforeReboot); }

    @Override
    public ISettingsEvent linkEventToOcppMinWaitRebootReconnectProcedureChange() { return link(Config.OcppMinWaitRebootReconnectProcedure); }
    @Override
    public ISettingsEvent unlinkEventFromOcppMinWaitRebootReconnectProcedureChange() { return unlink(Config.OcppMinWaitRebootReconnectProcedure); }

    @Override
    public ISettingsEvent linkEventToSmartLocalAuthorizationKeySourceChange() { return link(Config.SmartLocalAuthorizationKeySource); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalAuthorizationKeySourceChange() { return unlink(Config.SmartLocalAuthorizationKeySource); }

    @Override
    public ISettingsEvent linkEventToInternalAlreadybootedOnceChange() { return link(Config.InternalAlreadybootedOnce); }
    @Override
    public ISettingsEvent unlinkEventFromInternalAlreadybootedOnceChange() { return unlink(Config.InternalAlreadybootedOnce); }

    @Override
    public ISettingsEvent linkEventToIgnoreAlreadybootedOnceChange() { return link(Config.IgnoreAlreadybootedOnce); }
    @Override
    public ISettingsEvent unlinkEventFromIgnoreAlreadybootedOnceChange() { return unlink(Config.IgnoreAlreadybootedOnce); }

    @Override
    public ISettingsEvent linkEventToOcppReconnectRebootAfterChange() { return link(Config.OcppReconnectRebootAfter); }
    @Override
    public ISettingsEvent unlinkEventFromOcppReconnectRebootAfterChange() { return unlink(Config.OcppReconnectRebootAfter); }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsTriesEthernetChange() { return link(Config.OcppEthFallbackGprsTriesEthernet); }
    @Override
    public ISettingsEvent unlinkEventFromOcppEthFallbackGprsTriesEthernetChange() { return unlink(Config.OcppEthFallbackGprsTriesEthernet); }

    @Override
    public ISettingsEvent linkEventToOcppError6maDCAsDCfaultDetectedChange() { return link(Config.OcppError6maDCAsDCfaultDetected); }
    @Override
    public ISettingsEvent unlinkEventFromOcppError6maDCAsDCfaultDetectedChange() { return unlink(Config.OcppError6maDCAsDCfaultDetected); }

    @Override
    public ISettingsEvent linkEventToOcpp15SpectreChange() { return link(Config.Ocpp15Spectre); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp15SpectreChange() { return unlink(Config.Ocpp15Spectre); }

    @Override
    public ISettingsEvent linkEventToOcppInternalAutodetectedVersionChange() { return link(Config.OcppInternalAutodetectedVersion); }
    @Override
    public ISettingsEvent unlinkEventFromOcppInternalAutodetectedVersionChange() { return unlink(Config.OcppInternalAutodetectedVersion); }

    @Override
    public ISettingsEvent linkEventToScreenSerialPortChange() { return link(Config.ScreenSerialPort); }
    @Override
    public ISettingsEvent unlinkEventFromScreenSerialPortChange() { return unlink(Config.ScreenSerialPort); }

    @Override
    public ISettingsEvent linkEventToScreenSerialBaudrateChange() { return link(Config.ScreenSerialBaudrate); }
    @Override
    public ISettingsEvent unlinkEventFromScreenSerialBaudrateChange() { return unlink(Config.ScreenSerialBaudrate); }

    @Override
    public ISettingsEvent linkEventToScreenSerialMessageInfraProviderChange() { return link(Config.ScreenSerialMessageInfraProvider); }
    @Override
    public ISettingsEvent unlinkEventFromScreenSerialMessageInfraProviderChange() { return unlink(Config.ScreenSerialMessageInfraProvider); }

    @Override
    public ISettingsEvent linkEventToScreenSerialMessageInfraProvider2Change() { return link(Config.ScreenSerialMessageInfraProvider2); }
    @Override
    public ISettingsEvent unlinkEventFromScreenSerialMessageInfraProvider2Change() { return unlink(Config.ScreenSerialMessageInfraProvider2); }

    /**
     * The SSL key store and trust store pairs each pass one constant. Linking JavaxNetSslKeyStore
     * does not link JavaxNetSslKeyStorePassword, JavaxNetSslKeyStoreType or
     * JavaxNetSslKeyStoreProvider.
     */
    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyChange() { return link(Config.JavaxNetSslKey); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyChange() { return unlink(Config.JavaxNetSslKey); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslCertChange() { return link(Config.JavaxNetSslCert); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslCertChange() { return unlink(Config.JavaxNetSslCert); }

    @Override
    public ISettingsEvent linkEventToSSLTrustManagerFactoryAlgorithmChange() { return link(Config.SSLTrustManagerFactoryAlgorithm); }
    @Override
    public ISettingsEvent unlinkEventFromSSLTrustManagerFactoryAlgorithmChange() { return unlink(Config.SSLTrustManagerFactoryAlgorithm); }

    @Override
    public ISettingsEvent linkEventToSSLKeyManagerFactoryAlgorithmChange() { return link(Config.SSLKeyManagerFactoryAlgorithm); }
    @Override
    public ISettingsEvent unlinkEventFromSSLKeyManagerFactoryAlgorithmChange() { return unlink(Config.SSLKeyManagerFactoryAlgorithm); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyPasswordChange() { return link(Config.JavaxNetSslKeyPassword); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyPasswordChange() { return unlink(Config.JavaxNetSslKeyPassword); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreTypeChange() { return link(Config.JavaxNetSslKeyStoreType); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreTypeChange() { return unlink(Config.JavaxNetSslKeyStoreType); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreProviderChange() { return link(Config.JavaxNetSslKeyStoreProvider); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreProviderChange() { return unlink(Config.JavaxNetSslKeyStoreProvider); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStoreChange() { return link(Config.JavaxNetSslKeyStore); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyStoreChange() { return unlink(Config.JavaxNetSslKeyStore); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslKeyStorePasswordChange() { return link(Config.JavaxNetSslKeyStorePassword); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslKeyStorePasswordChange() { return unlink(Config.JavaxNetSslKeyStorePassword); }

    @Override
    public ISettingsEvent linkEventToKeystoreImplementationChange() { return link(Config.KeystoreImplementation); }
    @Override
    public ISettingsEvent unlinkEventFromKeystoreImplementationChange() { return unlink(Config.KeystoreImplementation); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreTypeChange() { return link(Config.JavaxNetSslTrustStoreType); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreTypeChange() { return unlink(Config.JavaxNetSslTrustStoreType); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreProviderChange() { return link(Config.JavaxNetSslTrustStoreProvider); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreProviderChange() { return unlink(Config.JavaxNetSslTrustStoreProvider); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStoreChange() { return link(Config.JavaxNetSslTrustStore); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslTrustStoreChange() { return unlink(Config.JavaxNetSslTrustStore); }

    @Override
    public ISettingsEvent linkEventToJavaxNetSslTrustStorePasswordChange() { return link(Config.JavaxNetSslTrustStorePassword); }
    @Override
    public ISettingsEvent unlinkEventFromJavaxNetSslTrustStorePasswordChange() { return unlink(Config.JavaxNetSslTrustStorePassword); }

    @Override
    public ISettingsEvent linkEventToTruststoreImplementationChange() { return link(Config.TruststoreImplementation); }
    @Override
    public ISettingsEvent unlinkEventFromTruststoreImplementationChange() { return unlink(Config.TruststoreImplementation); }

    @Override
    public ISettingsEvent linkEventToInstallationMaxCurrentLowerBoundEnabledChange() { return link(Config.InstallationMaxCurrentLowerBoundEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromInstallationMaxCurrentLowerBoundEnabledChange() { return unlink(Config.InstallationMaxCurrentLowerBoundEnabled); }

    /**
     * The P1OverEvcc pairs and the plain P1 pairs below are separate constants. A caller that
     * follows both groups links each one.
     */
    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccVersionChange() { return link(Config.SmartExternalLimitP1OverEvccVersion); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccVersionChange() { return unlink(Config.SmartExternalLimitP1OverEvccVersion); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccIntervalChange() { return link(Config.SmartExternalLimitP1OverEvccInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccIntervalChange() { return unlink(Config.SmartExternalLimitP1OverEvccInterval); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccPhaseRotationChange() { return link(Config.SmartExternalLimitP1OverEvccPhaseRotation); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccPhaseRotationChange() { return unlink(Config.SmartExternalLimitP1OverEvccPhaseRotation); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1OverEvccConnectorChange() { return link(Config.SmartExternalLimitP1OverEvccConnector); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1OverEvccConnectorChange() { return unlink(Config.SmartExternalLimitP1OverEvccConnector); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1VersionChange() { return link(Config.SmartExternalLimitP1Version); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1VersionChange() { return unlink(Config.SmartExternalLimitP1Version); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1DeviceChange() { return link(Config.SmartExternalLimitP1Device); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1DeviceChange() { return unlink(Config.SmartExternalLimitP1Device); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1IntervalChange() { return link(Config.SmartExternalLimitP1Interval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1IntervalChange() { return unlink(Config.SmartExternalLimitP1Interval); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitP1InitialDelayChange() { return link(Config.SmartExternalLimitP1InitialDelay); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitP1InitialDelayChange() { return unlink(Config.SmartExternalLimitP1InitialDelay); }

    /**
     * ConfigPreset, InternalConfigPresetFilter and NetworkConfigPreset appear in different places
     * in this class but are all single constants. Each needs its own link call.
     */
    @Override
    public ISettingsEvent linkEventToConfigPresetChange() { return link(Config.ConfigPreset); }
    @Override
    public ISettingsEvent unlinkEventFromConfigPresetChange() { return unlink(Config.ConfigPreset); }

    /**
     * The SmartLocal pairs from here on each forward one constant. The indexes stored on a firing
     * are whatever setEventData received; this class adds no index for which SmartLocal setting
     * changed, since getConfig already carries that.
     */
    @Override
    public ISettingsEvent linkEventToSmartLocalRequestStateIntervalChange() { return link(Config.SmartLocalRequestStateInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalRequestStateIntervalChange() { return unlink(Config.SmartLocalRequestStateInterval); }

    @Override
    public ISettingsEvent linkEventToSmartLocalRequestDelayStartupChange() { return link(Config.SmartLocalRequestDelayStartup); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalRequestDelayStartupChange() { return unlink(Config.SmartLocalRequestDelayStartup); }

    @Override
    public ISettingsEvent linkEventToSmartLocalLogStateIntervalChange() { return link(Config.SmartLocalLogStateInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalLogStateIntervalChange() { return unlink(Config.SmartLocalLogStateInterval); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringTimeChange() { return link(Config.SmartLocalUsageHistoryGatheringTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageHistoryGatheringTimeChange() { return unlink(Config.SmartLocalUsageHistoryGatheringTime); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageHistoryGatheringMaxChange() { return link(Config.SmartLocalUsageHistoryGatheringMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageHistoryGatheringMaxChange() { return unlink(Config.SmartLocalUsageHistoryGatheringMax); }

    @Override
    public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckTimeChange() { return link(Config.SmartLocalPhaseUsageHistoryCheckTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalPhaseUsageHistoryCheckTimeChange() { return unlink(Config.SmartLocalPhaseUsageHistoryCheckTime); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageDiffPercentageChange() { return link(Config.SmartLocalUsageDiffPercentage); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageDiffPercentageChange() { return unlink(Config.SmartLocalUsageDiffPercentage); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageChangePercentageChange() { return link(Config.SmartLocalUsageChangePercentage); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageChangePercentageChange() { return unlink(Config.SmartLocalUsageChangePercentage); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageChangeToMinAmpsChange() { return link(Config.SmartLocalUsageChangeToMinAmps); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageChangeToMinAmpsChange() { return unlink(Config.SmartLocalUsageChangeToMinAmps); }

    @Override
    public ISettingsEvent linkEventToSmartLocalRedistributeFailedCurrentChange() { return link(Config.SmartLocalRedistributeFailedCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalRedistributeFailedCurrentChange() { return unlink(Config.SmartLocalRedistributeFailedCurrent); }

    @Override
    public ISettingsEvent linkEventToSmartLocalPhaseUsageHistoryCheckEnabledChange() { return link(Config.SmartLocalPhaseUsageHistoryCheckEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalPhaseUsageHistoryCheckEnabledChange() { return unlink(Config.SmartLocalPhaseUsageHistoryCheckEnabled); }

    @Override
    public ISettingsEvent linkEventToAuthCommandTimeoutChange() { return link(Config.AuthCommandTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromAuthCommandTimeoutChange() { return unlink(Config.AuthCommandTimeout); }

    @Override
    public ISettingsEvent linkEventToSmartLocalFilterMetervaluesChange() { return link(Config.SmartLocalFilterMetervalues); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalFilterMetervaluesChange() { return unlink(Config.SmartLocalFilterMetervalues); }

    @Override
    public ISettingsEvent linkEventToSmartMasterSlaveWeightsPeriodChange() { return link(Config.SmartMasterSlaveWeightsPeriod); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterSlaveWeightsPeriodChange() { return unlink(Config.SmartMasterSlaveWeightsPeriod); }

    @Override
    public ISettingsEvent linkEventToSmartLocalPriorStartingTransLostChange() { return link(Config.SmartLocalPriorStartingTransLost); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalPriorStartingTransLostChange() { return unlink(Config.SmartLocalPriorStartingTransLost); }

    @Override
    public ISettingsEvent linkEventToSmartLocalPriorStartingTransChange() { return link(Config.SmartLocalPriorStartingTrans); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalPriorStartingTransChange() { return unlink(Config.SmartLocalPriorStartingTrans); }

    @Override
    public ISettingsEvent linkEventToNtpServersChange() { return link(Config.NtpServers); }
    @Override
    public ISettingsEvent unlinkEventFromNtpServersChange() { return unlink(Config.NtpServers); }

    @Override
    public ISettingsEvent linkEventToSslEnabledChange() { return link(Config.SslEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSslEnabledChange() { return unlink(Config.SslEnabled); }

    @Override
    public ISettingsEvent linkEventToWebserverSslEnabledChange() { return link(Config.WebserverSslEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromWebserverSslEnabledChange() { return unlink(Config.WebserverSslEnabled); }

    @Override
    public ISettingsEvent linkEventToAuthCheckExpiryChange() { return link(Config.AuthCheckExpiry); }
    @Override
    public ISettingsEvent unlinkEventFromAuthCheckExpiryChange() { return unlink(Config.AuthCheckExpiry); }

    @Override
    public ISettingsEvent linkEventToRfidAllowOnlyHexChange() { return link(Config.RfidAllowOnlyHex); }
    @Override
    public ISettingsEvent unlinkEventFromRfidAllowOnlyHexChange() { return unlink(Config.RfidAllowOnlyHex); }

    @Override
    public ISettingsEvent linkEventToRfidUsbPortTypeChange() { return link(Config.RfidUsbPortType); }
    @Override
    public ISettingsEvent unlinkEventFromRfidUsbPortTypeChange() { return unlink(Config.RfidUsbPortType); }

    @Override
    public ISettingsEvent linkEventToRfidUsbGetCommandChange() { return link(Config.RfidUsbGetCommand); }
    @Override
    public ISettingsEvent unlinkEventFromRfidUsbGetCommandChange() { return unlink(Config.RfidUsbGetCommand); }

    @Override
    public ISettingsEvent linkEventToAuthBlinkDuringOcppAuthorizeChange() { return link(Config.AuthBlinkDuringOcppAuthorize); }
    @Override
    public ISettingsEvent unlinkEventFromAuthBlinkDuringOcppAuthorizeChange() { return unlink(Config.AuthBlinkDuringOcppAuthorize); }

    @Override
    public ISettingsEvent linkEventToAuthHow_to_react_on_authorize_when_offlineChange() { return link(Config.AuthHow_to_react_on_authorize_when_offline); }
    @Override
    public ISettingsEvent unlinkEventFromAuthHow_to_react_on_authorize_when_offlineChange() { return unlink(Config.AuthHow_to_react_on_authorize_when_offline); }

    @Override
    public ISettingsEvent linkEventToSmedSendDatatransferLinkidtoremoteChange() { return link(Config.SmedSendDatatransferLinkidtoremote); }
    @Override
    public ISettingsEvent unlinkEventFromSmedSendDatatransferLinkidtoremoteChange() { return unlink(Config.SmedSendDatatransferLinkidtoremote); }

    @Override
    public ISettingsEvent linkEventToVDEARN4100Change() { return link(Config.VDEARN4100); }
    @Override
    public ISettingsEvent unlinkEventFromVDEARN4100Change() { return unlink(Config.VDEARN4100); }

    /**
     * The four DriverChangeStateChange constants are linked separately. A firing for any of them
     * replaces both stored fields at once through setEventData.
     */
    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeMaxCountPerPeriodChange() { return link(Config.DriverChangeStateChangeMaxCountPerPeriod); }
    @Override
    public ISettingsEvent unlinkEventFromDriverChangeStateChangeMaxCountPerPeriodChange() { return unlink(Config.DriverChangeStateChangeMaxCountPerPeriod); }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangePeriodChange() { return link(Config.DriverChangeStateChangePeriod); }
    @Override
    public ISettingsEvent unlinkEventFromDriverChangeStateChangePeriodChange() { return unlink(Config.DriverChangeStateChangePeriod); }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeSettletimeChange() { return link(Config.DriverChangeStateChangeSettletime); }
    @Override
    public ISettingsEvent unlinkEventFromDriverChangeStateChangeSettletimeChange() { return unlink(Config.DriverChangeStateChangeSettletime); }

    @Override
    public ISettingsEvent linkEventToDriverChangeStateChangeMaxRetriesChange() { return link(Config.DriverChangeStateChangeMaxRetries); }
    @Override
    public ISettingsEvent unlinkEventFromDriverChangeStateChangeMaxRetriesChange() { return unlink(Config.DriverChangeStateChangeMaxRetries); }

    /**
     * The SmartCurrentUsageHistory pairs and the similar SmartLocal pairs above pass different
     * constants. Linking one group does not link the other.
     */
    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringTimeChange() { return link(Config.SmartCurrentUsageHistoryGatheringTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryGatheringTimeChange() { return unlink(Config.SmartCurrentUsageHistoryGatheringTime); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryGatheringMaxChange() { return link(Config.SmartCurrentUsageHistoryGatheringMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryGatheringMaxChange() { return unlink(Config.SmartCurrentUsageHistoryGatheringMax); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckTimeChange() { return link(Config.SmartCurrentUsageHistoryCheckTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckTimeChange() { return unlink(Config.SmartCurrentUsageHistoryCheckTime); }

    @Override
    public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckTimeChange() { return link(Config.SmartPhaseUsageHistoryCheckTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartPhaseUsageHistoryCheckTimeChange() { return unlink(Config.SmartPhaseUsageHistoryCheckTime); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckDiffPercentageChange() { return link(Config.SmartCurrentUsageHistoryCheckDiffPercentage); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckDiffPercentageChange() { return unlink(Config.SmartCurrentUsageHistoryCheckDiffPercentage); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangePercentageChange() { return link(Config.SmartCurrentUsageHistoryCheckChangePercentage); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckChangePercentageChange() { return unlink(Config.SmartCurrentUsageHistoryCheckChangePercentage); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckChangeToMinAmpsChange() { return link(Config.SmartCurrentUsageHistoryCheckChangeToMinAmps); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckChangeToMinAmpsChange() { return unlink(Config.SmartCurrentUsageHistoryCheckChangeToMinAmps); }

    @Override
    public ISettingsEvent linkEventToDriverLimitPsasleepChange() { return link(Config.DriverLimitPsasleep); }
    @Override
    public ISettingsEvent unlinkEventFromDriverLimitPsasleepChange() { return unlink(Config.DriverLimitPsasleep); }

    @Override
    public ISettingsEvent linkEventToTransactionPulseLedDuringSmartchargingChange() { return link(Config.TransactionPulseLedDuringSmartcharging); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionPulseLedDuringSmartchargingChange() { return unlink(Config.TransactionPulseLedDuringSmartcharging); }

    @Override
    public ISettingsEvent linkEventToSmartCurrentUsageHistoryCheckNeedEnabledChange() { return link(Config.SmartCurrentUsageHistoryCheckNeedEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartCurrentUsageHistoryCheckNeedEnabledChange() { return unlink(Config.SmartCurrentUsageHistoryCheckNeedEnabled); }

    @Override
    public ISettingsEvent linkEventToSmartPhaseUsageHistoryCheckEnabledChange() { return link(Config.SmartPhaseUsageHistoryCheckEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartPhaseUsageHistoryCheckEnabledChange() { return unlink(Config.SmartPhaseUsageHistoryCheckEnabled); }

    @Override
    public ISettingsEvent linkEventToSettingsAllowRemoteChangeReadonlyChange() { return link(Config.SettingsAllowRemoteChangeReadonly); }
    @Override
    public ISettingsEvent unlinkEventFromSettingsAllowRemoteChangeReadonlyChange() { return unlink(Config.SettingsAllowRemoteChangeReadonly); }

    @Override
    public ISettingsEvent linkEventToTransactionStopWithErrorChange() { return link(Config.TransactionStopWithError); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionStopWithErrorChange() { return unlink(Config.TransactionStopWithError); }

    @Override
    public ISettingsEvent linkEventToAuthAllowConcurrentChange() { return link(Config.AuthAllowConcurrent); }
    @Override
    public ISettingsEvent unlinkEventFromAuthAllowConcurrentChange() { return unlink(Config.AuthAllowConcurrent); }

    @Override
    public ISettingsEvent linkEventToHttpListeningPortChange() { return link(Config.HttpListeningPort); }
    @Override
    public ISettingsEvent unlinkEventFromHttpListeningPortChange() { return unlink(Config.HttpListeningPort); }

    @Override
    public ISettingsEvent linkEventToDebugChange() { return link(Config.Debug); }
    @Override
    public ISettingsEvent unlinkEventFromDebugChange() { return unlink(Config.Debug); }

    @Override
    public ISettingsEvent linkEventToDebugLogUseColorsChange() { return link(Config.DebugLogUseColors); }
    @Override
    public ISettingsEvent unlinkEventFromDebugLogUseColorsChange() { return unlink(Config.DebugLogUseColors); }

    @Override
    public ISettingsEvent linkEventToDriverPwmDefaultChange() { return link(Config.DriverPwmDefault); }
    @Override
    public ISettingsEvent unlinkEventFromDriverPwmDefaultChange() { return unlink(Config.DriverPwmDefault); }

    /**
     * Wait4Schedule and AfterNoSchedule constants form six separate pairs. Dropping one with its
     * unlink method leaves the rest linked at the manager.
     */
    @Override
    public ISettingsEvent linkEventToWait4ScheduleMaxPhaseChange() { return link(Config.Wait4ScheduleMaxPhase); }
    @Override
    public ISettingsEvent unlinkEventFromWait4ScheduleMaxPhaseChange() { return unlink(Config.Wait4ScheduleMaxPhase); }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleMaxPowerChange() { return link(Config.Wait4ScheduleMaxPower); }
    @Override
    public ISettingsEvent unlinkEventFromWait4ScheduleMaxPowerChange() { return unlink(Config.Wait4ScheduleMaxPower); }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleOverruleOtherLimitsChange() { return link(Config.Wait4ScheduleOverruleOtherLimits); }
    @Override
    public ISettingsEvent unlinkEventFromWait4ScheduleOverruleOtherLimitsChange() { return unlink(Config.Wait4ScheduleOverruleOtherLimits); }

    @Override
    public ISettingsEvent linkEventToWait4ScheduleTimeoutChange() { return link(Config.Wait4ScheduleTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromWait4ScheduleTimeoutChange() { return unlink(Config.Wait4ScheduleTimeout); }

    @Override
    public ISettingsEvent linkEventToAfterNoScheduleMaxPowerChange() { return link(Config.AfterNoScheduleMaxPower); }
    @Override
    public ISettingsEvent unlinkEventFromAfterNoScheduleMaxPowerChange() { return unlink(Config.AfterNoScheduleMaxPower); }

    @Override
    public ISettingsEvent linkEventToAfterNoScheduleMaxPhaseChange() { return link(Config.AfterNoScheduleMaxPhase); }
    @Override
    public ISettingsEvent unlinkEventFromAfterNoScheduleMaxPhaseChange() { return unlink(Config.AfterNoScheduleMaxPhase); }

    @Override
    public ISettingsEvent linkEventToRfidHeartbeatChange() { return link(Config.RfidHeartbeat); }
    @Override
    public ISettingsEvent unlinkEventFromRfidHeartbeatChange() { return unlink(Config.RfidHeartbeat); }

    /**
     * The Alliander and EuAllego pairs alternate from here on. Each pair names only its own
     * constant, so linking an Alliander setting never links its EuAllego counterpart.
     */
    @Override
    public ISettingsEvent linkEventToExtensionAllianderEnabledChange() { return link(Config.ExtensionAllianderEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionAllianderEnabledChange() { return unlink(Config.ExtensionAllianderEnabled); }

    @Override
    public ISettingsEvent linkEventToExtensionEuAllegoEnabledChange() { return link(Config.ExtensionEuAllegoEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromExtensionEuAllegoEnabledChange() { return unlink(Config.ExtensionEuAllegoEnabled); }

    @Override
    public ISettingsEvent linkEventToAllianderSendDataTransferWhenStartedChargingChange() { return link(Config.AllianderSendDataTransferWhenStartedCharging); }
    @Override
    public ISettingsEvent unlinkEventFromAllianderSendDataTransferWhenStartedChargingChange() { return unlink(Config.AllianderSendDataTransferWhenStartedCharging); }

    @Override
    public ISettingsEvent linkEventToEuAllegoSendDataTransferWhenStartedChargingChange() { return link(Config.EuAllegoSendDataTransferWhenStartedCharging); }
    @Override
    public ISettingsEvent unlinkEventFromEuAllegoSendDataTransferWhenStartedChargingChange() { return unlink(Config.EuAllegoSendDataTransferWhenStartedCharging); }

    @Override
    public ISettingsEvent linkEventToAllianderMeterValuesonlyIfChangedOrAfterOneHourChange() { return link(Config.AllianderMeterValuesonlyIfChangedOrAfterOneHour); }
    @Override
    public ISettingsEvent unlinkEventFromAllianderMeterValuesonlyIfChangedOrAfterOneHourChange() { return unlink(Config.AllianderMeterValuesonlyIfChangedOrAfterOneHour); }

    @Override
    public ISettingsEvent linkEventToEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange() { return link(Config.EuAllegoMeterValuesonlyIfChangedOrAfterOneHour); }
    @Override
    public ISettingsEvent unlinkEventFromEuAllegoMeterValuesonlyIfChangedOrAfterOneHourChange() { return unlink(Config.EuAllegoMeterValuesonlyIfChangedOrAfterOneHour); }

    @Override
    public ISettingsEvent linkEventToAllianderEnableMeterValueSendAtInADayChange() { return link(Config.AllianderEnableMeterValueSendAtInADay); }
    @Override
    public ISettingsEvent unlinkEventFromAllianderEnableMeterValueSendAtInADayChange() { return unlink(Config.AllianderEnableMeterValueSendAtInADay); }

    @Override
    public ISettingsEvent linkEventToEuAllegoEnableMeterValueSendAtInADayChange() { return link(Config.EuAllegoEnableMeterValueSendAtInADay); }
    @Override
    public ISettingsEvent unlinkEventFromEuAllegoEnableMeterValueSendAtInADayChange() { return unlink(Config.EuAllegoEnableMeterValueSendAtInADay); }

    @Override
    public ISettingsEvent linkEventToAllianderMeterValueSendAtInADayChange() { return link(Config.AllianderMeterValueSendAtInADay); }
    @Override
    public ISettingsEvent unlinkEventFromAllianderMeterValueSendAtInADayChange() { return unlink(Config.AllianderMeterValueSendAtInADay); }

    @Override
    public ISettingsEvent linkEventToEuAllegoMeterValueSendAtInADayChange() { return link(Config.EuAllegoMeterValueSendAtInADay); }
    @Override
    public ISettingsEvent unlinkEventFromEuAllegoMeterValueSendAtInADayChange() { return unlink(Config.EuAllegoMeterValueSendAtInADay); }

    @Override
    public ISettingsEvent linkEventToMetervaluesOnlyWhenOnlineChange() { return link(Config.MetervaluesOnlyWhenOnline); }
    @Override
    public ISettingsEvent unlinkEventFromMetervaluesOnlyWhenOnlineChange() { return unlink(Config.MetervaluesOnlyWhenOnline); }

    @Override
    public ISettingsEvent linkEventToChargepointMinAmpPerPhaseChange() { return link(Config.ChargepointMinAmpPerPhase); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointMinAmpPerPhaseChange() { return unlink(Config.ChargepointMinAmpPerPhase); }

    @Override
    public ISettingsEvent linkEventToTransactionExternalStopTokenTypeChange() { return link(Config.TransactionExternalStopTokenType); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionExternalStopTokenTypeChange() { return unlink(Config.TransactionExternalStopTokenType); }

    @Override
    public ISettingsEvent linkEventToOcppHeartbeatDuringTransactionChange() { return link(Config.OcppHeartbeatDuringTransaction); }
    @Override
    public ISettingsEvent unlinkEventFromOcppHeartbeatDuringTransactionChange() { return unlink(Config.OcppHeartbeatDuringTransaction); }

    @Override
    public ISettingsEvent linkEventToOcppMetervalueOnlyInTransactionChange() { return link(Config.OcppMetervalueOnlyInTransaction); }
    @Override
    public ISettingsEvent unlinkEventFromOcppMetervalueOnlyInTransactionChange() { return unlink(Config.OcppMetervalueOnlyInTransaction); }

    @Override
    public ISettingsEvent linkEventToLimitCurrentSimplifiedMode3Change() { return link(Config.LimitCurrentSimplifiedMode3); }
    @Override
    public ISettingsEvent unlinkEventFromLimitCurrentSimplifiedMode3Change() { return unlink(Config.LimitCurrentSimplifiedMode3); }

    @Override
    public ISettingsEvent linkEventToLightIntensityStandbyChange() { return link(Config.LightIntensityStandby); }
    @Override
    public ISettingsEvent unlinkEventFromLightIntensityStandbyChange() { return unlink(Config.LightIntensityStandby); }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredChange() { return link(Config.AdminWebLandingTnmSecured); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredChange() { return unlink(Config.AdminWebLandingTnmSecured); }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredUsernameChange() { return link(Config.AdminWebLandingTnmSecuredUsername); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredUsernameChange() { return unlink(Config.AdminWebLandingTnmSecuredUsername); }

    @Override
    public ISettingsEvent linkEventToAdminWebLandingTnmSecuredPasswordChange() { return link(Config.AdminWebLandingTnmSecuredPassword); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebLandingTnmSecuredPasswordChange() { return unlink(Config.AdminWebLandingTnmSecuredPassword); }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredChange() { return link(Config.AdminWebSecured); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebSecuredChange() { return unlink(Config.AdminWebSecured); }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredUsernameChange() { return link(Config.AdminWebSecuredUsername); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebSecuredUsernameChange() { return unlink(Config.AdminWebSecuredUsername); }

    @Override
    public ISettingsEvent linkEventToAdminWebSecuredPasswordChange() { return link(Config.AdminWebSecuredPassword); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebSecuredPasswordChange() { return unlink(Config.AdminWebSecuredPassword); }

    @Override
    public ISettingsEvent linkEventToAdminWebNetworkPasswordsVisibleChange() { return link(Config.AdminWebNetworkPasswordsVisible); }
    @Override
    public ISettingsEvent unlinkEventFromAdminWebNetworkPasswordsVisibleChange() { return unlink(Config.AdminWebNetworkPasswordsVisible); }

    /**
     * ConnectorEvccCableAttached and ConnectorEvccCableAttachedMulti are separate constants, as
     * are the LockmotorMulti pair and the plain Lockmotor pair earlier. Each variant is linked on
     * its own.
     */
    @Override
    public ISettingsEvent linkEventToConnectorEvccCableAttachedChange() { return link(Config.ConnectorEvccCableAttached); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccCableAttachedChange() { return unlink(Config.ConnectorEvccCableAttached); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccCableAttachedMultiChange() { return link(Config.ConnectorEvccCableAttachedMulti); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccCableAttachedMultiChange() { return unlink(Config.ConnectorEvccCableAttachedMulti); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccLockmotorMultiChange() { return link(Config.ConnectorEvccLockmotorMulti); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccLockmotorMultiChange() { return unlink(Config.ConnectorEvccLockmotorMulti); }

    @Override
    public ISettingsEvent linkEventToTransactionWhenOfflineStopInStateAChange() { return link(Config.TransactionWhenOfflineStopInStateA); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionWhenOfflineStopInStateAChange() { return unlink(Config.TransactionWhenOfflineStopInStateA); }

    @Override
    public ISettingsEvent linkEventToAuthListSizeMaxChange() { return link(Config.AuthListSizeMax); }
    @Override
    public ISettingsEvent unlinkEventFromAuthListSizeMaxChange() { return unlink(Config.AuthListSizeMax); }

    @Override
    public ISettingsEvent linkEventToOcppNoocppAuthAllTokensChange() { return link(Config.OcppNoocppAuthAllTokens); }
    @Override
    public ISettingsEvent unlinkEventFromOcppNoocppAuthAllTokensChange() { return unlink(Config.OcppNoocppAuthAllTokens); }

    @Override
    public ISettingsEvent linkEventToTransactionsKeepMaxChange() { return link(Config.TransactionsKeepMax); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionsKeepMaxChange() { return unlink(Config.TransactionsKeepMax); }

    @Override
    public ISettingsEvent linkEventToTransactionsKeepDaysChange() { return link(Config.TransactionsKeepDays); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionsKeepDaysChange() { return unlink(Config.TransactionsKeepDays); }

    @Override
    public ISettingsEvent linkEventToSensorTiltedPinChange() { return link(Config.SensorTiltedPin); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltedPinChange() { return unlink(Config.SensorTiltedPin); }

    @Override
    public ISettingsEvent linkEventToSensorTiltedPinSettleTimeOutChange() { return link(Config.SensorTiltedPinSettleTimeOut); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltedPinSettleTimeOutChange() { return unlink(Config.SensorTiltedPinSettleTimeOut); }

    /**
     * OcppTimeoutRead and OcppTimeoutConnect are two pairs. An event linked to both learns which
     * one changed only through getConfig.
     */
    @Override
    public ISettingsEvent linkEventToOcppTimeoutReadChange() { return link(Config.OcppTimeoutRead); }
    @Override
    public ISettingsEvent unlinkEventFromOcppTimeoutReadChange() { return unlink(Config.OcppTimeoutRead); }

    @Override
    public ISettingsEvent linkEventToOcppTimeoutConnectChange() { return link(Config.OcppTimeoutConnect); }
    @Override
    public ISettingsEvent unlinkEventFromOcppTimeoutConnectChange() { return unlink(Config.OcppTimeoutConnect); }

    @Override
    public ISettingsEvent linkEventToHTTPClientDontChunkRequestsChange() { return link(Config.HTTPClientDontChunkRequests); }
    @Override
    public ISettingsEvent unlinkEventFromHTTPClientDontChunkRequestsChange() { return unlink(Config.HTTPClientDontChunkRequests); }

    @Override
    public ISettingsEvent linkEventToConfigChangeChargePointIdDorebootChange() { return link(Config.ConfigChangeChargePointIdDoreboot); }
    @Override
    public ISettingsEvent unlinkEventFromConfigChangeChargePointIdDorebootChange() { return unlink(Config.ConfigChangeChargePointIdDoreboot); }

    @Override
    public ISettingsEvent linkEventToRfidIgnoreTokensTimeoutChange() { return link(Config.RfidIgnoreTokensTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromRfidIgnoreTokensTimeoutChange() { return unlink(Config.RfidIgnoreTokensTimeout); }

    @Override
    public ISettingsEvent linkEventToTransactionIgnorePluggedinConnectorTimeoutChange() { return link(Config.TransactionIgnorePluggedinConnectorTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionIgnorePluggedinConnectorTimeoutChange() { return unlink(Config.TransactionIgnorePluggedinConnectorTimeout); }

    @Override
    public ISettingsEvent linkEventToChargepointMRAMeterConnectoridChange() { return link(Config.ChargepointMRAMeterConnectorid); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointMRAMeterConnectoridChange() { return unlink(Config.ChargepointMRAMeterConnectorid); }

    @Override
    public ISettingsEvent linkEventToChargepointMRASendIntervalChange() { return link(Config.ChargepointMRASendInterval); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointMRASendIntervalChange() { return unlink(Config.ChargepointMRASendInterval); }

    @Override
    public ISettingsEvent linkEventToChargepointReportMeter0Change() { return link(Config.ChargepointReportMeter0); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointReportMeter0Change() { return unlink(Config.ChargepointReportMeter0); }

    @Override
    public ISettingsEvent linkEventToChargepointReportFailedMeter0Change() { return link(Config.ChargepointReportFailedMeter0); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointReportFailedMeter0Change() { return unlink(Config.ChargepointReportFailedMeter0); }

    @Override
    public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingChange() { return link(Config.SmartTransactionAllowedChangeEvPending); }
    @Override
    public ISettingsEvent unlinkEventFromSmartTransactionAllowedChangeEvPendingChange() { return unlink(Config.SmartTransactionAllowedChangeEvPending); }

    @Override
    public ISettingsEvent linkEventToSmartTransactionAllowedChangeEvPendingTimeChange() { return link(Config.SmartTransactionAllowedChangeEvPendingTime); }
    @Override
    public ISettingsEvent unlinkEventFromSmartTransactionAllowedChangeEvPendingTimeChange() { return unlink(Config.SmartTransactionAllowedChangeEvPendingTime); }

    @Override
    public ISettingsEvent linkEventToSmartLocalUsageGatheringEnabledChange() { return link(Config.SmartLocalUsageGatheringEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalUsageGatheringEnabledChange() { return unlink(Config.SmartLocalUsageGatheringEnabled); }

    @Override
    public ISettingsEvent linkEventToTxAfterPowerFailChange() { return link(Config.TxAfterPowerFail); }
    @Override
    public ISettingsEvent unlinkEventFromTxAfterPowerFailChange() { return unlink(Config.TxAfterPowerFail); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccDiodeCheckChange() { return link(Config.ConnectorEvccDiodeCheck); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccDiodeCheckChange() { return unlink(Config.ConnectorEvccDiodeCheck); }

    @Override
    public ISettingsEvent linkEventToOcppMinWaitBetweenRetryReconnectProcedureChange() { return link(Config.OcppMinWaitBetweenRetryReconnectProcedure); }
    @Override
    public ISettingsEvent unlinkEventFromOcppMinWaitBetweenRetryReconnectProcedureChange() { return unlink(Config.OcppMinWaitBetweenRetryReconnectProcedure); }

    @Override
    public ISettingsEvent linkEventToOcppUseBootToCheckOnlineChange() { return link(Config.OcppUseBootToCheckOnline); }
    @Override
    public ISettingsEvent unlinkEventFromOcppUseBootToCheckOnlineChange() { return unlink(Config.OcppUseBootToCheckOnline); }

    @Override
    public ISettingsEvent linkEventToSensorTiltedNormalOpenChange() { return link(Config.SensorTiltedNormalOpen); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltedNormalOpenChange() { return unlink(Config.SensorTiltedNormalOpen); }

    @Override
    public ISettingsEvent linkEventToAuthAbortCheckParentgroupOcppChange() { return link(Config.AuthAbortCheckParentgroupOcpp); }
    @Override
    public ISettingsEvent unlinkEventFromAuthAbortCheckParentgroupOcppChange() { return unlink(Config.AuthAbortCheckParentgroupOcpp); }

    @Override
    public ISettingsEvent linkEventToAuthAbortUseGroupChange() { return link(Config.AuthAbortUseGroup); }
    @Override
    public ISettingsEvent unlinkEventFromAuthAbortUseGroupChange() { return unlink(Config.AuthAbortUseGroup); }

    @Override
    public ISettingsEvent linkEventToAuthAbortUseParentChange() { return link(Config.AuthAbortUseParent); }
    @Override
    public ISettingsEvent unlinkEventFromAuthAbortUseParentChange() { return unlink(Config.AuthAbortUseParent); }

    @Override
    public ISettingsEvent linkEventToSmartMasterIdChange() { return link(Config.SmartMasterId); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterIdChange() { return unlink(Config.SmartMasterId); }

    @Override
    public ISettingsEvent linkEventToSmartMasterOcppChange() { return link(Config.SmartMasterOcpp); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterOcppChange() { return unlink(Config.SmartMasterOcpp); }

    @Override
    public ISettingsEvent linkEventToSmartLocalSlaveOcppChange() { return link(Config.SmartLocalSlaveOcpp); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalSlaveOcppChange() { return unlink(Config.SmartLocalSlaveOcpp); }

    @Override
    public ISettingsEvent linkEventToSmartLocalNetworkDeviceChange() { return link(Config.SmartLocalNetworkDevice); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalNetworkDeviceChange() { return unlink(Config.SmartLocalNetworkDevice); }

    @Override
    public ISettingsEvent linkEventToSmartLocalCableLimitCurrentChange() { return link(Config.SmartLocalCableLimitCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalCableLimitCurrentChange() { return unlink(Config.SmartLocalCableLimitCurrent); }

    @Override
    public ISettingsEvent linkEventToSmartLocalCableLimitPhaseChange() { return link(Config.SmartLocalCableLimitPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalCableLimitPhaseChange() { return unlink(Config.SmartLocalCableLimitPhase); }

    @Override
    public ISettingsEvent linkEventToSmartLocalCablePhaserotationChange() { return link(Config.SmartLocalCablePhaserotation); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalCablePhaserotationChange() { return unlink(Config.SmartLocalCablePhaserotation); }

    @Override
    public ISettingsEvent linkEventToSmartLocalRecalculateIntervalChange() { return link(Config.SmartLocalRecalculateInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalRecalculateIntervalChange() { return unlink(Config.SmartLocalRecalculateInterval); }

    /**
     * The SmartMasterDef pairs cover the Cp and Con constants one at a time. Unlinking the Cp
     * pairs leaves the Con pairs linked, and the other way round.
     */
    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpCurrentMaxChange() { return link(Config.SmartMasterDefCpCurrentMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefCpCurrentMaxChange() { return unlink(Config.SmartMasterDefCpCurrentMax); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpPhaseChange() { return link(Config.SmartMasterDefCpPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefCpPhaseChange() { return unlink(Config.SmartMasterDefCpPhase); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpPhaseOffsetChange() { return link(Config.SmartMasterDefCpPhaseOffset); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefCpPhaseOffsetChange() { return unlink(Config.SmartMasterDefCpPhaseOffset); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpHeartbeatChange() { return link(Config.SmartMasterDefCpHeartbeat); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefCpHeartbeatChange() { return unlink(Config.SmartMasterDefCpHeartbeat); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefCpConnectorsChange() { return link(Config.SmartMasterDefCpConnectors); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefCpConnectorsChange() { return unlink(Config.SmartMasterDefCpConnectors); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConCurrentMaxChange() { return link(Config.SmartMasterDefConCurrentMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefConCurrentMaxChange() { return unlink(Config.SmartMasterDefConCurrentMax); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhaseChange() { return link(Config.SmartMasterDefConPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefConPhaseChange() { return unlink(Config.SmartMasterDefConPhase); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhaseOffsetChange() { return link(Config.SmartMasterDefConPhaseOffset); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefConPhaseOffsetChange() { return unlink(Config.SmartMasterDefConPhaseOffset); }

    @Override
    public ISettingsEvent linkEventToSmartMasterDefConPhasesSupportedChange() { return link(Config.SmartMasterDefConPhasesSupported); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterDefConPhasesSupportedChange() { return unlink(Config.SmartMasterDefConPhasesSupported); }

    /**
     * The SmartMasterCps pairs each pass their own constant. A chain of many link calls here still
     * sends one manager.link call per constant, in the order written.
     */
    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConnectorsChange() { return link(Config.SmartMasterCpsConnectors); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConnectorsChange() { return unlink(Config.SmartMasterCpsConnectors); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsBootStateChange() { return link(Config.SmartMasterCpsBootState); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsBootStateChange() { return unlink(Config.SmartMasterCpsBootState); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsFromChange() { return link(Config.SmartMasterCpsFrom); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsFromChange() { return unlink(Config.SmartMasterCpsFrom); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsOcppTypeChange() { return link(Config.SmartMasterCpsOcppType); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsOcppTypeChange() { return unlink(Config.SmartMasterCpsOcppType); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsCurrentMaxChange() { return link(Config.SmartMasterCpsCurrentMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsCurrentMaxChange() { return unlink(Config.SmartMasterCpsCurrentMax); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsPhaseChange() { return link(Config.SmartMasterCpsPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsPhaseChange() { return unlink(Config.SmartMasterCpsPhase); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsPhaseOffsetChange() { return link(Config.SmartMasterCpsPhaseOffset); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsPhaseOffsetChange() { return unlink(Config.SmartMasterCpsPhaseOffset); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsHeartbeatChange() { return link(Config.SmartMasterCpsHeartbeat); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsHeartbeatChange() { return unlink(Config.SmartMasterCpsHeartbeat); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsEnoExtensionsChange() { return link(Config.SmartMasterCpsEnoExtensions); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsEnoExtensionsChange() { return unlink(Config.SmartMasterCpsEnoExtensions); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConCurrentMaxChange() { return link(Config.SmartMasterCpsConCurrentMax); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConCurrentMaxChange() { return unlink(Config.SmartMasterCpsConCurrentMax); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhaseChange() { return link(Config.SmartMasterCpsConPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConPhaseChange() { return unlink(Config.SmartMasterCpsConPhase); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhaseOffsetChange() { return link(Config.SmartMasterCpsConPhaseOffset); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConPhaseOffsetChange() { return unlink(Config.SmartMasterCpsConPhaseOffset); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPhasesSupportedChange() { return link(Config.SmartMasterCpsConPhasesSupported); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConPhasesSupportedChange() { return unlink(Config.SmartMasterCpsConPhasesSupported); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPriorityChange() { return link(Config.SmartMasterCpsConPriority); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConPriorityChange() { return unlink(Config.SmartMasterCpsConPriority); }

    @Override
    public ISettingsEvent linkEventToSmartMasterCpsConPriorityMinCurrentChange() { return link(Config.SmartMasterCpsConPriorityMinCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterCpsConPriorityMinCurrentChange() { return unlink(Config.SmartMasterCpsConPriorityMinCurrent); }

    @Override
    public ISettingsEvent linkEventToSmartMasterExcludeSlavesFromGetConfigurationChange() { return link(Config.SmartMasterExcludeSlavesFromGetConfiguration); }
    @Override
    public ISettingsEvent unlinkEventFromSmartMasterExcludeSlavesFromGetConfigurationChange() { return unlink(Config.SmartMasterExcludeSlavesFromGetConfiguration); }

    @Override
    public ISettingsEvent linkEventToChargepointCpLedShieldEnabledChange() { return link(Config.ChargepointCpLedShieldEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointCpLedShieldEnabledChange() { return unlink(Config.ChargepointCpLedShieldEnabled); }

    /**
     * Each LanguageSmed constant has its own pair. Linking a subset is allowed; constants left out
     * are never handed to the manager by this class.
     */
    @Override
    public ISettingsEvent linkEventToLanguageSmedActualChange() { return link(Config.LanguageSmedActual); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedActualChange() { return unlink(Config.LanguageSmedActual); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedKwhChange() { return link(Config.LanguageSmedKwh); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedKwhChange() { return unlink(Config.LanguageSmedKwh); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedWelcomeChange() { return link(Config.LanguageSmedWelcome); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedWelcomeChange() { return unlink(Config.LanguageSmedWelcome); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedScanChange() { return link(Config.LanguageSmedScan); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedScanChange() { return unlink(Config.LanguageSmedScan); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSerialChange() { return link(Config.LanguageSmedSerial); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedSerialChange() { return unlink(Config.LanguageSmedSerial); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedFwversionChange() { return link(Config.LanguageSmedFwversion); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedFwversionChange() { return unlink(Config.LanguageSmedFwversion); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStartChange() { return link(Config.LanguageSmedStart); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedStartChange() { return unlink(Config.LanguageSmedStart); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSessionChange() { return link(Config.LanguageSmedSession); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedSessionChange() { return unlink(Config.LanguageSmedSession); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedRequestedChange() { return link(Config.LanguageSmedRequested); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedRequestedChange() { return unlink(Config.LanguageSmedRequested); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStartedChange() { return link(Config.LanguageSmedStarted); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedStartedChange() { return unlink(Config.LanguageSmedStarted); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedInprogressChange() { return link(Config.LanguageSmedInprogress); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedInprogressChange() { return unlink(Config.LanguageSmedInprogress); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStoppedChange() { return link(Config.LanguageSmedStopped); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedStoppedChange() { return unlink(Config.LanguageSmedStopped); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStopChange() { return link(Config.LanguageSmedStop); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedStopChange() { return unlink(Config.LanguageSmedStop); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedConsumedChange() { return link(Config.LanguageSmedConsumed); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedConsumedChange() { return unlink(Config.LanguageSmedConsumed); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedStopwatchChange() { return link(Config.LanguageSmedStopwatch); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedStopwatchChange() { return unlink(Config.LanguageSmedStopwatch); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedUidChange() { return link(Config.LanguageSmedUid); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedUidChange() { return unlink(Config.LanguageSmedUid); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedTxidChange() { return link(Config.LanguageSmedTxid); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedTxidChange() { return unlink(Config.LanguageSmedTxid); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedTakepicChange() { return link(Config.LanguageSmedTakepic); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedTakepicChange() { return unlink(Config.LanguageSmedTakepic); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedHistoryChange() { return link(Config.LanguageSmedHistory); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedHistoryChange() { return unlink(Config.LanguageSmedHistory); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedNohistoryChange() { return link(Config.LanguageSmedNohistory); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedNohistoryChange() { return unlink(Config.LanguageSmedNohistory); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedOutoforderChange() { return link(Config.LanguageSmedOutoforder); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedOutoforderChange() { return unlink(Config.LanguageSmedOutoforder); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedContactChange() { return link(Config.LanguageSmedContact); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedContactChange() { return unlink(Config.LanguageSmedContact); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSupplierChange() { return link(Config.LanguageSmedSupplier); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedSupplierChange() { return unlink(Config.LanguageSmedSupplier); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedSessionrefusedChange() { return link(Config.LanguageSmedSessionrefused); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedSessionrefusedChange() { return unlink(Config.LanguageSmedSessionrefused); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedActivatehistoryChange() { return link(Config.LanguageSmedActivatehistory); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedActivatehistoryChange() { return unlink(Config.LanguageSmedActivatehistory); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedOfChange() { return link(Config.LanguageSmedOf); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedOfChange() { return unlink(Config.LanguageSmedOf); }

    @Override
    public ISettingsEvent linkEventToLanguageSmedHelloChange() { return link(Config.LanguageSmedHello); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageSmedHelloChange() { return unlink(Config.LanguageSmedHello); }

    /**
     * Language and Country are single constants, separate from the LanguageSmed group above.
     * Linking Language does not link any LanguageSmed constant.
     */
    @Override
    public ISettingsEvent linkEventToLanguageChange() { return link(Config.Language); }
    @Override
    public ISettingsEvent unlinkEventFromLanguageChange() { return unlink(Config.Language); }

    @Override
    public ISettingsEvent linkEventToCountryChange() { return link(Config.Country); }
    @Override
    public ISettingsEvent unlinkEventFromCountryChange() { return unlink(Config.Country); }

    @Override
    public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalAcceptedChange() { return link(Config.SmartLocalHeartBeatIntervalAccepted); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalHeartBeatIntervalAcceptedChange() { return unlink(Config.SmartLocalHeartBeatIntervalAccepted); }

    @Override
    public ISettingsEvent linkEventToSmartLocalHeartBeatIntervalRejectedChange() { return link(Config.SmartLocalHeartBeatIntervalRejected); }
    @Override
    public ISettingsEvent unlinkEventFromSmartLocalHeartBeatIntervalRejectedChange() { return unlink(Config.SmartLocalHeartBeatIntervalRejected); }

    @Override
    public ISettingsEvent linkEventToOcppCpStatusDependsOnConnectorsChange() { return link(Config.OcppCpStatusDependsOnConnectors); }
    @Override
    public ISettingsEvent unlinkEventFromOcppCpStatusDependsOnConnectorsChange() { return unlink(Config.OcppCpStatusDependsOnConnectors); }

    @Override
    public ISettingsEvent linkEventToOcpp15ConStatusWithEvseStateChange() { return link(Config.Ocpp15ConStatusWithEvseState); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp15ConStatusWithEvseStateChange() { return unlink(Config.Ocpp15ConStatusWithEvseState); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSuspendCpp12Change() { return link(Config.ConnectorEvccSuspendCpp12); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSuspendCpp12Change() { return unlink(Config.ConnectorEvccSuspendCpp12); }

    @Override
    public ISettingsEvent linkEventToOcppAuthorizationBasicAuthChange() { return link(Config.OcppAuthorizationBasicAuth); }
    @Override
    public ISettingsEvent unlinkEventFromOcppAuthorizationBasicAuthChange() { return unlink(Config.OcppAuthorizationBasicAuth); }

    @Override
    public ISettingsEvent linkEventToOcppAuthorizationDigestAuthChange() { return link(Config.OcppAuthorizationDigestAuth); }
    @Override
    public ISettingsEvent unlinkEventFromOcppAuthorizationDigestAuthChange() { return unlink(Config.OcppAuthorizationDigestAuth); }

    @Override
    public ISettingsEvent linkEventToAuthorizationCacheAvailableChange() { return link(Config.AuthorizationCacheAvailable); }
    @Override
    public ISettingsEvent unlinkEventFromAuthorizationCacheAvailableChange() { return unlink(Config.AuthorizationCacheAvailable); }

    /**
     * The Ocpp16Compliance pairs, including DisallowUnlockAsStoptx further down, are independent.
     * Each link or unlink names exactly one of them.
     */
    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceOnlyAvailableAfterDisconnectChange() { return link(Config.Ocpp16ComplianceOnlyAvailableAfterDisconnect); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp16ComplianceOnlyAvailableAfterDisconnectChange() { return unlink(Config.Ocpp16ComplianceOnlyAvailableAfterDisconnect); }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceUnlockFailsIfUnlockedChange() { return link(Config.Ocpp16ComplianceUnlockFailsIfUnlocked); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp16ComplianceUnlockFailsIfUnlockedChange() { return unlink(Config.Ocpp16ComplianceUnlockFailsIfUnlocked); }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceNoCon0OnRemoteTxChange() { return link(Config.Ocpp16ComplianceNoCon0OnRemoteTx); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp16ComplianceNoCon0OnRemoteTxChange() { return unlink(Config.Ocpp16ComplianceNoCon0OnRemoteTx); }

    @Override
    public ISettingsEvent linkEventToOcppEndpointLocationFallbackChange() { return link(Config.OcppEndpointLocationFallback); }
    @Override
    public ISettingsEvent unlinkEventFromOcppEndpointLocationFallbackChange() { return unlink(Config.OcppEndpointLocationFallback); }

    @Override
    public ISettingsEvent linkEventToApnBackOfficePathChange() { return link(Config.ApnBackOfficePath); }
    @Override
    public ISettingsEvent unlinkEventFromApnBackOfficePathChange() { return unlink(Config.ApnBackOfficePath); }

    @Override
    public ISettingsEvent linkEventToApnBackOfficeUrlChange() { return link(Config.ApnBackOfficeUrl); }
    @Override
    public ISettingsEvent unlinkEventFromApnBackOfficeUrlChange() { return unlink(Config.ApnBackOfficeUrl); }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0Change() { return link(Config.OcppEthFallbackGprsMonitorEth0); }
    @Override
    public ISettingsEvent unlinkEventFromOcppEthFallbackGprsMonitorEth0Change() { return unlink(Config.OcppEthFallbackGprsMonitorEth0); }

    @Override
    public ISettingsEvent linkEventToLatitudeChange() { return link(Config.Latitude); }
    @Override
    public ISettingsEvent unlinkEventFromLatitudeChange() { return unlink(Config.Latitude); }

    @Override
    public ISettingsEvent linkEventToLongitudeChange() { return link(Config.Longitude); }
    @Override
    public ISettingsEvent unlinkEventFromLongitudeChange() { return unlink(Config.Longitude); }

    @Override
    public ISettingsEvent linkEventToSendStationStatusChange() { return link(Config.SendStationStatus); }
    @Override
    public ISettingsEvent unlinkEventFromSendStationStatusChange() { return unlink(Config.SendStationStatus); }

    @Override
    public ISettingsEvent linkEventToVoltageHighChange() { return link(Config.VoltageHigh); }
    @Override
    public ISettingsEvent unlinkEventFromVoltageHighChange() { return unlink(Config.VoltageHigh); }

    @Override
    public ISettingsEvent linkEventToVoltageLowChange() { return link(Config.VoltageLow); }
    @Override
    public ISettingsEvent unlinkEventFromVoltageLowChange() { return unlink(Config.VoltageLow); }

    @Override
    public ISettingsEvent linkEventToVoltageCheckChange() { return link(Config.VoltageCheck); }
    @Override
    public ISettingsEvent unlinkEventFromVoltageCheckChange() { return unlink(Config.VoltageCheck); }

    @Override
    public ISettingsEvent linkEventToAutoDimLightsChange() { return link(Config.AutoDimLights); }
    @Override
    public ISettingsEvent unlinkEventFromAutoDimLightsChange() { return unlink(Config.AutoDimLights); }

    @Override
    public ISettingsEvent linkEventToAutoDimLightsScheduleChange() { return link(Config.AutoDimLightsSchedule); }
    @Override
    public ISettingsEvent unlinkEventFromAutoDimLightsScheduleChange() { return unlink(Config.AutoDimLightsSchedule); }

    @Override
    public ISettingsEvent linkEventToContactorProtectChange() { return link(Config.ContactorProtect); }
    @Override
    public ISettingsEvent unlinkEventFromContactorProtectChange() { return unlink(Config.ContactorProtect); }

    @Override
    public ISettingsEvent linkEventToOcppLimitConfigurationKeysChange() { return link(Config.OcppLimitConfigurationKeys); }
    @Override
    public ISettingsEvent unlinkEventFromOcppLimitConfigurationKeysChange() { return unlink(Config.OcppLimitConfigurationKeys); }

    /**
     * The ConnectorEvccModbusAddress pair and the ConnectorEvccSmed pairs after it pass distinct
     * constants. The Multi address pair further down is separate again.
     */
    @Override
    public ISettingsEvent linkEventToConnectorEvccModbusAddressChange() { return link(Config.ConnectorEvccModbusAddress); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccModbusAddressChange() { return unlink(Config.ConnectorEvccModbusAddress); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareModbusAddressChange() { return link(Config.ConnectorEvccSmedFirmwareModbusAddress); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareModbusAddressChange() { return unlink(Config.ConnectorEvccSmedFirmwareModbusAddress); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedBootloaderModbusAddressChange() { return link(Config.ConnectorEvccSmedBootloaderModbusAddress); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedBootloaderModbusAddressChange() { return unlink(Config.ConnectorEvccSmedBootloaderModbusAddress); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedTimezoneChange() { return link(Config.ConnectorEvccSmedTimezone); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedTimezoneChange() { return unlink(Config.ConnectorEvccSmedTimezone); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedProximityThresholdChange() { return link(Config.ConnectorEvccSmedProximityThreshold); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedProximityThresholdChange() { return unlink(Config.ConnectorEvccSmedProximityThreshold); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedScreenBrightnessChange() { return link(Config.ConnectorEvccSmedScreenBrightness); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedScreenBrightnessChange() { return unlink(Config.ConnectorEvccSmedScreenBrightness); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedScreenTotalontimeChange() { return link(Config.ConnectorEvccSmedScreenTotalontime); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedScreenTotalontimeChange() { return unlink(Config.ConnectorEvccSmedScreenTotalontime); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedPolltimeChange() { return link(Config.ConnectorEvccSmedPolltime); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedPolltimeChange() { return unlink(Config.ConnectorEvccSmedPolltime); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareAutorecoverChange() { return link(Config.ConnectorEvccSmedFirmwareAutorecover); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareAutorecoverChange() { return unlink(Config.ConnectorEvccSmedFirmwareAutorecover); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSmedFirmwareVersionChange() { return link(Config.ConnectorEvccSmedFirmwareVersion); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSmedFirmwareVersionChange() { return unlink(Config.ConnectorEvccSmedFirmwareVersion); }

    @Override
    public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftChange() { return link(Config.ChargepointMaxAmpPerPhaseSoft); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointMaxAmpPerPhaseSoftChange() { return unlink(Config.ChargepointMaxAmpPerPhaseSoft); }

    @Override
    public ISettingsEvent linkEventToConfigOcppMaxValueLengthChange() { return link(Config.ConfigOcppMaxValueLength); }
    @Override
    public ISettingsEvent unlinkEventFromConfigOcppMaxValueLengthChange() { return unlink(Config.ConfigOcppMaxValueLength); }

    @Override
    public ISettingsEvent linkEventToConnectorLimitCurrentOfflineChange() { return link(Config.ConnectorLimitCurrentOffline); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorLimitCurrentOfflineChange() { return unlink(Config.ConnectorLimitCurrentOffline); }

    @Override
    public ISettingsEvent linkEventToConnectorLimitCurrentOfflineMaxChange() { return link(Config.ConnectorLimitCurrentOfflineMax); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorLimitCurrentOfflineMaxChange() { return unlink(Config.ConnectorLimitCurrentOfflineMax); }

    @Override
    public ISettingsEvent linkEventToOcppEthFallbackGprsMonitorEth0DeviceChange() { return link(Config.OcppEthFallbackGprsMonitorEth0Device); }
    @Override
    public ISettingsEvent unlinkEventFromOcppEthFallbackGprsMonitorEth0DeviceChange() { return unlink(Config.OcppEthFallbackGprsMonitorEth0Device); }

    @Override
    public ISettingsEvent linkEventToInternalConfigPresetFilterChange() { return link(Config.InternalConfigPresetFilter); }
    @Override
    public ISettingsEvent unlinkEventFromInternalConfigPresetFilterChange() { return unlink(Config.InternalConfigPresetFilter); }

    @Override
    public ISettingsEvent linkEventToInternalEndpointFilterChange() { return link(Config.InternalEndpointFilter); }
    @Override
    public ISettingsEvent unlinkEventFromInternalEndpointFilterChange() { return unlink(Config.InternalEndpointFilter); }

    /**
     * The TransactionLed constants each have a pair. An event linked to several of them holds only
     * the latest firing in config and indexes.
     */
    @Override
    public ISettingsEvent linkEventToTransactionLedStartChange() { return link(Config.TransactionLedStart); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedStartChange() { return unlink(Config.TransactionLedStart); }

    @Override
    public ISettingsEvent linkEventToTransactionLedTransactionChange() { return link(Config.TransactionLedTransaction); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedTransactionChange() { return unlink(Config.TransactionLedTransaction); }

    @Override
    public ISettingsEvent linkEventToTransactionLedReservedChange() { return link(Config.TransactionLedReserved); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedReservedChange() { return unlink(Config.TransactionLedReserved); }

    @Override
    public ISettingsEvent linkEventToTransactionLedWaitingForCableChange() { return link(Config.TransactionLedWaitingForCable); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedWaitingForCableChange() { return unlink(Config.TransactionLedWaitingForCable); }

    @Override
    public ISettingsEvent linkEventToTransactionLedIdleChange() { return link(Config.TransactionLedIdle); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedIdleChange() { return unlink(Config.TransactionLedIdle); }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVPluggedInChange() { return link(Config.TransactionLedEVPluggedIn); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedEVPluggedInChange() { return unlink(Config.TransactionLedEVPluggedIn); }

    @Override
    public ISettingsEvent linkEventToTransactionLedErrorChange() { return link(Config.TransactionLedError); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedErrorChange() { return unlink(Config.TransactionLedError); }

    @Override
    public ISettingsEvent linkEventToTransactionLedRestartChange() { return link(Config.TransactionLedRestart); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedRestartChange() { return unlink(Config.TransactionLedRestart); }

    @Override
    public ISettingsEvent linkEventToTransactionLedUpgradeChange() { return link(Config.TransactionLedUpgrade); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedUpgradeChange() { return unlink(Config.TransactionLedUpgrade); }

    @Override
    public ISettingsEvent linkEventToTransactionLedAuthorizeBlink1Change() { return link(Config.TransactionLedAuthorizeBlink1); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedAuthorizeBlink1Change() { return unlink(Config.TransactionLedAuthorizeBlink1); }

    @Override
    public ISettingsEvent linkEventToTransactionLedAuthorizeBlink2Change() { return link(Config.TransactionLedAuthorizeBlink2); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedAuthorizeBlink2Change() { return unlink(Config.TransactionLedAuthorizeBlink2); }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVPendingChange() { return link(Config.TransactionLedEVPending); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedEVPendingChange() { return unlink(Config.TransactionLedEVPending); }

    @Override
    public ISettingsEvent linkEventToTransactionLedEVSEPendingChange() { return link(Config.TransactionLedEVSEPending); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedEVSEPendingChange() { return unlink(Config.TransactionLedEVSEPending); }

    @Override
    public ISettingsEvent linkEventToTransactionLedChargingChange() { return link(Config.TransactionLedCharging); }
    @Override
    public ISettingsEvent unlinkEventFromTransactionLedChargingChange() { return unlink(Config.TransactionLedCharging); }

    /**
     * Izivia and Nexans door pairs alternate here. Each method names one vendor's constant, so
     * swapping two lines by mistake would silently tie the event to the other vendor's setting.
     */
    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenInitChange() { return link(Config.IziviaExtensionDoorPleaseOpenInit); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseOpenInitChange() { return unlink(Config.IziviaExtensionDoorPleaseOpenInit); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenInitChange() { return link(Config.NexansExtensionDoorPleaseOpenInit); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseOpenInitChange() { return unlink(Config.NexansExtensionDoorPleaseOpenInit); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseOpenEndChange() { return link(Config.IziviaExtensionDoorPleaseOpenEnd); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseOpenEndChange() { return unlink(Config.IziviaExtensionDoorPleaseOpenEnd); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseOpenEndChange() { return link(Config.NexansExtensionDoorPleaseOpenEnd); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseOpenEndChange() { return unlink(Config.NexansExtensionDoorPleaseOpenEnd); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseInitChange() { return link(Config.IziviaExtensionDoorPleaseCloseInit); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseCloseInitChange() { return unlink(Config.IziviaExtensionDoorPleaseCloseInit); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseInitChange() { return link(Config.NexansExtensionDoorPleaseCloseInit); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseCloseInitChange() { return unlink(Config.NexansExtensionDoorPleaseCloseInit); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseCloseEndChange() { return link(Config.IziviaExtensionDoorPleaseCloseEnd); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseCloseEndChange() { return unlink(Config.IziviaExtensionDoorPleaseCloseEnd); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseCloseEndChange() { return link(Config.NexansExtensionDoorPleaseCloseEnd); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseCloseEndChange() { return unlink(Config.NexansExtensionDoorPleaseCloseEnd); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorPleaseUnplugChange() { return link(Config.IziviaExtensionDoorPleaseUnplug); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorPleaseUnplugChange() { return unlink(Config.IziviaExtensionDoorPleaseUnplug); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorPleaseUnplugChange() { return link(Config.NexansExtensionDoorPleaseUnplug); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorPleaseUnplugChange() { return unlink(Config.NexansExtensionDoorPleaseUnplug); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionDoorCloseTimeoutChange() { return link(Config.IziviaExtensionDoorCloseTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionDoorCloseTimeoutChange() { return unlink(Config.IziviaExtensionDoorCloseTimeout); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionDoorCloseTimeoutChange() { return link(Config.NexansExtensionDoorCloseTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionDoorCloseTimeoutChange() { return unlink(Config.NexansExtensionDoorCloseTimeout); }

    @Override
    public ISettingsEvent linkEventToIziviaExtensionUnplugCloseTimeoutChange() { return link(Config.IziviaExtensionUnplugCloseTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromIziviaExtensionUnplugCloseTimeoutChange() { return unlink(Config.IziviaExtensionUnplugCloseTimeout); }

    @Override
    public ISettingsEvent linkEventToNexansExtensionUnplugCloseTimeoutChange() { return link(Config.NexansExtensionUnplugCloseTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromNexansExtensionUnplugCloseTimeoutChange() { return unlink(Config.NexansExtensionUnplugCloseTimeout); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccModbusAddressMultiChange() { return link(Config.ConnectorEvccModbusAddressMulti); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccModbusAddressMultiChange() { return unlink(Config.ConnectorEvccModbusAddressMulti); }

    @Override
    public ISettingsEvent linkEventToChargepointMaxAmpPerPhaseSoftConnectorChange() { return link(Config.ChargepointMaxAmpPerPhaseSoftConnector); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointMaxAmpPerPhaseSoftConnectorChange() { return unlink(Config.ChargepointMaxAmpPerPhaseSoftConnector); }

    /**
     * The SmartExternal pairs from here on forward one constant each. Linking the limit settings
     * does not link the hysteresis pair.
     */
    @Override
    public ISettingsEvent linkEventToSmartExternalHysteresisRampUpStepTimeSecondsChange() { return link(Config.SmartExternalHysteresisRampUpStepTimeSeconds); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalHysteresisRampUpStepTimeSecondsChange() { return unlink(Config.SmartExternalHysteresisRampUpStepTimeSeconds); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitTargetCurrentWhenIdleChange() { return link(Config.SmartExternalLimitTargetCurrentWhenIdle); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitTargetCurrentWhenIdleChange() { return unlink(Config.SmartExternalLimitTargetCurrentWhenIdle); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitTraceLogChange() { return link(Config.SmartExternalLimitTraceLog); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitTraceLogChange() { return unlink(Config.SmartExternalLimitTraceLog); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitPowerChange() { return link(Config.SmartExternalLimitLimitPower); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitLimitPowerChange() { return unlink(Config.SmartExternalLimitLimitPower); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentChange() { return link(Config.SmartExternalLimitLimitCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitLimitCurrentChange() { return unlink(Config.SmartExternalLimitLimitCurrent); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitCurrentSoftChange() { return link(Config.SmartExternalLimitLimitCurrentSoft); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitLimitCurrentSoftChange() { return unlink(Config.SmartExternalLimitLimitCurrentSoft); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitCurrentChange() { return link(Config.SmartExternalLimitFallbackLimitCurrent); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitFallbackLimitCurrentChange() { return unlink(Config.SmartExternalLimitFallbackLimitCurrent); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitChangeMarginUpChange() { return link(Config.SmartExternalLimitChangeMarginUp); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitChangeMarginUpChange() { return unlink(Config.SmartExternalLimitChangeMarginUp); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitChangeMarginDownChange() { return link(Config.SmartExternalLimitChangeMarginDown); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitChangeMarginDownChange() { return unlink(Config.SmartExternalLimitChangeMarginDown); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitPhaseRotationChange() { return link(Config.SmartExternalLimitPhaseRotation); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitPhaseRotationChange() { return unlink(Config.SmartExternalLimitPhaseRotation); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitPhaseChange() { return link(Config.SmartExternalLimitLimitPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitLimitPhaseChange() { return unlink(Config.SmartExternalLimitLimitPhase); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitFallbackLimitPhaseChange() { return link(Config.SmartExternalLimitFallbackLimitPhase); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitFallbackLimitPhaseChange() { return unlink(Config.SmartExternalLimitFallbackLimitPhase); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitLimitMarginChange() { return link(Config.SmartExternalLimitLimitMargin); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitLimitMarginChange() { return unlink(Config.SmartExternalLimitLimitMargin); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitWaitForStartupChange() { return link(Config.SmartExternalLimitWaitForStartup); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitWaitForStartupChange() { return unlink(Config.SmartExternalLimitWaitForStartup); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalWhenSuspendedChange() { return link(Config.SmartExternalLimitUpdateIntervalWhenSuspended); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitUpdateIntervalWhenSuspendedChange() { return unlink(Config.SmartExternalLimitUpdateIntervalWhenSuspended); }

    @Override
    public ISettingsEvent linkEventToSmartExternalLimitUpdateIntervalChange() { return link(Config.SmartExternalLimitUpdateInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSmartExternalLimitUpdateIntervalChange() { return unlink(Config.SmartExternalLimitUpdateInterval); }

    @Override
    public ISettingsEvent linkEventToGprsRouterGetUrlChange() { return link(Config.GprsRouterGetUrl); }
    @Override
    public ISettingsEvent unlinkEventFromGprsRouterGetUrlChange() { return unlink(Config.GprsRouterGetUrl); }

    @Override
    public ISettingsEvent linkEventToGprsRouterResetUrlChange() { return link(Config.GprsRouterResetUrl); }
    @Override
    public ISettingsEvent unlinkEventFromGprsRouterResetUrlChange() { return unlink(Config.GprsRouterResetUrl); }

    @Override
    public ISettingsEvent linkEventToChargepointFknMeternameChange() { return link(Config.ChargepointFknMetername); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointFknMeternameChange() { return unlink(Config.ChargepointFknMetername); }

    @Override
    public ISettingsEvent linkEventToOcpp15EndpointLocationChange() { return link(Config.Ocpp15EndpointLocation); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp15EndpointLocationChange() { return unlink(Config.Ocpp15EndpointLocation); }

    @Override
    public ISettingsEvent linkEventToOcppConfigurationKeysWhitelistChange() { return link(Config.OcppConfigurationKeysWhitelist); }
    @Override
    public ISettingsEvent unlinkEventFromOcppConfigurationKeysWhitelistChange() { return unlink(Config.OcppConfigurationKeysWhitelist); }

    @Override
    public ISettingsEvent linkEventToChargepointPhaseConnectorChange() { return link(Config.ChargepointPhaseConnector); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointPhaseConnectorChange() { return unlink(Config.ChargepointPhaseConnector); }

    @Override
    public ISettingsEvent linkEventToChargepointFknMeterConnectoridChange() { return link(Config.ChargepointFknMeterConnectorid); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointFknMeterConnectoridChange() { return unlink(Config.ChargepointFknMeterConnectorid); }

    /**
     * The SensorTilt pairs, plus the SensorTiltEnabled pair further down, are linked one by one.
     * Unlinking the check settings leaves the offsets linked.
     */
    @Override
    public ISettingsEvent linkEventToSensorTiltCheckSamplesChange() { return link(Config.SensorTiltCheckSamples); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltCheckSamplesChange() { return unlink(Config.SensorTiltCheckSamples); }

    @Override
    public ISettingsEvent linkEventToSensorTiltCheckIntervalChange() { return link(Config.SensorTiltCheckInterval); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltCheckIntervalChange() { return unlink(Config.SensorTiltCheckInterval); }

    @Override
    public ISettingsEvent linkEventToSensorTiltDeltaPhyChange() { return link(Config.SensorTiltDeltaPhy); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltDeltaPhyChange() { return unlink(Config.SensorTiltDeltaPhy); }

    @Override
    public ISettingsEvent linkEventToSensorTiltDeltaThetaChange() { return link(Config.SensorTiltDeltaTheta); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltDeltaThetaChange() { return unlink(Config.SensorTiltDeltaTheta); }

    @Override
    public ISettingsEvent linkEventToSensorTiltOffsetPhiChange() { return link(Config.SensorTiltOffsetPhi); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltOffsetPhiChange() { return unlink(Config.SensorTiltOffsetPhi); }

    @Override
    public ISettingsEvent linkEventToSensorTiltOffsetThetaChange() { return link(Config.SensorTiltOffsetTheta); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltOffsetThetaChange() { return unlink(Config.SensorTiltOffsetTheta); }

    @Override
    public ISettingsEvent linkEventToContactorProtectMultiChange() { return link(Config.ContactorProtectMulti); }
    @Override
    public ISettingsEvent unlinkEventFromContactorProtectMultiChange() { return unlink(Config.ContactorProtectMulti); }

    @Override
    public ISettingsEvent linkEventToDriverMaxPowerChange() { return link(Config.DriverMaxPower); }
    @Override
    public ISettingsEvent unlinkEventFromDriverMaxPowerChange() { return unlink(Config.DriverMaxPower); }

    @Override
    public ISettingsEvent linkEventToChargepointFknSendIntervalChange() { return link(Config.ChargepointFknSendInterval); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointFknSendIntervalChange() { return unlink(Config.ChargepointFknSendInterval); }

    @Override
    public ISettingsEvent linkEventToXmodemTimeoutChange() { return link(Config.XmodemTimeout); }
    @Override
    public ISettingsEvent unlinkEventFromXmodemTimeoutChange() { return unlink(Config.XmodemTimeout); }

    @Override
    public ISettingsEvent linkEventToStorageMinimumFreeMbChange() { return link(Config.StorageMinimumFreeMb); }
    @Override
    public ISettingsEvent unlinkEventFromStorageMinimumFreeMbChange() { return unlink(Config.StorageMinimumFreeMb); }

    @Override
    public ISettingsEvent linkEventToGprsRouterUseChange() { return link(Config.GprsRouterUse); }
    @Override
    public ISettingsEvent unlinkEventFromGprsRouterUseChange() { return unlink(Config.GprsRouterUse); }

    @Override
    public ISettingsEvent linkEventToUseFrenchSchukoChange() { return link(Config.UseFrenchSchuko); }
    @Override
    public ISettingsEvent unlinkEventFromUseFrenchSchukoChange() { return unlink(Config.UseFrenchSchuko); }

    @Override
    public ISettingsEvent linkEventToOcppWsaEnabledChange() { return link(Config.OcppWsaEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromOcppWsaEnabledChange() { return unlink(Config.OcppWsaEnabled); }

    @Override
    public ISettingsEvent linkEventToOcppWsaRequiredChange() { return link(Config.OcppWsaRequired); }
    @Override
    public ISettingsEvent unlinkEventFromOcppWsaRequiredChange() { return unlink(Config.OcppWsaRequired); }

    @Override
    public ISettingsEvent linkEventToFakeClockChange() { return link(Config.FakeClock); }
    @Override
    public ISettingsEvent unlinkEventFromFakeClockChange() { return unlink(Config.FakeClock); }

    @Override
    public ISettingsEvent linkEventToRaspberrySerialChange() { return link(Config.RaspberrySerial); }
    @Override
    public ISettingsEvent unlinkEventFromRaspberrySerialChange() { return unlink(Config.RaspberrySerial); }

    @Override
    public ISettingsEvent linkEventToSensorTiltEnabledChange() { return link(Config.SensorTiltEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromSensorTiltEnabledChange() { return unlink(Config.SensorTiltEnabled); }

    @Override
    public ISettingsEvent linkEventToOcpp16ComplianceDisallowUnlockAsStoptxChange() { return link(Config.Ocpp16ComplianceDisallowUnlockAsStoptx); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp16ComplianceDisallowUnlockAsStoptxChange() { return unlink(Config.Ocpp16ComplianceDisallowUnlockAsStoptx); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccDiodeCheckMultiChange() { return link(Config.ConnectorEvccDiodeCheckMulti); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccDiodeCheckMultiChange() { return unlink(Config.ConnectorEvccDiodeCheckMulti); }

    @Override
    public ISettingsEvent linkEventToConnectorEvccSuspendCpp12MultiChange() { return link(Config.ConnectorEvccSuspendCpp12Multi); }
    @Override
    public ISettingsEvent unlinkEventFromConnectorEvccSuspendCpp12MultiChange() { return unlink(Config.ConnectorEvccSuspendCpp12Multi); }

    @Override
    public ISettingsEvent linkEventToEVCCServerSocketTransportInternKnownConnectorsChange() { return link(Config.EVCCServerSocketTransportInternKnownConnectors); }
    @Override
    public ISettingsEvent unlinkEventFromEVCCServerSocketTransportInternKnownConnectorsChange() { return unlink(Config.EVCCServerSocketTransportInternKnownConnectors); }

    @Override
    public ISettingsEvent linkEventToChargepointUpgradeSupportInsecureChange() { return link(Config.ChargepointUpgradeSupportInsecure); }
    @Override
    public ISettingsEvent unlinkEventFromChargepointUpgradeSupportInsecureChange() { return unlink(Config.ChargepointUpgradeSupportInsecure); }

    @Override
    public ISettingsEvent linkEventToOcpp16SecurityEnabledChange() { return link(Config.Ocpp16SecurityEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromOcpp16SecurityEnabledChange() { return unlink(Config.Ocpp16SecurityEnabled); }

    @Override
    public ISettingsEvent linkEventToTnmBleSeries2BtmonDiagnosticsEnabledChange() { return link(Config.TnmBleSeries2BtmonDiagnosticsEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromTnmBleSeries2BtmonDiagnosticsEnabledChange() { return unlink(Config.TnmBleSeries2BtmonDiagnosticsEnabled); }

    /**
     * The five VehicleDetection pairs pass distinct constants. Enabling the system setting and the
     * parking detection setting are tracked separately at the manager.
     */
    @Override
    public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectEnabledChange() { return link(Config.VehicleDetectionIllegalParkingDetectEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromVehicleDetectionIllegalParkingDetectEnabledChange() { return unlink(Config.VehicleDetectionIllegalParkingDetectEnabled); }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionDebounceTimeChange() { return link(Config.VehicleDetectionDebounceTime); }
    @Override
    public ISettingsEvent unlinkEventFromVehicleDetectionDebounceTimeChange() { return unlink(Config.VehicleDetectionDebounceTime); }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionIllegalParkingDetectionTimeChange() { return link(Config.VehicleDetectionIllegalParkingDetectionTime); }
    @Override
    public ISettingsEvent unlinkEventFromVehicleDetectionIllegalParkingDetectionTimeChange() { return unlink(Config.VehicleDetectionIllegalParkingDetectionTime); }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionDatatransferEnabledChange() { return link(Config.VehicleDetectionDatatransferEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromVehicleDetectionDatatransferEnabledChange() { return unlink(Config.VehicleDetectionDatatransferEnabled); }

    @Override
    public ISettingsEvent linkEventToVehicleDetectionSystemEnabledChange() { return link(Config.VehicleDetectionSystemEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromVehicleDetectionSystemEnabledChange() { return unlink(Config.VehicleDetectionSystemEnabled); }

    @Override
    public ISettingsEvent linkEventToMinimumReadyState1DurationSecondsChange() { return link(Config.MinimumReadyState1DurationSeconds); }
    @Override
    public ISettingsEvent unlinkEventFromMinimumReadyState1DurationSecondsChange() { return unlink(Config.MinimumReadyState1DurationSeconds); }

    @Override
    public ISettingsEvent linkEventToMinimumReadyState1MessageCountChange() { return link(Config.MinimumReadyState1MessageCount); }
    @Override
    public ISettingsEvent unlinkEventFromMinimumReadyState1MessageCountChange() { return unlink(Config.MinimumReadyState1MessageCount); }

    @Override
    public ISettingsEvent linkEventToUpgradeLatestLocationChange() { return link(Config.UpgradeLatestLocation); }
    @Override
    public ISettingsEvent unlinkEventFromUpgradeLatestLocationChange() { return unlink(Config.UpgradeLatestLocation); }

    /**
     * NetworkConfigPreset, NetworkPresetsNames and NetworkPresetFilter are three pairs. An event
     * tied to all three gets a firing from each, and getConfig names the last.
     */
    @Override
    public ISettingsEvent linkEventToNetworkConfigPresetChange() { return link(Config.NetworkConfigPreset); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkConfigPresetChange() { return unlink(Config.NetworkConfigPreset); }

    @Override
    public ISettingsEvent linkEventToNetworkPresetsNamesChange() { return link(Config.NetworkPresetsNames); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkPresetsNamesChange() { return unlink(Config.NetworkPresetsNames); }

    @Override
    public ISettingsEvent linkEventToNetworkTypeChange() { return link(Config.NetworkType); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkTypeChange() { return unlink(Config.NetworkType); }

    @Override
    public ISettingsEvent linkEventToSimplifiedNetworkTypeChange() { return link(Config.SimplifiedNetworkType); }
    @Override
    public ISettingsEvent unlinkEventFromSimplifiedNetworkTypeChange() { return unlink(Config.SimplifiedNetworkType); }

    @Override
    public ISettingsEvent linkEventToNetworkPresetFilterChange() { return link(Config.NetworkPresetFilter); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkPresetFilterChange() { return unlink(Config.NetworkPresetFilter); }

    @Override
    public ISettingsEvent linkEventToBridgeEnabledChange() { return link(Config.BridgeEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromBridgeEnabledChange() { return unlink(Config.BridgeEnabled); }

    @Override
    public ISettingsEvent linkEventToLocalInterfaceChange() { return link(Config.LocalInterface); }
    @Override
    public ISettingsEvent unlinkEventFromLocalInterfaceChange() { return unlink(Config.LocalInterface); }

    @Override
    public ISettingsEvent linkEventToPppNameChange() { return link(Config.PppName); }
    @Override
    public ISettingsEvent unlinkEventFromPppNameChange() { return unlink(Config.PppName); }

    /**
     * The four NetworkStaticRoute pairs pass one constant each. Route destination and gateway can
     * be linked without the device or mask.
     */
    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteDestinationChange() { return link(Config.NetworkStaticRouteDestination); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkStaticRouteDestinationChange() { return unlink(Config.NetworkStaticRouteDestination); }

    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteGatewayChange() { return link(Config.NetworkStaticRouteGateway); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkStaticRouteGatewayChange() { return unlink(Config.NetworkStaticRouteGateway); }

    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteDeviceChange() { return link(Config.NetworkStaticRouteDevice); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkStaticRouteDeviceChange() { return unlink(Config.NetworkStaticRouteDevice); }

    @Override
    public ISettingsEvent linkEventToNetworkStaticRouteMaskChange() { return link(Config.NetworkStaticRouteMask); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkStaticRouteMaskChange() { return unlink(Config.NetworkStaticRouteMask); }

    @Override
    public ISettingsEvent linkEventToNameserverChange() { return link(Config.Nameserver); }
    @Override
    public ISettingsEvent unlinkEventFromNameserverChange() { return unlink(Config.Nameserver); }

    @Override
    public ISettingsEvent linkEventToNameserverDomainChange() { return link(Config.NameserverDomain); }
    @Override
    public ISettingsEvent unlinkEventFromNameserverDomainChange() { return unlink(Config.NameserverDomain); }

    @Override
    public ISettingsEvent linkEventToStaticIpUseChange() { return link(Config.StaticIpUse); }
    @Override
    public ISettingsEvent unlinkEventFromStaticIpUseChange() { return unlink(Config.StaticIpUse); }

    @Override
    public ISettingsEvent linkEventToStaticIpChange() { return link(Config.StaticIp); }
    @Override
    public ISettingsEvent unlinkEventFromStaticIpChange() { return unlink(Config.StaticIp); }

    @Override
    public ISettingsEvent linkEventToModemUseChange() { return link(Config.ModemUse); }
    @Override
    public ISettingsEvent unlinkEventFromModemUseChange() { return unlink(Config.ModemUse); }

    /**
     * The NetworkDefaultEth0Static pairs and the plain Network address pairs below are separate
     * constants. Linking one group leaves the other untouched.
     */
    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticAddressChange() { return link(Config.NetworkDefaultEth0StaticAddress); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticAddressChange() { return unlink(Config.NetworkDefaultEth0StaticAddress); }

    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticPrivateStaticIpChange() { return link(Config.NetworkDefaultEth0StaticPrivateStaticIp); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticPrivateStaticIpChange() { return unlink(Config.NetworkDefaultEth0StaticPrivateStaticIp); }

    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetworkChange() { return link(Config.NetworkDefaultEth0StaticNetwork); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticNetworkChange() { return unlink(Config.NetworkDefaultEth0StaticNetwork); }

    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticBroadcastChange() { return link(Config.NetworkDefaultEth0StaticBroadcast); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticBroadcastChange() { return unlink(Config.NetworkDefaultEth0StaticBroadcast); }

    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticNetmaskChange() { return link(Config.NetworkDefaultEth0StaticNetmask); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticNetmaskChange() { return unlink(Config.NetworkDefaultEth0StaticNetmask); }

    @Override
    public ISettingsEvent linkEventToNetworkDefaultEth0StaticGatewayChange() { return link(Config.NetworkDefaultEth0StaticGateway); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDefaultEth0StaticGatewayChange() { return unlink(Config.NetworkDefaultEth0StaticGateway); }

    @Override
    public ISettingsEvent linkEventToApnNameChange() { return link(Config.ApnName); }
    @Override
    public ISettingsEvent unlinkEventFromApnNameChange() { return unlink(Config.ApnName); }

    @Override
    public ISettingsEvent linkEventToApnUserChange() { return link(Config.ApnUser); }
    @Override
    public ISettingsEvent unlinkEventFromApnUserChange() { return unlink(Config.ApnUser); }

    @Override
    public ISettingsEvent linkEventToApnPasswordChange() { return link(Config.ApnPassword); }
    @Override
    public ISettingsEvent unlinkEventFromApnPasswordChange() { return unlink(Config.ApnPassword); }

    @Override
    public ISettingsEvent linkEventToNetworkSerialDeviceChange() { return link(Config.NetworkSerialDevice); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkSerialDeviceChange() { return unlink(Config.NetworkSerialDevice); }

    @Override
    public ISettingsEvent linkEventToNetworkBaudrateChange() { return link(Config.NetworkBaudrate); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkBaudrateChange() { return unlink(Config.NetworkBaudrate); }

    @Override
    public ISettingsEvent linkEventToNetworkUsePeerDNSChange() { return link(Config.NetworkUsePeerDNS); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkUsePeerDNSChange() { return unlink(Config.NetworkUsePeerDNS); }

    @Override
    public ISettingsEvent linkEventToNetworkEth0TypeChange() { return link(Config.NetworkEth0Type); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkEth0TypeChange() { return unlink(Config.NetworkEth0Type); }

    @Override
    public ISettingsEvent linkEventToNetworkAddressChange() { return link(Config.NetworkAddress); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkAddressChange() { return unlink(Config.NetworkAddress); }

    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpChange() { return link(Config.NetworkPrivateStaticIp); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkPrivateStaticIpChange() { return unlink(Config.NetworkPrivateStaticIp); }

    /**
     * Every Multi network constant here has its own pair, distinct from its plain counterpart
     * below. Both have to be linked for an event to follow both.
     */
    @Override
    public ISettingsEvent linkEventToNetworkPrivateStaticIpMultiChange() { return link(Config.NetworkPrivateStaticIpMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkPrivateStaticIpMultiChange() { return unlink(Config.NetworkPrivateStaticIpMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkAddressMultiChange() { return link(Config.NetworkAddressMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkAddressMultiChange() { return unlink(Config.NetworkAddressMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkGatewayMultiChange() { return link(Config.NetworkGatewayMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkGatewayMultiChange() { return unlink(Config.NetworkGatewayMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskMultiChange() { return link(Config.NetworkNetmaskMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkNetmaskMultiChange() { return unlink(Config.NetworkNetmaskMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkMultiChange() { return link(Config.NetworkNetworkMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkNetworkMultiChange() { return unlink(Config.NetworkNetworkMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastMultiChange() { return link(Config.NetworkBroadcastMulti); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkBroadcastMultiChange() { return unlink(Config.NetworkBroadcastMulti); }

    @Override
    public ISettingsEvent linkEventToNetworkGatewayChange() { return link(Config.NetworkGateway); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkGatewayChange() { return unlink(Config.NetworkGateway); }

    @Override
    public ISettingsEvent linkEventToNetworkNetworkChange() { return link(Config.NetworkNetwork); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkNetworkChange() { return unlink(Config.NetworkNetwork); }

    @Override
    public ISettingsEvent linkEventToNetworkBroadcastChange() { return link(Config.NetworkBroadcast); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkBroadcastChange() { return unlink(Config.NetworkBroadcast); }

    @Override
    public ISettingsEvent linkEventToNetworkNetmaskChange() { return link(Config.NetworkNetmask); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkNetmaskChange() { return unlink(Config.NetworkNetmask); }

    /**
     * NetworkDHCPDEnabled, NetworkEth0DHCPEnabled and NetworkDHCPEnabled are three constants with
     * three pairs. Unlinking one keeps the other two linked.
     */
    @Override
    public ISettingsEvent linkEventToNetworkDHCPDEnabledChange() { return link(Config.NetworkDHCPDEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDHCPDEnabledChange() { return unlink(Config.NetworkDHCPDEnabled); }

    @Override
    public ISettingsEvent linkEventToNetworkEth0DHCPEnabledChange() { return link(Config.NetworkEth0DHCPEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkEth0DHCPEnabledChange() { return unlink(Config.NetworkEth0DHCPEnabled); }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPEnabledChange() { return link(Config.NetworkDHCPEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDHCPEnabledChange() { return unlink(Config.NetworkDHCPEnabled); }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPRangeChange() { return link(Config.NetworkDHCPRange); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDHCPRangeChange() { return unlink(Config.NetworkDHCPRange); }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPDefaultLeaseTimeChange() { return link(Config.NetworkDHCPDefaultLeaseTime); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDHCPDefaultLeaseTimeChange() { return unlink(Config.NetworkDHCPDefaultLeaseTime); }

    @Override
    public ISettingsEvent linkEventToNetworkDHCPMaxLeaseTimeChange() { return link(Config.NetworkDHCPMaxLeaseTime); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDHCPMaxLeaseTimeChange() { return unlink(Config.NetworkDHCPMaxLeaseTime); }

    @Override
    public ISettingsEvent linkEventToNetworkEthDeviceChange() { return link(Config.NetworkEthDevice); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkEthDeviceChange() { return unlink(Config.NetworkEthDevice); }

    @Override
    public ISettingsEvent linkEventToNetworkDomainNameChange() { return link(Config.NetworkDomainName); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkDomainNameChange() { return unlink(Config.NetworkDomainName); }

    /**
     * The Wifi0 and Wifi1 pairs pass separate constants for each interface. Linking a Wifi0
     * setting does not link the matching Wifi1 setting.
     */
    @Override
    public ISettingsEvent linkEventToNetworkWifi0SSIDChange() { return link(Config.NetworkWifi0SSID); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi0SSIDChange() { return unlink(Config.NetworkWifi0SSID); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi1SSIDChange() { return link(Config.NetworkWifi1SSID); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi1SSIDChange() { return unlink(Config.NetworkWifi1SSID); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi0PassphraseChange() { return link(Config.NetworkWifi0Passphrase); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi0PassphraseChange() { return unlink(Config.NetworkWifi0Passphrase); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi1PassphraseChange() { return link(Config.NetworkWifi1Passphrase); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi1PassphraseChange() { return unlink(Config.NetworkWifi1Passphrase); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi0SSIDHiddenChange() { return link(Config.NetworkWifi0SSIDHidden); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi0SSIDHiddenChange() { return unlink(Config.NetworkWifi0SSIDHidden); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi0PrivateStaticIpChange() { return link(Config.NetworkWifi0PrivateStaticIp); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi0PrivateStaticIpChange() { return unlink(Config.NetworkWifi0PrivateStaticIp); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi0NetmaskChange() { return link(Config.NetworkWifi0Netmask); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi0NetmaskChange() { return unlink(Config.NetworkWifi0Netmask); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi1StationEnabledChange() { return link(Config.NetworkWifi1StationEnabled); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi1StationEnabledChange() { return unlink(Config.NetworkWifi1StationEnabled); }

    @Override
    public ISettingsEvent linkEventToNetworkWifi1SecurityChange() { return link(Config.NetworkWifi1Security); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkWifi1SecurityChange() { return unlink(Config.NetworkWifi1Security); }

    /**
     * The last pair follows the same rule as all the others: one constant, forwarded with this to
     * link or unlink, and this returned. A new setting added after it needs both its methods and
     * the matching interface declarations.
     */
    @Override
    public ISettingsEvent linkEventToNetworkMapICCIDAPNChange() { return link(Config.NetworkMapICCIDAPN); }
    @Override
    public ISettingsEvent unlinkEventFromNetworkMapICCIDAPNChange() { return unlink(Config.NetworkMapICCIDAPN); }
}
