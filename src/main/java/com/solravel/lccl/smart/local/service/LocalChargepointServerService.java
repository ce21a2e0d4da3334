/*
 * Routes charge-point commands, each addressed by chargeBoxIdentity, to slave chargers held by a
 * LocalSmartChargingManager. Most per-charger calls ask the manager to find the SlaveChargepoint,
 * hand the same arguments to that slave's own chargepoint service and return its answer unchanged.
 * Two calls also touch the AuthorizationKey: changeConfiguration tells the manager once a slave
 * has accepted a new key, and getConfiguration hex-encodes a plaintext key before it is passed
 * upward. The clock and energy calculator come from the manager's server rather than from a slave.
 * Settings are kept from init, and several methods answer with fixed values without any lookup.
 */
package com.solravel.lccl.smart.local.service;

import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds no per-charger state of its own, so every call goes through the manager lookup again
 * instead of caching slaves.
 */
public final class LocalChargepointServerService implements IChargepointServerService {
    /**
     * The only route to slaves; every method taking a chargeBoxIdentity resolves it here, except
     * findOrCreateToken and the fixed-value methods.
     */
    private final LocalSmartChargingManager localSmartChargingManager;

    private static final Logger log = Logger.getLogger(LocalChargepointServerService.class.getSimpleName());

    /**
     * Written only by init and read only by getSettings, so getSettings returns null until init
     * has run.
     */
    private Settings settings;

    public LocalChargepointServerService(LocalSmartChargingManager localSmartChargingManager) {
        this.localSmartChargingManager = localSmartChargingManager;
    }

    @Override
    public double getVersion() {
        // Reports OCPP 1.6 as a constant, whatever the slave itself runs.
        return 1.6;
    }

    @Override
    public boolean checkChargeBoxIdentity(String chargeBoxIdentity) {
        // Only a throw from the lookup makes this false, whatever its type, since Throwable is
        // caught; the returned slave is not inspected.
        try {
            localSmartChargingManager.find(chargeBoxIdentity);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public boolean remoteStopTransaction(Integer transId, String chargeBoxIdentity) {
        // Same forwarding pattern as most methods below: look up the slave, then pass every
        // argument, including chargeBoxIdentity, unchanged to its chargepoint service.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().remoteStopTransaction(transId, chargeBoxIdentity);
    }

    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().remoteStartTransaction(sIdTag, connectorNumber, chargeBoxIdentity);
    }

    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, SmartProfile smartProfile, String chargeBoxIdentity) {
        // The smartProfile is ignored; the call falls through to the three-argument overload, so
        // the slave starts without it.
        return remoteStartTransaction(sIdTag, connectorNumber, chargeBoxIdentity);
    }

    @Override
    public ChargepointServerService.Status changeConfiguration(String chargeBoxIdentity, String sKey, String sValue) {
        final SlaveChargepoint slaveCP = localSmartChargingManager.find(chargeBoxIdentity);
        // The slave is asked first so that the manager's copy of the key is updated only after the
        // slave has really taken it.
        final ChargepointServerService.Status responseStatus = slaveCP.getChargepointService().changeConfiguration(chargeBoxIdentity, sKey, sValue);
        // The key match is exact and case-sensitive, and any non-ACCEPTED status leaves the
        // manager untouched.
        if (sKey.equals("AuthorizationKey") && responseStatus == ChargepointServerService.Status.ACCEPTED) {
            // The manager gets the slave itself and derives the key from it, not from sValue.
            localSmartChargingManager.setLocalSlaveAuthorizationKey(slaveCP);
        }
        return responseStatus;
    }

    @Override
    public void updateFirmware(String location, Integer retries, Integer retryInterval, Date retrieveDate, XMLGregorianCalendar retrieveTime, String chargeBoxIdentity) {
        localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().updateFirmware(location, retries, retryInterval, retrieveDate, retrieveTime, chargeBoxIdentity);
    }

    @Override
    public void clearCache(String chargeBoxIdentity) {
        // Unlike its neighbours, this goes to the SlaveChargepoint directly rather than to its
        // chargepoint service.
        localSmartChargingManager.find(chargeBoxIdentity).clearCache();
    }

    @Override
    public String getDiagnostics(String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().getDiagnostics(location, retries, retryInterval, startDate, stopDate, chargeBoxIdentity);
    }

    @Override
    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().changeAvailability(on, conn, chargeBoxIdentity);
    }

    @Override
    public boolean reset(String type, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().reset(type, chargeBoxIdentity);
    }

    @Override
    public boolean unlock(Integer conn, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().unlock(conn, chargeBoxIdentity);
    }

    @Override
    public ChargepointServerService.DatatransferResult dataTransfer(String messageId, String vendorId, String data, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().dataTransfer(messageId, vendorId, data, chargeBoxIdentity);
    }

    @Override
    public Map<String, ChargepointServerService.ConfigEntry> getConfiguration(String chargeBoxIdentity, List<String> keys) {
        // Slaves that don't send the AuthorizationKey OCPP-encoded report it in plaintext; encode it before passing it on
        SlaveChargepoint slaveChargepoint = localSmartChargingManager.find(chargeBoxIdentity);
        final Map<String, ChargepointServerService.ConfigEntry> ret;
        // The map comes straight from the slave's service; entries found in it are changed in
        // place below, and this same map is returned.
        ret = slaveChargepoint.getChargepointService().getConfiguration(chargeBoxIdentity, keys);

        // The plaintext-to-hex rewrite applies whenever AuthorizationKey is among the returned
        // entries, whether it came back alone or with other keys.
        if (!ret.isEmpty()) {
            // For example, if keys named AuthorizationKey and HeartbeatInterval and the slave
            // sends the key in plaintext, only the AuthorizationKey entry gets a new value;
            // HeartbeatInterval is returned as the slave gave it.
            final ChargepointServerService.ConfigEntry authKeyEntry = ret.get("AuthorizationKey");
            // A null entry means AuthorizationKey was not among the returned keys. Slaves that
            // already send the OCPP-encoded value are left alone, so the value is never
            // hex-encoded twice.
            if (authKeyEntry != null && !localSmartChargingManager.doesSlaveSendOCPPEncodedAuthorizationKey(slaveChargepoint)) {
                log.info("Encoding 'AuthorizationKey' to hex, received in plaintext from pre-1.12.x slave '" + chargeBoxIdentity + "', before propagating to backend");
                // Replaces the value on the existing entry object, so the encoded value is what
                // the caller sees in ret.
                authKeyEntry.setValue(Settings.toAuthHex(authKeyEntry.getValue()));
            }
        }
        return ret;
    }

    @Override
    public int getLocalListVersion(String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().getLocalListVersion(chargeBoxIdentity);
    }

    @Override
    public ChargepointServerService.LocalListResult sendLocalList(String chargeBoxIdentity, int listVersion, String hash, boolean full, List<Token> localAuthorisationList) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().sendLocalList(chargeBoxIdentity, listVersion, hash, full, localAuthorisationList);
    }

    @Override
    public ChargepointServerService.ReservationStatus reserveNow(String chargeBoxIdentity, int reservationId, int connectorId, Date expire, Token token) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().reserveNow(chargeBoxIdentity, reservationId, connectorId, expire, token);
    }

    @Override
    public boolean cancelReservation(String chargeBoxIdentity, int reservationId) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().cancelReservation(chargeBoxIdentity, reservationId);
    }

    @Override
    public Token findOrCreateToken(String idTag, String parentIdTag, Date expiryDate, String chargeBoxIdentity) {
        // No lookup or storage takes place: each call builds a new Token from the given codes and
        // expiry, and chargeBoxIdentity is not used.
        Token t = new Token();
        t.setTokenCode(idTag);
        t.setParentCode(parentIdTag);
        t.setExpirationDate(expiryDate);
        // Every token made here carries status INVALID, whatever the idTag.
        t.setTokenStatusCode(TokenStatusCode.INVALID);
        return t;
    }

    @Override
    public IExtension findExtension(String vendorId) {
        // No extensions are supported for local slaves
        return null;
    }

    @Override
    public boolean addChargeProfile(SmartProfile profile, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().addChargeProfile(profile, chargeBoxIdentity);
    }

    @Override
    public EnergyCalculator getEnergyCalculator() {
        // Taken from the manager's server, so the result does not depend on any slave.
        return localSmartChargingManager.getServer().getEnergyCalculator();
    }

    @Override
    public boolean removeChargeProfile(Integer chargingProfileId, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().removeChargeProfile(chargingProfileId, chargeBoxIdentity);
    }

    @Override
    public Date getCurrentDate() {
        // The current time comes from the server clock, so it matches the time the rest of the
        // server uses.
        return localSmartChargingManager.getServer().getClock().getCurrentDate();
    }

    @Override
    public Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulingUnitType, Date now, Date to, String chargeBoxIdentity) {
        // The schedule is whatever the slave's service plans for that connector and time window;
        // nothing is merged or checked here.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().requestPlannedSchedule(connectorId, schedulingUnitType, now, to, chargeBoxIdentity);
    }

    @Override
    public void triggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
        // The trigger is forwarded as is; any message the slave sends in reply does not come back
        // through this method.
        localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().triggerMessage(requestedMessage, connectorID, chargeBoxIdentity);
    }

    @Override
    public boolean removeChargeProfile(Integer profileID, Integer connectorID, ChargingProfilePurposeType chargingProfilePurposeType,
                                       Integer stackLevel, Integer transactionID, String chargeBoxIdentity) {
        // This six-argument overload forwards every filter, including null ones, leaving their
        // meaning to the slave's service.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().removeChargeProfile(profileID, connectorID, chargingProfilePurposeType, stackLevel, transactionID, chargeBoxIdentity);
    }

    @Override
    public boolean hasConnector(int connectorId, String chargeBoxIdentity) {
        // The connector check is answered by the slave's service, so this class keeps no connector
        // list of its own.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().hasConnector(connectorId, chargeBoxIdentity);
    }

    @Override
    public boolean isCableAttached(int connectorId, String chargeBoxIdentity) {
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().isCableAttached(connectorId, chargeBoxIdentity);
    }

    @Override
    public void setEndpointURL(String endpointURL, Settings settings, String serverLocation, String chargeBoxIdentity) {
        // nothing to do here
    }

    @Override
    public void init(IOcppChargepoint cp, Settings settings) {
        // Only the settings are kept; the chargepoint argument is ignored.
        this.settings = settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public String getType() {
        // A constant type name, the same for every instance.
        return "InnerLocal";
    }

    @Override
    public boolean isOnline(String cpid) {
        // Always true for any cpid, with no lookup, so callers never see a slave as offline
        // through this method.
        return true;
    }

    @Override
    public void installTrustCertificate(CertificateUse certificateUse, String certificate, String chargeBoxIdentity) throws CertificateException, KeyStoreException {
        // The checked CertificateException and KeyStoreException from the slave's service pass
        // through unchanged.
        localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().installTrustCertificate(certificateUse, certificate, chargeBoxIdentity);
    }

    @Override
    public int deleteTrustCertificates(CertificateHashData data, String chargeBoxIdentity) throws KeyStoreException {
        // The returned count is the slave service's own, passed back untouched.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().deleteTrustCertificates(data, chargeBoxIdentity);
    }

    @Override
    public List<CertificateHashData> getInstalledCertificateIDs(CertificateUse certificateType, String chargeBoxIdentity) throws KeyStoreException {
        // The list is the one the slave's service returns, not a copy.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().getInstalledCertificateIDs(certificateType, chargeBoxIdentity);
    }

    @Override
    public void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
        // Follows the same forwarding as triggerMessage, with no extra handling here.
        localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().extendedTriggerMessage(requestedMessage, connectorID, chargeBoxIdentity);
    }

    @Override
    public boolean certificateSigned(String certificateChain, String chargeBoxIdentity) {
        // The certificate chain goes to the slave's service unchecked; its boolean is returned as
        // the answer.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().certificateSigned(certificateChain, chargeBoxIdentity);
    }

    @Override
    public UpdateFirmwareStatus signedFirmwareUpdate(String location, Integer retries, Integer retryInterval, Date retrieveDate, Date installDate, String signingCertificate, String signature, Integer requestId, String chargeBoxIdentity) {
        // The UpdateFirmwareStatus returned is the slave's own answer; unlike updateFirmware
        // above, this call passes a status back to the caller.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().signedFirmwareUpdate(location, retries, retryInterval, retrieveDate, installDate, signingCertificate, signature, requestId, chargeBoxIdentity);
    }

    @Override
    public String getLog(LogType logType, String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate, Integer requestId, String chargeBoxIdentity) {
        // Returns the slave service's result unchanged, with requestId passed along so the slave
        // can tie later reports to this request.
        return localSmartChargingManager.find(chargeBoxIdentity).getChargepointService().getLog(logType, location, retries, retryInterval, startDate, stopDate, requestId, chargeBoxIdentity);
    }
}
