/*
 * Receives OCPP requests from slave chargepoints for the local smart-charging manager and forwards
 * each one to the SlaveChargepoint that the manager finds for the charge box identity. Boot and
 * heartbeat create a slave for an unknown identity, while the other handlers expect the lookup to
 * yield one. When any handler throws, the proxy schedules the slave's OCPP failure handling on the
 * manager's server and then rethrows the same Throwable to the caller. A closed websocket removes
 * its slave from the manager, and ping schedules a delayed pong towards the master chargepoint's
 * OCPP link.
 */
package com.solravel.lccl.smart.local.proxy;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.extensions.solravel.datatransfer.GenericDataTransferData;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.DiagnosticsStatus;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.model.SlaveChargepoint;
import com.solravel.lccl.smart.local.model.SlaveConnector;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl2.ocpp.json.IPingable;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.SignedFirmwareStatus;
import com.solravel.ws.centralsystems16.UploadLogStatus;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LocalSmartChargingProxyOcpp implements IProxyOcpp, IPingable {
    private final static Logger LOG = Logger.getLogger(LocalSmartChargingProxyOcpp.class.getSimpleName());
    private final LocalSmartChargingManager localSmartChargingManager;
    /**
     * Identity of the master chargepoint that ping looks up; when it is null or empty, ping does
     * nothing except return true.
     */
    private final String masterCPID;

    public LocalSmartChargingProxyOcpp(LocalSmartChargingManager localSmartChargingManager, String masterCPID) {
        this.masterCPID = masterCPID;
        this.localSmartChargingManager = localSmartChargingManager;
    }

    private void failed(String chargeBoxIdentity) {
        // Uses the two-argument find with false, the same form that boot and heartBeat use before
        // treating null as an unknown identity; a null result makes the overload below do nothing.
        failed(localSmartChargingManager.find(chargeBoxIdentity, false));
    }

    private void failed(SlaveChargepoint cp) {
        try {
            if (cp != null) {
                LOG.severe("failed message for " + cp.getChargeBoxIdentity());
                // failedOCPP runs on the server's executor rather than on the thread that handled
                // the request; the method reference is bound now, to the slave found here.
                localSmartChargingManager.getServer().execute(cp::failedOCPP);
            }
        } catch (Throwable t) {
            // Catches everything, so a scheduling failure is only logged and never replaces the
            // exception that the calling handler rethrows next.
            LOG.log(Level.SEVERE, "Failed to schedule OCPP reset for " + cp.getChargeBoxIdentity(), t);
        }
    }

    @Override
    public Token stopTransaction(String chargeBoxIdentity, int transactionId, String idTag, int meterStop, Date stop, EStopReason reason) {
        try {
            // The result of the one-argument find is dereferenced without a null check, so a
            // lookup that yields no slave fails here and goes through the catch block.
            return localSmartChargingManager.find(chargeBoxIdentity).stopTransaction(transactionId, idTag, meterStop, stop, reason);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            // Rethrowing a caught Throwable compiles without a throws clause because t is
            // effectively final and the try block throws only unchecked exceptions; every handler
            // below relies on the same rule.
            throw t;
        }
    }

    @Override
    public StartTransactionResult startTransaction(String chargeBoxIdentity, int connectorId, String idTag, int meterStart, Date start, Integer reservationId) {
        try {
            return localSmartChargingManager.find(chargeBoxIdentity).startTransaction(connectorId, idTag, meterStart, start, reservationId);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void statusNotification(String chargeBoxIdentity, Integer connectorId, ChargePointErrorCode errorCode, ChargePointStatus status, String info, Date timestamp, String vendorId, String vendorErrorCode) {
        try {
            localSmartChargingManager.find(chargeBoxIdentity).notifyStatus(connectorId, errorCode, status, info, timestamp, vendorId, vendorErrorCode);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void meterValues(String chargeBoxIdentity, List<MeterValue> meterValueList, Integer connectorId, Integer transactionId) {
        try {
            SlaveChargepoint cp = localSmartChargingManager.find(chargeBoxIdentity);
            // Unlike the other handlers that use the one-argument find, this one drops the meter
            // values without error when no slave is returned.
            if (cp != null) {
                // The cast requires this slave's connectors to be SlaveConnector instances; any
                // other type raises a ClassCastException, which takes the failure path.
                SlaveConnector connector = (SlaveConnector) cp.getConnector(connectorId);
                cp.meterValues(connector, meterValueList, transactionId);
            }
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public BootResult heartBeat(String chargeBoxIdentity, String from, String ocppType) {
        try {
            // A heartbeat from an unknown identity registers it as a new slave; it is rejected
            // only when creation returns null.
            SlaveChargepoint cp = localSmartChargingManager.find(chargeBoxIdentity, false);
            if (cp == null) {
                cp = localSmartChargingManager.createInternSlave(chargeBoxIdentity, from, ocppType, null);
                if (cp == null) {
                    return new BootResult(localSmartChargingManager.getCurrentTime(), RegistrationStatus.REJECTED, this.localSmartChargingManager.getSettings().getConfigProfileSettings().getHeartbeatInterval());
                }
                // ask the newly created slave to report its status
                localSmartChargingManager.triggerRequestStatus(chargeBoxIdentity);
            }
            // Passes the endpoint type already stored on the slave, whereas boot passes the
            // ocppType received with the request.
            localSmartChargingManager.updateFromService(from, cp.getCpEndpointType(), cp);
            // The slave decides the returned registration status; OFFLINE also triggers failure
            // handling but is still sent back in the BootResult.
            RegistrationStatus heartBeat = cp.heartBeat();
            if (heartBeat == RegistrationStatus.OFFLINE) {
                failed(cp);
            }
            // Read from the config profile settings on every call, so the next heartbeat reply
            // uses the current interval.
            int heartbeatinterval = this.localSmartChargingManager.getSettings().getConfigProfileSettings().getHeartbeatInterval();
            return new BootResult(localSmartChargingManager.getCurrentTime(), heartBeat, heartbeatinterval);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void firmwareStatus(FirmwareStatus status, String location, String chargeBoxIdentity) {
        try {
            // The status goes to the backend first; only if that succeeds does the manager run its
            // slave firmware check with this identity and status.
            localSmartChargingManager.find(chargeBoxIdentity).getOcppToBackend().sendFirmwareStatus(status, location, true);
            localSmartChargingManager.checkSlaveFirmwareStatuses(chargeBoxIdentity, status);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void diagnosticsStatus(DiagnosticsStatus status, String chargeBoxIdentity) {
        try {
            localSmartChargingManager.find(chargeBoxIdentity).getOcppToBackend().sendDiagnosticsStatus(status, true);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public ChargepointServerService.DatatransferResult datatransfer(String vendorId, String messageId, String data, String chargeBoxIdentity) {
        try {
            // The raw data string is wrapped in GenericDataTransferData, and the backend's
            // DatatransferResult is returned to the slave unchanged.
            return localSmartChargingManager.find(chargeBoxIdentity).getOcppToBackend().sendDataTransfer(vendorId, messageId, new GenericDataTransferData(data), null, true);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    // boot notification
    public BootResult boot(final String chargeBoxIdentity,
                           final String chargePointSerialNumber, final String chargeBoxSerialNumber,
                           final String chargePointModel, final String chargePointVendor,
                           final String firmwareVersion, final String iccid, final String imsi,
                           final String meterSerialNumber, final String meterType, final String from, final String ocppType) {
        try {
            // Read before any validation, so even a rejected boot tells the chargepoint its
            // heartbeat interval.
            int heartbeatinterval = this.localSmartChargingManager.getSettings().getConfigProfileSettings().getHeartbeatInterval();
            LOG.info("Proxy OCPP: heartbeat set to " + heartbeatinterval + "s for " + chargeBoxIdentity);
            // Example: an identity of "" receives REJECTED with that interval, and the manager is
            // never searched and creates no slave.
            if (chargeBoxIdentity == null || chargeBoxIdentity.isEmpty()) {
                return new BootResult(localSmartChargingManager.getCurrentTime(), RegistrationStatus.REJECTED, heartbeatinterval);
            }
            SlaveChargepoint cp = localSmartChargingManager.find(chargeBoxIdentity, false);
            if (cp == null) {
                // createInternSlave may return null, and the else branch below then rejects the
                // boot.
                cp = localSmartChargingManager.createInternSlave(chargeBoxIdentity, from, ocppType, null);
            }
            if (cp != null) {
                // The device data from the boot request is stored on the slave first, then the
                // transport details, and only after that does the slave boot.
                localSmartChargingManager.updateDataSlave(chargePointSerialNumber, chargeBoxSerialNumber, chargePointVendor, chargePointModel, firmwareVersion, iccid, imsi, meterSerialNumber, meterType, cp);
                localSmartChargingManager.updateFromService(from, ocppType, cp);
                RegistrationStatus boot = cp.boot();
                // An OFFLINE result schedules failure handling, but the caller still receives
                // OFFLINE in its BootResult.
                if (boot == RegistrationStatus.OFFLINE) {
                    failed(cp);
                }
                return new BootResult(localSmartChargingManager.getCurrentTime(), boot, heartbeatinterval);
            } else {
                return new BootResult(localSmartChargingManager.getCurrentTime(), RegistrationStatus.REJECTED, heartbeatinterval);
            }
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public Token authorize(String idTag, String chargeBoxIdentity) {
        try {
            return localSmartChargingManager.find(chargeBoxIdentity).authorize(idTag);
        } catch (Throwable t) {
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void webSocketClosed(String cpid) {
        // A null or empty id, or one the manager does not know, makes the close a no-op.
        if (cpid != null && !cpid.isEmpty())
        {
            SlaveChargepoint cp = localSmartChargingManager.find(cpid, false);
            if (cp != null){
                LOG.info("Closed websocket for " + cpid);
                // The slave is removed from the manager first and only then taken offline.
                this.localSmartChargingManager.removeChargepoint(cp);
                cp.goOffline();
            }
        }
    }

    @Override
    public boolean ping() {
        // ping returns true on every path; the pong is scheduled only when the master identity is
        // set and the manager finds a slave for it.
        if (masterCPID != null && !masterCPID.isEmpty()){
            SlaveChargepoint cp = localSmartChargingManager.find(masterCPID, false);
            if (cp != null){
                LOG.info("Proxy ping for " + masterCPID);
                // The pong runs 300 ms later on the server's scheduler; the cast to
                // ChargePointServer happens inside the task, so a server of another type fails
                // then rather than at scheduling.
                localSmartChargingManager.getServer().schedule(() -> {
                    ChargePointServer s = (ChargePointServer) this.localSmartChargingManager.getServer();
                    IOCPP ocpp = s.getChargePoint().getOcpp();
                    // Only an OCPP link that also implements IPongHandler receives pong; any other
                    // link is left untouched.
                    if (ocpp instanceof IPongHandler){
                        ((IPongHandler)ocpp).pong();
                    }
                }, 300, TimeUnit.MILLISECONDS);
            }
        }
        return true;
    }

    @Override
    public GenericStatus signCertificate(String chargeBoxIdentity, String CertificateSigningRequest) {
        try{
            // The identity serves both to find the slave and as the first argument of its
            // signCertificate call.
            return localSmartChargingManager.find(chargeBoxIdentity).signCertificate(chargeBoxIdentity, CertificateSigningRequest);
        } catch (Throwable t){
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void securityEventNotification(String chargeBoxIdentity, String type, String techInfo) {
        try{
            localSmartChargingManager.find(chargeBoxIdentity).securityEventNotification(type, techInfo);
        } catch (Throwable t){
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void signedFirmwareStatusNotification(String chargeBoxIdentity, SignedFirmwareStatus status, int requestId) {
        try{
            // The signed firmware status is converted to a FirmwareStatus through its string value
            // before the slave forwards it.
            localSmartChargingManager.find(chargeBoxIdentity).sendSignedFirmwareStatus(FirmwareStatus.fromValue(status.value()), requestId);
        } catch (Throwable t){
            failed(chargeBoxIdentity);
            throw t;
        }
    }

    @Override
    public void logStatusNotification(String chargeBoxIdentity, UploadLogStatus status, Integer requestId) {
        try{
            // Status and request id are passed on unchanged; requestId is a boxed Integer and may
            // be null.
            localSmartChargingManager.find(chargeBoxIdentity).sendLogStatus(status, requestId);
        } catch (Throwable t){
            failed(chargeBoxIdentity);
            throw t;
        }
    }
}
