/*
 * Tracks one charge point attached to the local smart-charging manager and forwards its OCPP
 * traffic to the backend through the IOCPP set with setOcppToBackend. Traffic covers boot,
 * heartbeat, authorize, transactions, status, meter values, security and firmware messages.
 * Commands toward the charge point go through the IChargepointServerService, whose getter throws
 * while the box is offline. Transaction bookkeeping, weights and power-schedule recalculation
 * belong to the LocalSmartChargingManager. Whether OCPP start and stop update the manager's store
 * depends on the smart-extensions flag; when the flag is on, a separate charging-needs path
 * records transactions instead. Phase offset, max current and the extensions flag are persisted to
 * profile settings and re-read by listeners that registerListeners installs after construction,
 * while connectors are created lazily the first time an id is referenced.
 */
package com.solravel.lccl.smart.local.model;

import com.solravel.lccl.AbstractServer;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.FirmwareStatus;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IJOCPP;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.security.SecurityEventType;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EPhase;
import com.solravel.lccl.smart.SmartProfile;
import com.solravel.lccl.smart.local.LocalSmartChargingManager;
import com.solravel.lccl.smart.local.data.ChargepointData;
import com.solravel.lccl.smart.local.data.ConnectorData;
import com.solravel.lccl.smart.local.service.LocalChargepointServerService;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.AuthorizationList;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.transaction.DataChargeTransaction;
import com.solravel.lccl.transaction.EChargingStatusCode;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.transaction.flow.schedule.ScheduleSection;
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;
import com.solravel.lccl2.settings.api.ISettingsEvent;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.solravel.ws.chargepoint16.MessageTrigger;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Implements IOcppChargepoint for a remote box; equality and hashing use only the charge box
 * identity, so two instances for the same box are interchangeable in sets and maps.
 */
public class SlaveChargepoint implements IOcppChargepoint {
    private final String chargeBoxIdentity;

    /**
     * Holds meter values reported without a connector; it is only updated when the smart
     * extensions are off.
     */
    private final IProxyOcpp.LatestMeterValues latestMeterValues = new IProxyOcpp.LatestMeterValues(null, null);
    /**
     * Copy-on-write lets the many unsynchronized scans below run while findOrCreate adds
     * connectors under the object lock; every public getter hands out a copy.
     */
    private final List<SlaveConnector> connectors = new CopyOnWriteArrayList<>();
    private final AuthorizationList authorizationList;
    protected final LocalSmartChargingManager localSmartChargingManager;
    protected IChargepointServerService chargepointService;
    private final Logger log;
    /**
     * Selects both the transaction path (OCPP start/stop versus charging-needs status) and the
     * wire format used by sendLimit; kept in sync with the profile settings by its setter and
     * listener.
     */
    private boolean supportSolravelSmartExtensions = true;
    /**
     * Address of the charge point as last given to setEndpoint; volatile because createData may
     * read it from another thread.
     */
    private volatile String from;
    /**
     * Must be set before boot, transactions, status forwarding, createData or isMaster are used,
     * since those dereference it directly.
     */
    private IOCPP ocppToBackend;
    /**
     * Most recent charging-needs response, or null; volatile so readers take one consistent
     * snapshot.
     */
    private transient volatile ChargingNeedsStatusResponse latestChargingNeedsStatusResponse;
    /**
     * Status from the previous charging-needs response, used only to detect a status change that
     * should trigger a power-schedule recalculation.
     */
    private ChargePointStatus oldState = null;

    private ChargePointErrorCode errorCode;
    private ChargePointStatus status;
    /**
     * Time of the last accepted chargepoint-level status; older updates are rejected against it.
     */
    private Date lastestStatusUpdate;
    /**
     * Server uptime at the last accepted boot or heartbeat; stays 0 until one is accepted.
     */
    private long lastestHeartbeat = 0;

    private String chargePointSerialNumber;
    private String chargeBoxSerialNumber;
    private String chargePointVendor;
    private String chargePointModel;
    private String firmwareVersion;
    private String iccid;
    private String imsi;
    private String meterSerialNumber;
    private String meterType;
    /**
     * Starts as the manager's default per charge point on three phases and may be replaced by
     * settings or by a charging-needs response.
     */
    private Current maxCurrent;

    /**
     * Per-charge-point phase offset, persisted under this box's identity so the listener can
     * restore it.
     */
    private int switchedPhasesOfConnectorOffset = 0;
    /**
     * Starts OFFLINE until the setter reports otherwise.
     */
    private volatile RegistrationStatus toSlaveCommunicationStatus = RegistrationStatus.OFFLINE;
    private FirmwareStatus firmwareStatus = FirmwareStatus.IDLE;

    /**
     * The logger name is derived from the identity so each box logs separately. A null service is
     * rejected with IllegalArgumentException. The authorization list lives in storeDir and is
     * primed from the manager's settings. Listeners are not installed here; registerListeners must
     * be called afterwards.
     */
    public SlaveChargepoint(LocalSmartChargingManager localSmartChargingManager, String chargeBoxIdentity, IChargepointServerService chargepointService, File storeDir) {
        this.log = Logger.getLogger("slavechargepoint." + chargeBoxIdentity);
        this.localSmartChargingManager = localSmartChargingManager;

        this.chargeBoxIdentity = chargeBoxIdentity;
        if (chargepointService == null) throw new IllegalArgumentException();
        this.chargepointService = chargepointService;
        authorizationList = new AuthorizationList(storeDir);
        authorizationList.updateFromSettings(this.localSmartChargingManager.getSettings());
        maxCurrent = new Current(this.localSmartChargingManager.getDefaultMaxCurrentPerChargepoint(), EPhase.PHASE3);
    }

    /**
     * Installs the three settings listeners on the settings of the service held at call time; each
     * listener re-reads its value for this identity whenever the matching setting changes.
     */
    public void registerListeners() {
        registerSwitchedPhasesOfConnectorOffsetListener();
        registerSetMaxCurrentListener();
        registerSetSupportSolravelSmartExtensionsListener();
    }


    /**
     * Maps a raw OCPP error string to the enum: null stays null, and any failure of fromValue (for
     * example an unknown string) degrades to OTHER_ERROR instead of propagating.
     */
    public static ChargePointErrorCode createErrorCode(String code) {
        if (code == null) return null;
        try {
            return ChargePointErrorCode.fromValue(code);
        } catch (Throwable e) {
            return ChargePointErrorCode.OTHER_ERROR;
        }
    }

    public RegistrationStatus getToSlaveCommunicationStatus() {
        return toSlaveCommunicationStatus;
    }

    /**
     * Only a real change is logged and stored, so repeated reports of the same status stay silent.
     */
    public void setToSlaveCommunicationStatus(RegistrationStatus toSlaveCommunicationStatus) {
        if (this.toSlaveCommunicationStatus != toSlaveCommunicationStatus) {
            log.info("Slave communication status changed from " + this.toSlaveCommunicationStatus + " to " + toSlaveCommunicationStatus);
            this.toSlaveCommunicationStatus = toSlaveCommunicationStatus;
        }
    }

    /**
     * Builds a detached snapshot for callers outside this object; each connector contributes its
     * own data object. The iccid and imsi copied here are the stored fields, not what getIccid and
     * getImsi return. The master flag and OCPP status come from the backend link, which must
     * already be set.
     */
    public final ChargepointData createData() {
        ChargepointData data = new ChargepointData();
        data.setChargeBoxSerialNumber(chargeBoxSerialNumber);
        data.setChargeBoxIdentity(chargeBoxIdentity);
        data.setChargePointModel(chargePointModel);
        data.setChargePointSerialNumber(chargePointSerialNumber);
        data.setChargePointVendor(chargePointVendor);
        data.setErrorCode(errorCode);
        data.setFirmwareVersion(firmwareVersion);
        data.setIccid(iccid);
        data.setImsi(imsi);
        data.setLastestStatusUpdate(lastestStatusUpdate);
        data.setMeterSerialNumber(meterSerialNumber);
        data.setMeterType(meterType);
        data.setMaxCurrent(maxCurrent);
        data.setStatus(status);
        data.setSwitchedPhasesOfConnectorOffset(switchedPhasesOfConnectorOffset);
        data.setErrorCode(errorCode);
        data.setLastestStatusUpdate(lastestStatusUpdate);
        data.setMaxCurrent(maxCurrent);
        data.setFrom(from);
        data.setToSlaveCommunicationStatus(toSlaveCommunicationStatus);
        // Reads the type from the current charge point service, which must not be null here.
        data.setOcppType(getCpEndpointType());

        List<ConnectorData> cons = new ArrayList<>();
        for (SlaveConnector con : connectors) {
            cons.add(con.createData());
        }
        data.setConnectors(cons);
        data.setSupportSolravelSmartExtensions(supportSolravelSmartExtensions);
        data.setLatestChargingNeedsStatusResponse(latestChargingNeedsStatusResponse);
        data.setMaster(getOcppToBackend().isMaster());
        data.setOcppStatus(getOcppToBackend().getRegistrationStatus());
        return data;
    }

    public int getSwitchedPhasesOfConnectorOffset() {
        return switchedPhasesOfConnectorOffset;
    }

    /**
     * Updates the field first, then persists the value under this box's identity so the settings
     * listener and later restarts see the same offset.
     */
    public void setSwitchedPhasesOfConnectorOffset(int switchedPhasesOfConnectorOffset) {
        this.switchedPhasesOfConnectorOffset = switchedPhasesOfConnectorOffset;

        Settings settings = this.chargepointService.getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsPhaseOffset(this.getChargeBoxIdentity(), switchedPhasesOfConnectorOffset);
    }

    /**
     * The event payload is ignored; the current value is always read back from the profile
     * settings for this identity.
     */
    private void privateSetSwitchedPhasesOfConnectorOffset(ISettingsEvent event) {
        this.switchedPhasesOfConnectorOffset = this.chargepointService.getSettings().getConfigProfileSettings().getSmartMasterCpsPhaseOffset(this.getChargeBoxIdentity());
    }

    private void registerSwitchedPhasesOfConnectorOffsetListener() {
        this.chargepointService.getSettings().getConfigProfileSettings().addSmartMasterCpsPhaseOffsetChangeListener(this::privateSetSwitchedPhasesOfConnectorOffset);
    }

    public ChargePointErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ChargePointErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getChargePointSerialNumber() {
        return chargePointSerialNumber;
    }

    public void setChargePointSerialNumber(String chargePointSerialNumber) {
        this.chargePointSerialNumber = chargePointSerialNumber;
    }

    public String getChargeBoxSerialNumber() {
        return chargeBoxSerialNumber;
    }

    public void setChargeBoxSerialNumber(String chargeBoxSerialNumber) {
        this.chargeBoxSerialNumber = chargeBoxSerialNumber;
    }

    public String getChargePointVendor() {
        return chargePointVendor;
    }

    public void setChargePointVendor(String chargePointVendor) {
        this.chargePointVendor = chargePointVendor;
    }

    public String getChargePointModel() {
        return chargePointModel;
    }

    public void setChargePointModel(String chargePointModel) {
        this.chargePointModel = chargePointModel;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public FirmwareStatus getFirmwareStatus() {
        return firmwareStatus;
    }

    public void setFirmwareStatus(FirmwareStatus status) {
        this.firmwareStatus = status;
    }

    /**
     * Ignores the field set by setIccid: under a mocked server it returns an empty string,
     * otherwise it asks the local server's network configurator.
     */
    @Override
    public String getIccid() {
        if (AbstractServer.isMocked()) {
            return "";
        }
        return localSmartChargingManager.getServer().getNetworkConfigurator().getICCID();
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    /**
     * Same rule as getIccid: empty when mocked, otherwise the network configurator's IMSI, not the
     * stored field.
     */
    @Override
    public String getImsi() {
        if (AbstractServer.isMocked()) {
            return "";
        }
        return localSmartChargingManager.getServer().getNetworkConfigurator().getIMSI();
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    @Override
    public String getMeterSerialNumber() {
        return meterSerialNumber;
    }

    public void setMeterSerialNumber(String meterSerialNumber) {
        this.meterSerialNumber = meterSerialNumber;
    }

    @Override
    public String getMeterType() {
        return meterType;
    }

    public void setMeterType(String meterType) {
        this.meterType = meterType;
    }


    /**
     * Null or blank tags yield null. Otherwise the list is searched for this tag on this box. An
     * unknown tag gets a BLOCKED placeholder whose expiry is the clock time plus 1000·60·60·24 =
     * 86,400,000 ms, one day. The placeholder is returned but not added to the list.
     */
    public Token findOrCreateToken(String idTag) {
        if (idTag == null || idTag.trim().isEmpty()) return null;

        Token t = authorizationList.lookUpToken(idTag, chargeBoxIdentity);
        if (t == null) {
            // unknown token: create a blocked placeholder that expires after one day
            t = new Token();
            t.setTokenCode(idTag);
            t.setParentCode(null);
            t.setExpirationDate(new Date(
                    localSmartChargingManager.getServer().getClock().getCurrentDateTime() + 1000L * 60 * 60 * 24));
            t.setTokenStatusCode(TokenStatusCode.BLOCKED);
        }
        return t;
    }

    public String getChargeBoxIdentity() {
        return chargeBoxIdentity;
    }

    /**
     * Throws IllegalStateException when the service is missing or reports this box offline, so
     * every command method that calls it fails fast for an offline charge point.
     */
    public IChargepointServerService getChargepointService() {
        if (chargepointService == null || !chargepointService.isOnline(chargeBoxIdentity)) {
            throw new IllegalStateException("Chargepoint '" + chargeBoxIdentity + "' is not online ");
        }
        return chargepointService;
    }

    /**
     * Checks only that a service object exists, not that the box is online.
     */
    public boolean isClientServiceInitialized() {
        return chargepointService != null;
    }

    public IOCPP getOcppToBackend() {
        return ocppToBackend;
    }

    public void setOcppToBackend(IOCPP ocppToBackend) {
        this.ocppToBackend = ocppToBackend;
    }

    /**
     * Null and 0 both return null, because connector 0 denotes the charge point itself; other ids
     * are found by a linear scan.
     */
    public IOcppConnector getConnector(Integer connID) {
        if (connID == null || connID == 0) return null;
        for (SlaveConnector c : connectors) {
            if (c.getID() == connID) return c;
        }
        return null;
    }


    public List<SlaveConnector> getConnectors() {
        return new ArrayList<>(connectors);
    }

    public AuthorizationList getAuthorizationList() {
        return authorizationList;
    }


    /**
     * Two paths. A transaction already known to a connector or the store is completed, sent to the
     * backend and detached from its connector. An unknown id is reconstructed from the store or
     * created fresh so the stop can still be forwarded. In both cases the token returned is the
     * backend's answer.
     */
    public Token stopTransaction(int transactionId, String idTag, int meterStop, Date stop, EStopReason reason) {
        final DataChargeTransaction trans = (DataChargeTransaction) findTransaction(transactionId);
        if (trans != null) {
            trans.setMeterStop(meterStop);
            trans.setStopDate(stop);
            trans.setStopReason(reason);
            trans.setStopToken(findOrCreateToken(idTag));

            // The backend is contacted before any local cleanup, so the returned token reflects
            // the backend's verdict on the stop.
            Token token = getOcppToBackend().stopTransaction(trans, true);


            updateTokenFromOCPPAsync(token, trans.getId());

            // Clearing the calculated needs and the single-phase flag resets the connector so the
            // next session starts from scratch.
            SlaveConnector conn = findOrCreate(trans.getConnector());
            if (conn != null) {
                conn.removeDoneTransaction(trans);
            }

            conn.setCalculatedChargingNeeds(null);
            conn.setEVOnlySupportsSinglePhaseCharge(null);

            // With the extensions off this method owns the bookkeeping: weights reset, the store
            // is closed, and recalculation runs 3 seconds later rather than immediately.
            if (!supportSolravelSmartExtensions) {
                localSmartChargingManager.resetWeights(null);
                localSmartChargingManager.getChargeTransactionStore().stopTransaction(trans);
                localSmartChargingManager.getServer().schedule(new Runnable() {
                    @Override
                    public void run() {
                        localSmartChargingManager.recalculatePowerScheduleAsync();
                    }
                }, 3, TimeUnit.SECONDS);
            }

            return token;
        } else {
            // Reached when no connector holds the id; the store is consulted again, and failing
            // that a transaction with a fresh internal id is built.
            DataChargeTransaction t = localSmartChargingManager.getChargeTransactionStore().findTransaction(chargeBoxIdentity, transactionId);
            if (t == null) {
                // a transaction that was never seen is being stopped:
                // just create a new transaction and accept everything.
                t = new DataChargeTransaction(localSmartChargingManager.getUniqueIDCreator().getNewID());
            }
            // The OCPP transaction id from the charge point overrides whatever id the stored or
            // new transaction carried.
            t.setId(transactionId);
            t.setChargepointIdentity(chargeBoxIdentity);

            // -1 marks a connector that could not be determined.
            if (t.getConnector() == null) t.setConnector(-1);

            // A missing start makes the transaction zero-length, starting and stopping at the
            // given stop time.
            if (t.getStartDate() == null) t.setStartDate(stop);
            t.setStopDate(stop);
            t.setMeterStop(meterStop);


            t.setStopReason(reason);

            Token token = findOrCreateToken(idTag);
            // An existing start token is kept; only a transaction without one takes the stop tag
            // as its start token too.
            if (t.getToken() == null) {
                t.setToken(token);
            }
            t.setStopToken(token);

            // Here the store is updated before the backend call, whereas the known-transaction
            // path updates it after.
            if (!supportSolravelSmartExtensions) {
                localSmartChargingManager.getChargeTransactionStore().stopTransaction(t);
            }


            Token tokenRet = getOcppToBackend().stopTransaction(t, true);

            updateTokenFromOCPPAsync(token, t.getId());


            return tokenRet;
        }
    }

    /**
     * Closes a transaction on the charging-needs path without contacting the backend. A null
     * transaction does nothing. Energy is the stop reading minus the start reading when the start
     * is known: start 1000 Wh and wh 4500 give 3500 Wh. The stop time comes from the manager and
     * the start token doubles as stop token. The store is always updated, and weights plus
     * schedule are recalculated 3 seconds later whatever the extensions flag is.
     */
    public void stopChargingNeedsStatusTransaction(DataChargeTransaction trans, int wh) {
        if (trans != null) {
            trans.setMeterStop(wh);

            if (trans.getMeterStart() != null) {
                trans.setCurrentEnergyAmount(wh - trans.getMeterStart());
            }
            trans.setStopDate(localSmartChargingManager.getCurrentTime());
            trans.setStopToken(trans.getToken());

            SlaveConnector conn = findOrCreate(trans.getConnector());
            if (conn != null) {
                conn.removeDoneTransaction(trans);
            }


            conn.setCalculatedChargingNeeds(null);
            conn.setEVOnlySupportsSinglePhaseCharge(null);

            localSmartChargingManager.getChargeTransactionStore().stopTransaction(trans);

            localSmartChargingManager.getServer().schedule(new Runnable() {
                @Override
                public void run() {
                    localSmartChargingManager.resetWeights(null);
                    localSmartChargingManager.recalculatePowerScheduleAsync();
                }
            }, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Active transactions on connectors are searched first. A stored transaction is returned only
     * if it names a connector. If it is still open, it is re-attached to that connector, which is
     * created if needed, so later lookups find it there. Null ids and store entries without a
     * connector give null.
     */
    private IOcppTransaction findTransaction(Integer transactionId) {
        if (transactionId == null) return null;
        for (SlaveConnector con : connectors) {
            IOcppTransaction t = con.findTransaction(transactionId);
            if (t != null) return t;
        }
        DataChargeTransaction trans = localSmartChargingManager.getChargeTransactionStore().findTransaction(chargeBoxIdentity, transactionId);
        if (trans != null && trans.getConnector() != null) {
            if (trans.getStopDate() == null) {
                SlaveConnector con = findOrCreate(trans.getConnector());
                con.addTransaction(trans);
            }
            return trans;
        }
        return null;
    }

    /**
     * A fresh internal id is assigned, the backend is asked to start, and the OCPP id it returns
     * replaces the transaction id. The connector is looked up or created in every case, but only
     * with the extensions off does this method store the transaction, attach it, reset weights and
     * recalculate. The backend result is returned either way.
     */
    public IProxyOcpp.StartTransactionResult startTransaction(int connectorId, String idTag, final int meterStart, Date start, Integer reservationId) {
        final DataChargeTransaction trans = new DataChargeTransaction(localSmartChargingManager.getUniqueIDCreator().getNewID());
        trans.setConnector(connectorId);
        trans.setStartDate(start);
        final Token token = findOrCreateToken(idTag);

        trans.setToken(token);
        trans.setMeterStart(meterStart);
        trans.setReservationID(reservationId);
        trans.setStatus(EChargingStatusCode.CHARGING);
        trans.setChargepointIdentity(chargeBoxIdentity);


        IProxyOcpp.StartTransactionResult result = getOcppToBackend().startTransaction(trans, true);
        trans.setId(result.getTransID());

        // findOrCreate returns null for ids of 0 or less, so this path expects a positive
        // connector id.
        SlaveConnector conn = findOrCreate(connectorId);

        if (!supportSolravelSmartExtensions) {
            // Storing runs on the low-priority executor, so the store may not yet contain the
            // transaction when this method returns.
            localSmartChargingManager.getServer().executeLow(new Runnable() {
                @Override
                public void run() {
                    localSmartChargingManager.getChargeTransactionStore().startTransaction(trans);
                }
            });

            conn.addTransaction(trans);


            // Weights are reset for this connector before recalculation so the new session is
            // taken into account.
            localSmartChargingManager.resetWeights(conn);

            conn.setCalculatedChargingNeeds(null);
            conn.setEVOnlySupportsSinglePhaseCharge(null);

            localSmartChargingManager.getServer().executeLow(new Runnable() {
                @Override
                public void run() {
                    updateTokenFromOCPPAsync(token, trans.getId());
                }
            });

            localSmartChargingManager.recalculatePowerScheduleAsync();
        }

        return result;
    }

    /**
     * Starts a transaction on the charging-needs path: the caller supplies the internal id and the
     * connector object, the start time comes from the manager, and nothing is sent to the backend.
     * The store write is asynchronous while the connector is updated at once, then weights are
     * reset and the schedule recalculated.
     */
    public void startChargingNeedsStatusTransaction(int connectorID, final int meterStart, Long privateTransactionID, Integer transactionID, String idTag, SlaveConnector slaveConnector) {
        final DataChargeTransaction trans = new DataChargeTransaction(privateTransactionID);
        trans.setConnector(connectorID);
        trans.setStartDate(localSmartChargingManager.getCurrentTime());
        Token token = findOrCreateToken(idTag);


        trans.setToken(token);
        trans.setMeterStart(meterStart);
        trans.setReservationID(null);
        trans.setStatus(EChargingStatusCode.CHARGING);
        trans.setChargepointIdentity(chargeBoxIdentity);

        localSmartChargingManager.getServer().executeLow(new Runnable() {
            @Override
            public void run() {
                localSmartChargingManager.getChargeTransactionStore().startTransaction(trans);
            }
        });


        slaveConnector.addTransaction(trans);
        slaveConnector.setCalculatedChargingNeeds(null);
        slaveConnector.setEVOnlySupportsSinglePhaseCharge(null);

        localSmartChargingManager.resetWeights(slaveConnector);

        localSmartChargingManager.recalculatePowerScheduleAsync();
    }


    /**
     * Runs the backend authorize on the job scheduler and waits at most the configured auth
     * timeout in seconds. A failure inside the task, an interrupt or a timeout all yield null, so
     * callers must treat null as "no answer". A timed-out task is not cancelled and may still
     * finish later.
     */
    public Token authorize(final String idTag) {
        log.info("Authorizing token " + idTag);

        Future<Token> future = localSmartChargingManager.getServer().getJobScheduleManager().submitCallable(new Callable<Token>() {
            @Override
            public Token call() throws Exception {
                try {
                    log.info("authorize " + idTag + " on " + ocppToBackend.getClass().getSimpleName() + " with state " + ocppToBackend.getRegistrationStatus());
                    Token t = ocppToBackend.authorize(idTag, chargeBoxIdentity);
                    if (t != null) {
                        updateTokenFromOCPPAsync(t, -1);
                    }
                    log.info("authorize result " + t);
                    return t;
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "Unable to authorize on backend.", t);
                    return null;
                }
            }
        });
        try {
            Token ret = future.get(localSmartChargingManager.getServer().getConfigProfileSettings().getAuthCommandTimeout(), TimeUnit.SECONDS);
            log.info("Authorized token " + idTag + " result: " + ret);
            return ret;
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            log.log(Level.SEVERE, "unable to authorize in a timely manner", e);
            return null;
        }
    }

    /**
     * Connector null or 0 updates the chargepoint-level state. The update is accepted when no
     * earlier one exists, the date is null, or the date is strictly later. A null date is stamped
     * with the manager's current time. Example: stored 10:00:05, incoming 10:00:02, so local state
     * is kept. Forwarding to the backend happens regardless of that check.
     */
    public void notifyStatus(Integer connectorId, ChargePointErrorCode errorCode, ChargePointStatus status, String info, Date date, String vendorId, String vendorErrorCode) {
        if (connectorId == null || connectorId == 0) {
            // chargepoint-level status update
            if (lastestStatusUpdate == null || date == null || lastestStatusUpdate.before(date)) {
                this.status = status;
                this.errorCode = errorCode;
                this.lastestStatusUpdate = date == null ? localSmartChargingManager.getCurrentTime() : date;
            }
        } else {
            SlaveConnector con = findOrCreate(connectorId);
            if (con != null) {
                con.notifyStatus(errorCode, status, info, date, vendorId, vendorErrorCode);
            }
        }
        // Forwarding requires both error code and status; a null connector id is sent as 0.
        if (!(errorCode == null || status == null)) {
            if (connectorId == null) connectorId = 0;
            getOcppToBackend().notifyStatus(connectorId, errorCode, status, info, date, vendorId, vendorErrorCode);
        }
    }


    /**
     * Double-checked creation: the unlocked scan serves the common case, and the re-check under
     * the object lock stops two threads from both adding a connector with the same id. Ids of 0 or
     * less, and null, yield null.
     */
    private SlaveConnector findOrCreate(Integer connectorId) {
        SlaveConnector con = (SlaveConnector) getConnector(connectorId);
        if (con == null) {
            synchronized (this) {
                con = (SlaveConnector) getConnector(connectorId);
                if (con == null) {
                    con = createConnector(connectorId);
                }
            }
        }
        return con;
    }

    /**
     * The manager builds the connector and it is published in the list immediately. Configuration
     * runs afterwards on the server executor, so the caller may use the connector before configure
     * completes; configuration errors are only logged.
     */
    private SlaveConnector createConnector(Integer connectorId) {
        if (!(connectorId == null || connectorId <= 0)) {
            final SlaveConnector con = localSmartChargingManager.createInternSlaveConnector(this, connectorId);
            connectors.add(con);
            localSmartChargingManager.getServer().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        localSmartChargingManager.configure(SlaveChargepoint.this, con);
                    } catch (Throwable t) {
                        log.log(Level.SEVERE, "", t);
                    }
                }
            });
            return con;
        }
        return null;
    }


    public String getFrom() {
        return from;
    }

    public String getCpEndpointType() {
        return chargepointService.getType();
    }

    /**
     * The existing service is kept when its type already matches ocppType or it is one of the two
     * local service classes; only its endpoint URL is updated then. Otherwise the old service is
     * closed if it is Closeable, with close errors logged, and the manager creates a replacement
     * for this identity before the endpoint is set.
     */
    public void setEndpoint(String from, String serverLocation, Settings setttings, String ocppType, LocalSmartChargingManager manager) {

        this.from = from;

        log.info("Setting endpoint: from=" + from + ", cpservice=" + chargepointService.getType() + " (" + chargepointService + ")");

        if (chargepointService != null && (chargepointService.getType().equals(ocppType) || (chargepointService instanceof LocalChargepointServerService || chargepointService instanceof ChargepointServerService))) {
            // the current service can be kept, only its endpoint is updated
            log.info("OCPP type unchanged or irrelevant");
            chargepointService.setEndpointURL(from, setttings, serverLocation, chargeBoxIdentity);
        } else {
            // the type changed, so a new chargepoint service is needed
            log.info("OCPP type has been changed to " + ocppType + ", changing cpservice to reflect this");
            if (chargepointService instanceof Closeable) {
                try {
                    ((Closeable) chargepointService).close();
                } catch (Throwable t) {
                    log.log(Level.SEVERE, "", t);
                }
            }
            chargepointService = manager.createChargepointService(chargeBoxIdentity, from, ocppType);
            chargepointService.setEndpointURL(from, setttings, serverLocation, chargeBoxIdentity);
        }
        log.info("Done setting endpoint");
    }

    public Current getMaxCurrent() {
        return maxCurrent;
    }

    /**
     * Delegates so that both the field and the persisted settings are updated together.
     */
    public void setMaxCurrent(Current maxCurrent) {
        setMaxCurrent(maxCurrent.getCurrent(), maxCurrent.getPhases());
    }

    /**
     * Replaces the field and then persists current and phase value under this box's identity; the
     * phase must not be null because its value is read.
     */
    public void setMaxCurrent(Double current, EPhase phase) {
        maxCurrent = new Current(current, phase);

        Settings settings = this.chargepointService.getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsCurrentMax(this.getChargeBoxIdentity(), current);
        profile.setSmartMasterCpsPhase(this.getChargeBoxIdentity(), phase.getValue());
    }

    /**
     * Re-reads current and phase for this identity. If no max current exists yet, missing settings
     * fall back to the manager default and three phases. Then each present setting replaces its
     * part of maxCurrent when the comparison finds a difference, keeping the other part, so a
     * phase-only change keeps the current.
     */
    private void privateSetMaxCurrent(ISettingsEvent event) {
        Settings settings = this.chargepointService.getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        Double current = profile.getSmartMasterCpsCurrentMax(this.getChargeBoxIdentity());
        EPhase phase = EPhase.fromValue(profile.getSmartMasterCpsPhase(this.getChargeBoxIdentity()));

        // if the max current has not been set yet, initialise it from the settings, falling back to defaults
        if (maxCurrent == null) {
            if (current == null) {
                current = localSmartChargingManager.getDefaultMaxCurrentPerChargepoint();
            }
            if (phase == null) {
                phase = EPhase.PHASE3;
            }
            maxCurrent = new Current(current, phase);
        }

        if (current != null && maxCurrent.getCurrent() != current) {
            maxCurrent = new Current(current, maxCurrent.getPhases());
        }
        if (phase != null && maxCurrent.getPhases() != phase) {
            maxCurrent = new Current(maxCurrent.getCurrent(), phase);
        }
    }

    /**
     * One listener handles both the current-max and the phase setting, so a change to either
     * re-runs privateSetMaxCurrent.
     */
    private void registerSetMaxCurrentListener() {
        this.chargepointService.getSettings().getConfigProfileSettings().linkEventToSmartMasterCpsCurrentMaxChange().linkEventToSmartMasterCpsPhaseChange().addEventListener(this::privateSetMaxCurrent);
    }

    @Override
    public String getIdentity() {
        return chargeBoxIdentity;
    }

    @Override
    public String getBoxSerialNumber() {
        return chargeBoxSerialNumber;
    }

    @Override
    public String getModel() {
        return chargePointModel;
    }

    @Override
    public String getSerialNumber() {
        return chargePointSerialNumber;
    }

    @Override
    public String getVendor() {
        return chargePointVendor;
    }

    @Override
    public String getVersion() {
        return firmwareVersion;
    }

    /**
     * Boxes the int so the null/0 rules of the Integer overload apply.
     */
    @Override
    public IOcppConnector getConnector(int connectorId) {
        return getConnector(Integer.valueOf(connectorId));
    }

    @Override
    public List<IOcppConnector> getIOcppConnectors() {
        return new ArrayList<>(connectors);
    }

    @Override
    public void updateTokenFromOCPPAsync(Token t, int transactionId) {

    }

    @Override
    public ChargepointServerService.Status changeAvailability(boolean on, Integer conn) {
        return ChargepointServerService.Status.ACCEPTED;
    }

    @Override
    public String getConnectorVersions() {
        return "";
    }

    /**
     * Only delegates to the manager's asynchronous recalculation.
     */
    @Override
    public void activatePowerScheduleRecalculateInOfflineMode() {
        localSmartChargingManager.recalculatePowerScheduleAsync();
    }

    /**
     * True as soon as any connector reports a transaction in progress; false for a box with no
     * connectors.
     */
    @Override
    public boolean isTransactionInProgres() {
        for (SlaveConnector c : connectors) {
            if (c.isTransactionInProgres()) return true;
        }
        return false;
    }

    /**
     * Passes the internal id and the OCPP id to the connector, creating it first if needed; ids of
     * 0 or less do nothing.
     */
    @Override
    public void updateTransactionFromOCPP(Long privateID, int transactionId, int connectorID) {
        SlaveConnector con = findOrCreate(connectorID);
        if (con != null) {
            con.updateTransactionFromOCPP(privateID, transactionId);
        }
    }

    /**
     * The local cache is cleared first; the remote clear then throws if the box is offline,
     * leaving only the local part done.
     */
    public void clearCache() {
        authorizationList.clearCache();
        getChargepointService().clearCache(chargeBoxIdentity);
    }

    /**
     * Sent as a vendor data transfer with message id clearAllProfiles and empty data; throws if
     * the box is offline.
     */
    public void clearAllProfiles() {
        getChargepointService().dataTransfer("clearAllProfiles", "com.solravel", "", chargeBoxIdentity);
    }

    /**
     * With the extensions off, values update the connector or, when the connector is null, the
     * chargepoint-level snapshot. If the filter setting is on, the caller's list is edited in
     * place: sampled values whose measurand is neither energy import nor export register are
     * removed, null measurands stay, and meter values left empty are dropped. Example: Power plus
     * Energy import keeps only Energy; Voltage alone removes the entry. Only a non-empty remainder
     * is sent to the backend.
     */
    public void meterValues(SlaveConnector connector, List<IProxyOcpp.MeterValue> meters, Integer transactionId) {
        if (!supportSolravelSmartExtensions) {
            if (connector != null) {
                // only update the values for the connector that has changed...
                connector.meterValues(meters, transactionId);
            } else {

                // chargepoint-level meter values are updated here.
                meterValues(meters);

            }
        }

        if (localSmartChargingManager.getSettings().getConfigProfileSettings().isSmartLocalFilterMetervalues()) {
            // keep only the energy register values (and values without a measurand)
            Iterator<IProxyOcpp.MeterValue> it = meters.iterator();
            while (it.hasNext()) {
                IProxyOcpp.MeterValue next = it.next();
                List<IProxyOcpp.SampledValue> sampledValue = next.getSampledValue();
                Iterator<IProxyOcpp.SampledValue> it2 = sampledValue.iterator();
                while (it2.hasNext()) {
                    IProxyOcpp.SampledValue n = it2.next();
                    if (n.getMeasurand() != null && n.getMeasurand() != Measurand.ENERGY_ACTIVE_IMPORT_REGISTER && n.getMeasurand() != Measurand.ENERGY_ACTIVE_EXPORT_REGISTER) {
                        it2.remove();
                    }
                }
                if (sampledValue.isEmpty()) {
                    it.remove();
                }
            }
        }
        if (!meters.isEmpty()) {
            getOcppToBackend().meterValue(connector, new NoOpTransaction(transactionId), meters);
        }
    }

    private void meterValues(List<IProxyOcpp.MeterValue> meters) {
        latestMeterValues.update(meters);
    }


    /**
     * Chooses one of three wire formats. With protocol version at most 1.5 and extensions off, a
     * plain decimal current goes by data transfer, message id setMaxCurrentCon plus the connector
     * id. With extensions on, at any version, the limit goes as JSON under setPMaxCurrentCon plus
     * the id. Otherwise an OCPP charging profile is built. Data-transfer results count as success
     * only when ACCEPTED; throws if the box is offline.
     */
    public boolean sendLimit(final SlaveConnector slaveConnector, Current limit, DataChargeTransaction trans) throws IOException {
        log.info("Sending for connector " + slaveConnector.getID() + " limit " + limit + " for transaction " + trans);
        double version = getChargepointService().getVersion();
        if (version <= 1.5 && !isSupportSolravelSmartExtensions()) {
            ChargepointServerService.DatatransferResult result = getChargepointService().dataTransfer("setMaxCurrentCon" + slaveConnector.getID(), "com.solravel", IOUtils.DECIMALFORMAT.format(limit.getCurrent()), chargeBoxIdentity);
            return (result.getStatus() == ChargepointServerService.DataTransferStatus.ACCEPTED);
        } else {
            if (isSupportSolravelSmartExtensions()) {
                // use the new way to create profiles.
                ChargepointServerService.DatatransferResult result = getChargepointService().dataTransfer("setPMaxCurrentCon" + slaveConnector.getID(), "com.solravel", limit.serializeJSON(), chargeBoxIdentity);
                return (result.getStatus() == ChargepointServerService.DataTransferStatus.ACCEPTED);
            } else {
                // send the limit as an OCPP charging profile with a single schedule section
                SmartProfile smartprofile = new SmartProfile();
                if (slaveConnector != null) smartprofile.setConnectorID(slaveConnector.getID());
                smartprofile.setProfiles(new ArrayList<>());
                SmartProfile.Profile profile = new SmartProfile.Profile();
                // defaultTx is false only for a transaction whose id is still null. The profile id
                // is then 45 plus the connector id, otherwise 55 plus the connector id; connector
                // 2 gives 57 for the default profile and 47 for the transaction profile.
                boolean defaultTx = trans == null || trans.getId() != null;
                int profileID = (defaultTx ? 55 : 45) + slaveConnector.getID();
                profile.setProfileID(profileID);
                smartprofile.addProfile(profile);
                profile.setChargingProfileKind(SmartProfile.ChargingProfileKindType.RELATIVE);
                profile.setChargingProfilePurposeType(!defaultTx ? SmartProfile.ChargingProfilePurposeType.TX_PROFILE : SmartProfile.ChargingProfilePurposeType.TX_DEFAULT_PROFILE);

                profile.setTransactionID(defaultTx ? null : trans.getId());
                profile.setConnectorID(slaveConnector.getID());
                // Stack level 100 together with the purpose decides which profile wins on the
                // charge point.
                profile.setStackLevel(100);

                SmartProfile.ChargingSchedule chargingSchedule = new SmartProfile.ChargingSchedule();
                profile.setChargingSchedule(chargingSchedule);
                chargingSchedule.setChargingScheduleId(profileID);
                // The schedule start is placed 90·60·1000 = 5,400,000 ms, 90 minutes, before the
                // manager's current time.
                chargingSchedule.setStartSchedule(new Date((long) (localSmartChargingManager.getCurrentTime().getTime() - 90 * 60 * 1000D)));
                ArrayList<ScheduleSection<Current>> schedule = new ArrayList<>();

                // A single section beginning at offset 1 carries the limit, so the profile applies
                // one constant current.
                schedule.add(new ScheduleSection<>(1L, limit));
                chargingSchedule.setSchedule(new Schedule<Current>(schedule, profileID));

                return getChargepointService().addChargeProfile(smartprofile, chargeBoxIdentity);
            }
        }
    }

    /**
     * Appends without a duplicate check, unlike findOrCreate.
     */
    public void add(SlaveConnector connector) {
        connectors.add(connector);
    }

    /**
     * Triggers a status notification for the charge point (connector 0) and then each known
     * connector. The first failure, including the offline exception, ends the loop and is only
     * logged.
     */
    public void requestTriggerStatus() {
        try {
            getChargepointService().triggerMessage(MessageTrigger.STATUS_NOTIFICATION, 0, getChargeBoxIdentity());
            for (Integer id : getConnectorIds()) {
                getChargepointService().triggerMessage(MessageTrigger.STATUS_NOTIFICATION, id, getChargeBoxIdentity());
            }
        } catch (Throwable t) {
            log.log(Level.SEVERE, "cp offline, can not request the trigger message for the status notification", t);
        }
    }

    private List<Integer> getConnectorIds() {
        List<Integer> ids = new ArrayList<>();
        for (SlaveConnector con : connectors) {
            ids.add(con.getID());
        }
        return ids;
    }

    /**
     * Slave-side settings are pushed before the boot is sent. The manager stores the boot result
     * whatever it is. Only ACCEPTED starts the post-connection setup and counts as a heartbeat.
     */
    public RegistrationStatus boot() {
        log.info("Proxy boot of " + chargeBoxIdentity);
        configureSlaveBeforeAttemptingBackendConnection();

        RegistrationStatus ret = getOcppToBackend().sendBoot();
        localSmartChargingManager.saveBootState(this, ret);
        if (ret == RegistrationStatus.ACCEPTED) {
            configureSlaveAfterSuccesfulBackendConnection();
            lastestHeartbeat = localSmartChargingManager.getServer().getUptime();
        }
        return ret;
    }

    /**
     * For a remote box, failure to push the master address is logged and does not stop the key
     * setup that follows. For the local box, the flag is set on this server's own state settings
     * instead. isLocal asks the backend link, so it must already be set.
     */
    private void configureSlaveBeforeAttemptingBackendConnection() {
        if (!isLocal()) {
            // tell the slave the address of its master
            try {
                String masterIP = localSmartChargingManager.getLocalSmartNetworkHost();
                log.info("Notifying slave '" + chargeBoxIdentity + "' to set 'master.ip' to '" + masterIP + "', so it knows it is a slave");
                chargepointService.getSettings().getConfigProfileSettings().setMasterIpOnSlave(chargeBoxIdentity, masterIP);
            } catch (Exception ex) {
                log.log(Level.SEVERE, "Unable to set 'master.ip' on slave '" + chargeBoxIdentity + "'", ex);
            }
            if (localSmartChargingManager.doesSlaveSendOCPPEncodedAuthorizationKey(this)) {
                log.info("Notifying post-1.12.x slave '" + chargeBoxIdentity + "' to enable 'master.expecting.ocpp.encoded.authorization.key'");
                chargepointService.getSettings().getChargepointStateSettings().setMasterExpectingOCPPEncodedAuthorizationKeyOnSlave(chargeBoxIdentity, true);
            }
            localSmartChargingManager.setLocalSlaveAuthorizationKey(this);
        } else {
            log.info("Slave '" + chargeBoxIdentity + "' is the master, so enabling 'master.expecting.ocpp.encoded.authorization.key'");
            chargepointService.getSettings().getChargepointStateSettings().setMasterExpectingOCPPEncodedAuthorizationKey(true);
        }
    }

    /**
     * Does nothing unless usage-history gathering is enabled. The settings push is delayed 5
     * seconds. It sets the energy and current measurands only when the extensions are off, and
     * always copies this server's offline current-limit settings onto the slave.
     */
    private void configureSlaveAfterSuccesfulBackendConnection() {
        if (localSmartChargingManager.isEnableSmartUsageHistoryGathering()) {
            localSmartChargingManager.getServer().schedule(() -> {
                IConfigProfileSettings profile = chargepointService.getSettings().getConfigProfileSettings();
                if (!isSupportSolravelSmartExtensions()) {
                    profile.setMeterValuesSampledDataOnSlave(this.chargeBoxIdentity, Stream.of(Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, Measurand.CURRENT_IMPORT, Measurand.CURRENT_OFFERED).map(Measurand::value));
                }

                profile.setConnectorLimitCurrentOfflineOnSlave(this.chargeBoxIdentity, profile.isConnectorLimitCurrentOffline());
                profile.setConnectorLimitCurrentOfflineMaxOnSlave(this.chargeBoxIdentity, profile.getConnectorLimitCurrentOfflineMax());
            }, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * Matches are collected first and removed afterwards; returns true if at least one connector
     * with the id existed, so duplicates are all removed.
     */
    public boolean removeConnector(int conid) {
        List<SlaveConnector> delConnectors = new ArrayList<>();
        Iterator<SlaveConnector> it = connectors.iterator();
        while (it.hasNext()) {
            SlaveConnector con = it.next();
            if (con.getID() == conid) {
                delConnectors.add(con);
            }
        }
        if (!delConnectors.isEmpty()) {
            for (SlaveConnector con : delConnectors) {
                connectors.remove(con);
            }
            return true;
        }
        return false;
    }

    public void stop() {
        getOcppToBackend().stop();
    }

    /**
     * A null value is sent as an empty string; any other value uses toString.
     */
    public void changeConfig(String key, Object val) {
        getChargepointService().changeConfiguration(chargeBoxIdentity, key, val == null ? "" : val.toString());
    }

    public Logger getLog() {
        return log;
    }

    public void setRegistrationStatus(RegistrationStatus status) {
        getOcppToBackend().setRegistrationStatus(status);
    }

    public void requestTriggerBootNotif() {
        getChargepointService().triggerMessage(MessageTrigger.BOOT_NOTIFICATION, 0, chargeBoxIdentity);
    }

    /**
     * Success means the charge point returned a diagnostics file name; a null name gives false.
     */
    public boolean requestDiagnostics(URL url) {
        String diagfileName = getChargepointService().getDiagnostics(url.toExternalForm(), 5, 5, null, null, chargeBoxIdentity);
        return diagfileName != null;
    }

    /**
     * The URL is converted to an ASCII URI string, so a URL that is not a valid URI throws
     * URISyntaxException before anything is sent.
     */
    public void upgrade(URL url) throws URISyntaxException {
        getChargepointService().updateFirmware(url.toURI().toASCIIString(), 2, 5, null, null, chargeBoxIdentity);
    }

    /**
     * While the backend link still reports online, the first failure marks it OFFLINE and resets
     * communications. Once it is already offline, further failures go to the manager as a
     * long-term failure.
     */
    public void failedOCPP() {
        if (getOcppToBackend().isOnline()) {
            // first failure while online: reset the communication
            log.severe("Resetting communications after first failed request");
            setRegistrationStatus(RegistrationStatus.OFFLINE);
            getOcppToBackend().resetCommunications();
            log.info("Communication has been reset after failed request");
        } else {
            // long term failure, let the manager handle it
            localSmartChargingManager.handleLongTermFailedOCPPCommunication(this);
        }
    }

    /**
     * Requests the needs by vendor data transfer; an ACCEPTED answer is parsed, any other status
     * is logged and returns null. Throws if the box is offline.
     */
    public ChargingNeedsStatusResponse requestChargingNeedsStatus() throws IOException {
        ChargepointServerService.DatatransferResult result = getChargepointService().dataTransfer("getChargingNeedsStatus", "com.solravel", "", chargeBoxIdentity);
        if (result.getStatus() == ChargepointServerService.DataTransferStatus.ACCEPTED) {
            return ChargingNeedsStatusResponse.parse(result.getData(), ChargingNeedsStatusResponse.class);
        } else {
            log.warning("Unable to request ChargingNeedsStatus datatransfer");
        }
        return null;
    }

    public boolean isSupportSolravelSmartExtensions() {
        return supportSolravelSmartExtensions;
    }

    /**
     * Updates the field and persists the flag under this box's identity.
     */
    public void setSupportSolravelSmartExtensions(boolean supportSolravelSmartExtensions) {
        this.supportSolravelSmartExtensions = supportSolravelSmartExtensions;

        Settings settings = this.chargepointService.getSettings();
        IConfigProfileSettings profile = settings.getConfigProfileSettings();

        profile.setSmartMasterCpsEnoExtensions(this.getChargeBoxIdentity(), supportSolravelSmartExtensions);
    }

    /**
     * Event payload ignored; the flag is re-read for this identity.
     */
    private void privateSetSupportSolravelSmartExtensions(ISettingsEvent event) {
        this.supportSolravelSmartExtensions = this.chargepointService.getSettings().getConfigProfileSettings().isSmartMasterCpsEnoExtensions(this.getChargeBoxIdentity());
    }

    private void registerSetSupportSolravelSmartExtensionsListener() {
        this.chargepointService.getSettings().getConfigProfileSettings().addSmartMasterCpsEnoExtensionsChangeListener(this::privateSetSupportSolravelSmartExtensions);
    }

    /**
     * A null response only clears the stored latest response. Otherwise a reported max current
     * replaces the field without being persisted. Error code and status are always overwritten,
     * even with null.
     */
    public void handleNewChargingNeedsStatus(ChargingNeedsStatusResponse resp) {
        if (resp != null) {

            if (resp.getChargepointMaxCurrent() != null) {
                maxCurrent = resp.getChargepointMaxCurrent();
            }

            errorCode = createErrorCode(resp.getErrorCode());
            status = resp.getStatus();

            // Recalculation is triggered for any non-null status that differs from the previous
            // one: Available then Charging recalculates, Charging twice does not. A null status
            // records null, so the next non-null status recalculates.
            if ((oldState == null && status != null) || (status != null && !status.equals(oldState))) {
                localSmartChargingManager.recalculatePowerScheduleAsync();
            }

            oldState = status;

            // Each connector's needs are applied separately and failures are logged per connector,
            // so one bad entry does not stop the others.
            for (ChargingNeedsStatusResponse.ConnectorChargingNeeds connectorChargingNeeds : resp.getNeeds()) {
                SlaveConnector con = findOrCreate(connectorChargingNeeds.getId());
                if (con != null) {
                    try {
                        con.handleNewChargingNeedsStatus(connectorChargingNeeds, localSmartChargingManager.getServer());
                    } catch (Throwable e) {
                        getLog().log(Level.SEVERE, "Unable to handle charging needs status on connector " + con.getID(), e);
                    }
                }
            }

        }
        // Stored last, so readers of the latest response see it only after the connectors were
        // updated.
        latestChargingNeedsStatusResponse = resp;
    }


    /**
     * Reads the volatile field once into a local so the scan works on one response even if a new
     * one arrives meanwhile; no response or no matching id gives null.
     */
    public ChargingNeedsStatusResponse.ConnectorChargingNeeds getLatestConnectorChargingNeeds(int id) {
        ChargingNeedsStatusResponse latest = latestChargingNeedsStatusResponse;
        if (latest == null) return null;
        for (ChargingNeedsStatusResponse.ConnectorChargingNeeds connectorChargingNeeds : latest.getNeeds()) {
            if (connectorChargingNeeds.getId() == id) {
                return connectorChargingNeeds;
            }
        }
        return null;
    }

    public boolean requestUnlockConnector(int connector) {
        return getChargepointService().unlock(connector, chargeBoxIdentity);
    }

    public boolean requestRemoteStartTransaction(int connector, String token) {
        return getChargepointService().remoteStartTransaction(token, connector, chargeBoxIdentity);
    }

    public boolean requestRemoteStopTransaction(int transactionID) {
        return getChargepointService().remoteStopTransaction(transactionID, chargeBoxIdentity);
    }

    public boolean requestReset(boolean hard) {
        return getChargepointService().reset(hard ? "Hard" : "Soft", chargeBoxIdentity);
    }

    @Override
    public LCCException findWorstException() {
        return null;
    }

    @Override
    public StatusCode getStatus() {
        return StatusCode.ON;
    }


    @Override
    public boolean areAllConnectorsInTransaction() {
        return false;
    }

    @Override
    public boolean areAllConnectorsReserved() {
        return false;
    }

    @Override
    public LCCWarning findWorstWarning() {
        return null;
    }

    /**
     * A mocked server treats only the identity "master" as master; otherwise the backend link
     * decides.
     */
    public boolean isMaster() {
        if (AbstractServer.isMocked()) return chargeBoxIdentity.equals("master");

        return getOcppToBackend().isMaster();
    }

    /**
     * Only the IJOCPP variant supports going offline; other link types are left untouched apart
     * from the log line.
     */
    public void goOffline() {
        log.info("OFFLINE from backend: " + chargeBoxIdentity);
        IOCPP ocpp = getOcppToBackend();
        if (ocpp instanceof IJOCPP) {
            ((IJOCPP) ocpp).goOffline();
        }
    }

    /**
     * Only an ACCEPTED heartbeat refreshes the heartbeat timestamp; any other status is returned
     * without updating it.
     */
    public RegistrationStatus heartBeat() {
        IOCPP ocpp = getOcppToBackend();
        RegistrationStatus status = ocpp.heartBeat();
        if (status == RegistrationStatus.ACCEPTED) {
            lastestHeartbeat = localSmartChargingManager.getServer().getUptime();
        }
        return status;
    }

    public long getLastestHeartbeat() {
        return lastestHeartbeat;
    }

    /**
     * Builds a new three-phase Current from the offline max setting on every call, so setting
     * changes apply immediately.
     */
    public Current getLimitCurrentOffline() {
        return new Current(localSmartChargingManager.getSettings().getConfigProfileSettings().getConnectorLimitCurrentOfflineMax(), EPhase.PHASE3);
    }


    @Override
    public int hashCode() {
        return chargeBoxIdentity == null ? 0 : chargeBoxIdentity.hashCode();
    }

    /**
     * Two instances with null identities compare equal, matching hashCode returning 0 for a null
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || (obj instanceof SlaveChargepoint == false))
            return false;
        String otherChargeBoxIdentity = ((SlaveChargepoint) obj).chargeBoxIdentity;
        if (this.chargeBoxIdentity == null && otherChargeBoxIdentity == null)
            return true;
        if (this.chargeBoxIdentity == null || otherChargeBoxIdentity == null)
            return false;
        return this.chargeBoxIdentity.equals(otherChargeBoxIdentity);
    }

    /**
     * Forwards the signing request to the backend over this box's link.
     */
    public GenericStatus signCertificate(String chargeBoxIdentity, String certificateSigningRequest) {
        IOCPP ocpp = getOcppToBackend();
        return ocpp.signCertificate(certificateSigningRequest);
    }

    /**
     * The raw type string is converted with SecurityEventType.fromValue before forwarding, so an
     * unrecognised type fails there.
     */
    public void securityEventNotification(String type, String techInfo) {
        IOCPP ocpp = getOcppToBackend();
        ocpp.securityEventNotification(SecurityEventType.fromValue(type), techInfo);
    }

    /**
     * Identical to isMaster; the box counts as local exactly when it is the master.
     */
    public boolean isLocal() {
        return isMaster();
    }

    /**
     * Forwards the firmware status and request id to the backend over this box's link.
     */
    public void sendSignedFirmwareStatus(FirmwareStatus status, int requestId) {
        IOCPP ocpp = getOcppToBackend();
        ocpp.sendSignedFirmwareStatus(status, requestId, true);
    }

    public void sendLogStatus(UploadLogStatus status, Integer requestId) {
        IOCPP ocpp = getOcppToBackend();
        ocpp.sendLogStatus(status, requestId, true);
    }
}
