/*
 * Answers server-side OCPP requests for one mocked slave chargepoint by acting directly on its
 * mock connectors instead of sending messages. The chargepoint is held in cp, which is set either
 * by init or, on the first dataTransfer, by looking it up in the local smart charging manager by
 * chargeBoxIdentity. The remote start and stop methods and updateFirmware read cp, so one of those
 * two calls must come first. dataTransfer carries the max-current commands and turns amps into a
 * PWM value with the shared EnergyCalculator, while updateFirmware replays firmware statuses on
 * the manager's scheduler. Most other requests return a fixed value or null, or throw
 * UnsupportedOperationException.
 */
package com.solravel.lccl.mock.controllers.impl.slave;

import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.mock.controllers.IMockConnector;
import com.solravel.lccl.mock.controllers.impl.MockLocalSmartChargingManager;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.lccl.smart.SchedulingUnitType;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.chargepoint16.CertificateHashData;
import com.solravel.ws.chargepoint16.CertificateUse;
import com.solravel.ws.chargepoint16.ChargingProfilePurposeType;
import com.solravel.ws.chargepoint16.LogType;
import com.solravel.ws.chargepoint16.MessageTrigger;
import com.solravel.ws.chargepoint16.UpdateFirmwareStatus;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

public class MockSlaveChargepointOCPPService implements IChargepointServerService {
    /**
     * Null until init receives a MockSlaveChargepoint or dataTransfer looks it up, and every
     * method that dereferences it requires one of those to have happened.
     */
    private MockSlaveChargepoint cp;
    /**
     * Returned by getEnergyCalculator and used by dataTransfer to turn a current in amps into the
     * PWM value sent to a connector.
     */
    private EnergyCalculator calculator = new EnergyCalculator();
    private MockLocalSmartChargingManager localSmartChargingManager;


    public MockSlaveChargepointOCPPService(MockLocalSmartChargingManager localSmartChargingManager) {
        this.localSmartChargingManager = localSmartChargingManager;
    }

    @Override
    public boolean checkChargeBoxIdentity(String chargeBoxIdentity) {
        return false;
    }


    /**
     * Ignores transId and chargeBoxIdentity. Walks the connectors in getConnectors order and stops
     * only the first one with a transaction in progress, then returns true. For example, with
     * connector 1 idle and connector 2 charging, connector 2 is stopped. It returns false when no
     * connector has a transaction.
     */
    @Override
    public boolean remoteStopTransaction(Integer transId, String chargeBoxIdentity) {
        for (SlaveConnector con : cp.getConnectors()) {
            if (con.isTransactionInProgres()) {
                ((MockSlaveConnector) con).getTransactionFlow().stopTransaction();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, String chargeBoxIdentity) {
        // The connector must be a MockSlaveConnector; the result is whatever its transaction
        // flow's startTransaction reports for the id tag.
        return ((MockSlaveConnector) cp.getConnector(connectorNumber)).getTransactionFlow().startTransaction(sIdTag);
    }


    @Override
    public boolean remoteStartTransaction(String sIdTag, Integer connectorNumber, SmartProfile smartProfile, String chargeBoxIdentity) {
        // The smart profile is dropped and the start goes through the plain overload.
        return remoteStartTransaction(sIdTag, connectorNumber, chargeBoxIdentity);
    }


    @Override
    public ChargepointServerService.Status changeConfiguration(String chargeBoxIdentity, String sKey, String sValue) {
        return ChargepointServerService.Status.NOTSUPPORTED;
    }


    @Override
    public void clearCache(String chargeBoxIdentity) {
    }

    @Override
    public Settings getSettings() {
        return localSmartChargingManager.getSettings();
    }

    /**
     * Location, retries, interval and retrieve time are ignored; only the status replay below is
     * simulated.
     */
    @Override
    public void updateFirmware(final String location, Integer retries, Integer retryInterval, Date retrieveDate, XMLGregorianCalendar retrieveTime,
            final String chargeBoxIdentity) {
        // A disconnected slave gets nothing scheduled, so no firmware status is reported at all.
        if (cp.isDisconnected()) return;
        final LocalSmartChargingManager ocpp = cp.getLocalSmartChargingManager();
        // The order in which the statuses are reported to the manager.
        final ArrayList<FirmwareStatus> statuses = new ArrayList<FirmwareStatus>(Arrays.asList(FirmwareStatus.DOWNLOADING, FirmwareStatus.DOWNLOADED,
                FirmwareStatus.INSTALLING));
        // Starts 3 seconds later on the manager's server scheduler and reports each status 500 ms
        // apart, so the three statuses arrive at about 3.0, 3.5 and 4.0 seconds.
        ocpp.getServer().schedule(new Runnable() {

            @Override
            public void run() {
                // An interrupt during a sleep ends the replay, and the remaining statuses are not
                // reported.
                try {
                    for (FirmwareStatus status : statuses) {
                        ocpp.checkSlaveFirmwareStatuses(chargeBoxIdentity, status);
                        Thread.sleep(500);
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }, 3, TimeUnit.SECONDS);
    }

    @Override
    public String getDiagnostics(String location, Integer retries, Integer retryInterval, Date startDate, Date stopDate, String chargeBoxIdentity) {
        return null;
    }


    @Override
    public ChargepointServerService.Status changeAvailability( boolean on, Integer conn,
            String chargeBoxIdentity) {
        return null;
    }

    @Override
    public boolean reset(String type, String chargeBoxIdentity) {
        return false;
    }

    @Override
    public boolean unlock(Integer conn, String chargeBoxIdentity) {
        return false;
    }

    @Override
    public ChargepointServerService.DatatransferResult dataTransfer(String messageId, String vendorId, String data, String chargeBoxIdentity) {
        // The first call binds cp for good, so later calls use that chargepoint whatever
        // chargeBoxIdentity they pass.
        if (cp == null) {
            cp = (MockSlaveChargepoint) localSmartChargingManager.getMockSlaveChargepoint(chargeBoxIdentity);
        }
        // A disconnected slave rejects every message with an empty payload.
        if (cp.isDisconnected()) {
            return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "");
        }
        // The text after the prefix selects the connector. For example, "setPMaxCurrentCon2"
        // targets connector 2, and a bare "setPMaxCurrentCon" takes the all-connectors branch
        // below.
        if (messageId.startsWith("setPMaxCurrentCon")) {
            String conid = messageId.replace("setPMaxCurrentCon", "");
            try {
                // A data string that fails to parse throws IOException, which is printed and leads
                // to the REJECTED result at the end.
                Current maxCurrent = Current.parse(data, Current.class);
                if (conid.isEmpty()) {
                    List<IMockConnector> connectors = cp.getMockConnectors();
                    if (!connectors.isEmpty()) {
                        // Only the first mock connector receives the PWM, so this branch assumes a
                        // single-connector slave.
                        MockSlaveConnector con = (MockSlaveConnector) cp.getMockConnectors().get(0);//assume there is one connector
                        // Lowers the request to the smallest non-null connector maximum. For
                        // example, a request of 32 A with connector maxima of 16 A and 20 A gives
                        // 16 A.
                        for (IMockConnector c : connectors) {// find the lowest value of requested maxCurrent
                            Current conMaxCurrent = ((MockSlaveConnector) c).getMaxCurrent();
                            if (conMaxCurrent != null && conMaxCurrent.getCurrent() < maxCurrent.getCurrent()) {
                                maxCurrent = conMaxCurrent;
                            }
                        }
                        con.setPWM(calculator.calculatePWM(maxCurrent.getCurrent()));
                    }
                } else {
                    // A suffix that is not a number makes parseInt throw NumberFormatException,
                    // which the IOException handler does not catch and which therefore reaches the
                    // caller.
                    MockSlaveConnector con = (MockSlaveConnector) cp.getConnector(Integer.parseInt(conid));
                    // Clamps the request to the chargepoint's maximum. For example, a request of
                    // 40 A on a 32 A chargepoint becomes 32 A.
                    if (maxCurrent.getCurrent() > cp.getMaxCurrent().getCurrent()) {
                        maxCurrent = cp.getMaxCurrent();
                    }
                    // The connector passes this value on only while its flow is charging or
                    // pending, and otherwise sends 100.
                    con.setPWM(calculator.calculatePWM(maxCurrent.getCurrent()));
                }
                // Reported as accepted even when the connector list was empty and no PWM was set.
                return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ((messageId.startsWith("getChargingNeedsStatus"))) {
            // The payload is the chargepoint's charging-needs status string.
            return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.ACCEPTED, cp.getChargingNeedsStatus());
        }
        // Reached by unknown message ids and by parse failures.
        return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.REJECTED, "");
    }


    @Override
    public Map<String, ChargepointServerService.ConfigEntry> getConfiguration(String chargeBoxIdentity, List<String> keys) {
        // Settings are grouped by chargeBoxIdentity. A null outer map gives an empty result, but a
        // missing entry for this identity leaves settings null, and the loop then needs at least
        // one key to fail.
        HashMap<String, HashMap<String, Object>> slavesSettings = localSmartChargingManager.getSlavesSettings();
        Map<String, ChargepointServerService.ConfigEntry> ret = new HashMap<String, ChargepointServerService.ConfigEntry>();
        if (slavesSettings != null) {
            HashMap<String, Object> settings = slavesSettings.get(chargeBoxIdentity);

            for (String key : keys) {
                Object value = settings.get(key);
                // A key with no stored setting still gets an entry, with a null value.
                ret.put(key, new ChargepointServerService.ConfigEntry(false, (value != null) ? value.toString() : null));
            }
        }
        return ret;
    }

    @Override
    public int getLocalListVersion(String chargeBoxIdentity) {
        return 0;
    }


    @Override
    public ChargepointServerService.LocalListResult sendLocalList(String chargeBoxIdentity, int listVersion, String hash, boolean full,
            List<Token> localAuthorisationList) {
        return null;
    }


    @Override
    public ChargepointServerService.ReservationStatus reserveNow(String chargeBoxIdentity, int reservationId, int connectorId, Date expire, Token token) {
        return null;
    }

    @Override
    public boolean cancelReservation(String chargeBoxIdentity, int reservationId) {
        return false;
    }

    @Override
    public Token findOrCreateToken(String idTag, String parentIdTag, Date expiryDate, String chargeBoxIdentity) {
        return null;
    }

    @Override
    public IExtension findExtension(String vendorId) {
        return null;
    }

    @Override
    public EnergyCalculator getEnergyCalculator() {
        return calculator;
    }

    @Override
    public Date getCurrentDate() {
        return null;
    }

    @Override
    public boolean hasConnector(int connectorId, String sChargeBoxIdentity) {
        return true;
    }

    @Override
    public boolean isCableAttached(int connectorId, String chargeBoxIdentity) {
        return false;
    }

    /**
     * Profiles are not stored anywhere; both add and the two-argument remove report success.
     */
    @Override
    public boolean addChargeProfile(SmartProfile profile, String chargeBoxIdentity) {
        return true;
    }

    @Override
    public boolean removeChargeProfile(Integer chargingProfileId, String chargeBoxIdentity) {
        return true;
    }

    @Override
    public Schedule<?> requestPlannedSchedule(int connectorId, SchedulingUnitType schedulerUnitType, Date startOfRequestPeriod, Date endOfRequestPeriod,
            String chargeBoxIdentity) {
        return null;
    }

    @Override
    public void triggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
    }

    @Override
    public boolean removeChargeProfile(Integer profileID, Integer connectorID, ChargingProfilePurposeType chargingProfilePurposeType, Integer stackLevel,
            Integer transactionID, String chargeBoxIdentity) {
        return false;
    }

    @Override
    public void init(IOcppChargepoint cp, Settings settings) {
        // Any other IOcppChargepoint type is ignored, and cp keeps its previous value.
        if (cp instanceof MockSlaveChargepoint) {
            this.cp = (MockSlaveChargepoint) cp;
        }
    }


    @Override
    public String getType() {
        return "slaveCP";
    }

    @Override
    public boolean isOnline(String stationSerialNumber) {
        return true;
    }

    @Override
    public void setEndpointURL(String sStationURL, Settings settings, String context, String chargeBoxIdentity) {
    }

    @Override
    public double getVersion() {
        return 0.0;
    }

    /**
     * From here to the end, every certificate, extended-trigger, signed-firmware and log request
     * throws UnsupportedOperationException instead of returning a status.
     */
    @Override
    public void installTrustCertificate(CertificateUse certificate, String certFile, String chargeBoxIdentity) throws CertificateException, KeyStoreException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int deleteTrustCertificates(CertificateHashData certificateHashdata, String chargeBoxIdentity) throws KeyStoreException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<CertificateHashData> getInstalledCertificateIDs(CertificateUse certificate, String chargeBoxIdentity) throws KeyStoreException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void extendedTriggerMessage(MessageTrigger requestedMessage, Integer connectorID, String chargeBoxIdentity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean certificateSigned(String certificateChain, String chargeBoxIdentity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public UpdateFirmwareStatus signedFirmwareUpdate(String cpFile, Integer fwRetries, Integer fwRetryInt, Date fwRetrieveDate, Date validInstallDate,
            String signFile, String signedFile, Integer signRequestID, String chargeBoxIdentity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getLog(LogType log, String serverloc, Integer retries, Integer retryInt, Date startDate, Date stopDate, Integer reqID,
            String chargeBoxIdentity) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
