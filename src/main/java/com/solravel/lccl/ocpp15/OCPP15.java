/*
 * Acts as the OCPP 1.5 charge point side. It turns internal charge point events (boot, heartbeat,
 * status changes, meter readings, transaction start and stop, firmware, diagnostics and data
 * transfer) into central system 1.5 SOAP requests. Each request is sent either at once through the
 * CentralSystemService, or queued through the inherited sendAsync and addToBackLog.
 * doBackLoggedRequest replays queued requests later: it shifts their timestamps and links start,
 * meter and stop requests through a stored backend transaction id (the backlog context). Meter
 * samples taken while a transaction runs are buffered per connector in a serializable store and
 * sent again as transaction data inside StopTransaction.
 */
package com.solravel.lccl.ocpp15;

import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
import com.solravel.lccl.error.LCCWarning;
import com.solravel.lccl.extensions.IExtension;
import com.solravel.lccl.ocpp.AbstractOCPP;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.ChargingStatusStatusHolder;
import com.solravel.lccl.ocpp.IChargepointServerService;
import com.solravel.lccl.ocpp.IOCPP;
import com.solravel.lccl.ocpp.IOcppChargepoint;
import com.solravel.lccl.ocpp.IOcppConnector;
import com.solravel.lccl.ocpp.IOcppTransaction;
import com.solravel.lccl.ocpp.IProxyOcpp;
import com.solravel.lccl.ocpp.JSonBackLogObject;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;
import com.solravel.lccl.util.DateUtil;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.central.system15.AuthorizationStatus;
import com.solravel.ws.central.system15.AuthorizeRequest;
import com.solravel.ws.central.system15.AuthorizeResponse;
import com.solravel.ws.central.system15.BootNotificationRequest;
import com.solravel.ws.central.system15.BootNotificationResponse;
import com.solravel.ws.central.system15.CentralSystemService;
import com.solravel.ws.central.system15.ChargePointErrorCode;
import com.solravel.ws.central.system15.ChargePointStatus;
import com.solravel.ws.central.system15.DataTransferRequest;
import com.solravel.ws.central.system15.DataTransferResponse;
import com.solravel.ws.central.system15.DiagnosticsStatus;
import com.solravel.ws.central.system15.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.central.system15.FirmwareStatus;
import com.solravel.ws.central.system15.FirmwareStatusNotificationRequest;
import com.solravel.ws.central.system15.HeartbeatRequest;
import com.solravel.ws.central.system15.HeartbeatResponse;
import com.solravel.ws.central.system15.IdTagInfo;
import com.solravel.ws.central.system15.Location;
import com.solravel.ws.central.system15.MeterValue;
import com.solravel.ws.central.system15.MeterValuesRequest;
import com.solravel.ws.central.system15.ReadingContext;
import com.solravel.ws.central.system15.StartTransactionRequest;
import com.solravel.ws.central.system15.StartTransactionResponse;
import com.solravel.ws.central.system15.StatusNotificationRequest;
import com.solravel.ws.central.system15.StopTransactionRequest;
import com.solravel.ws.central.system15.StopTransactionResponse;
import com.solravel.ws.central.system15.TransactionData;
import com.solravel.ws.central.system15.UnitOfMeasure;
import com.solravel.ws.central.system15.ValueFormat;
import com.solravel.ws.centralsystems16.Measurand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * Relies on AbstractOCPP for the service handle, registration state, async sending, the backlog,
 * per-connector stores and backlog contexts. This class supplies the mapping between internal
 * types and the 1.5 message types.
 */
public abstract class OCPP15 extends AbstractOCPP<CentralSystemService> {

    private static final Logger LOG = Logger.getLogger(OCPP15.class.getSimpleName());
    /**
     * Meter samples gathered during the running transaction. They are attached to the
     * StopTransaction request as transaction data. Connector 1 keeps them in a store named
     * "sampledMeasurandsStopTxn" under the server's store directory; other connectors use that
     * name followed by the connector id. startTransaction clears the store of its connector.
     */
    private SerializableStore<ArrayList<MeterValueMeasured>> sampledMeterMeasurandsStopTxnStore;
    /**
     * Read once from the config profile at construction. When true, createStatusObject uses
     * makeChargingStatusOccpStatusHolder instead of the base holder.
     */
    private final boolean sendConnectorStatusWithEVSEState;

    /**
     * The store is built with the base name only. The inherited store(...) helper derives the
     * per-connector store from it on each use. Config changes after construction do not reach
     * sendConnectorStatusWithEVSEState.
     */
    public OCPP15(Settings settings, IServer server, IChargepointServerService cpservice) {
        super(settings, server, cpservice);
        this.sampledMeterMeasurandsStopTxnStore = new SerializableStore<>(server.getStoreDir(), "sampledMeasurandsStopTxn");
        this.sendConnectorStatusWithEVSEState = settings.getConfigProfileSettings().isOcpp15ConStatusWithEvseState();
    }
    
    /**
     * Wraps the charge point service in the 1.5 SOAP endpoint implementation so that a Grizzly
     * server can host it.
     */
    public HttpHandler createHandler(IServer server, IChargepointServerService cpservice) {
        ChargepointService15Impl cpss = new ChargepointService15Impl(cpservice);
        return new JaxwsHandler(cpss, false);
    }
    

    @Override
    public synchronized RegistrationStatus heartBeat(CentralSystemService service, boolean force) {
        if (service != null) {
            try {
                HeartbeatResponse response = service.heartbeat(new HeartbeatRequest(), getChargePoint().getIdentity());
                XMLGregorianCalendar currentTime = response.getCurrentTime();
                changeTime(currentTime, true);
                return RegistrationStatus.ACCEPTED;
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Heart beat failed", e);
                getReporter().reportOCCPError("heartBeat", e);
                failed();
            }
            return RegistrationStatus.OFFLINE;
        }
        return boot(service, force);
    }
    
    @Override
    protected RegistrationStatus boot(CentralSystemService service, boolean forced) {
        return doBoot(service);
    }

    /**
     * Returns OFFLINE at once for a null service; otherwise sends a BootNotification and maps the
     * reply. Clock and heartbeat interval are applied before the status is looked at, so even a
     * REJECTED reply updates them.
     */
    public synchronized RegistrationStatus doBoot(CentralSystemService service) {
        if (service == null) {
            return RegistrationStatus.OFFLINE;
        }
        // The backlog time correction is reset before each boot attempt, so the offset computed
        // for earlier replays is not carried over into the new session.
        adjustDifferenceForBackLog = 0;
        try {
            BootNotificationRequest boot = createBootNotificationRequest();
            BootNotificationResponse response = service.bootNotification(boot, getChargePoint().getIdentity());
            XMLGregorianCalendar currentTime = response.getCurrentTime();

            changeTime(currentTime, false);
            int heartBeatInterval = response.getHeartbeatInterval();
            // Only a positive interval is applied; a reply with 0 keeps the interval already in
            // use.
            if (heartBeatInterval > 0) {
                setHeartbeatInterval(heartBeatInterval);
            }
            RegistrationStatus ret;
            com.solravel.ws.central.system15.RegistrationStatus status = response.getStatus();
            if (status != null) {
                switch (status) {
                    case ACCEPTED:
                        ret = RegistrationStatus.ACCEPTED;
                        // bootedAlreadyOnce is set only on an explicit ACCEPTED, not on the
                        // default or null-status paths.
                        this.bootedAlreadyOnce = true;
                        break;
                    case REJECTED:
                        // Each rejection flips tryWithoutPoint, so successive boots alternate
                        // between the serial number with its dots and without them. For example,
                        // reject, then retry without dots, then reject, then retry with dots. The
                        // flag is never reset on acceptance, so the accepted variant stays in use.
                        tryWithoutPoint = !tryWithoutPoint;
                        return RegistrationStatus.REJECTED;
                    default:
                        // Any other reply status (for example a pending one) is treated as
                        // accepted, without setting bootedAlreadyOnce.
                        ret = RegistrationStatus.ACCEPTED;
                        break;
                }
            } else {
                // A reply without a status counts as accepted and also triggers an async
                // availability change to true.
                ret = RegistrationStatus.ACCEPTED;
                changeCPAvailabilityAsysnc(true);
            }
            return ret;
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "boot failed", e);
            getReporter().reportBootFailure(e);
            // After a failed boot, availability is switched on only while the charge point has
            // never registered. A charge point that was registered before keeps its state.
            if (getRegistrationStatus() == RegistrationStatus.NOT_YET_BOOTED) {
                changeCPAvailabilityAsysnc(true);
            }
            return RegistrationStatus.OFFLINE;
        }
    }

    /**
     * Copies identity, meter and SIM data from the charge point. Only the charge point serial
     * number is altered, and only while tryWithoutPoint is set.
     */
    private BootNotificationRequest createBootNotificationRequest() {
        BootNotificationRequest boot = new BootNotificationRequest();
        boot.setChargeBoxSerialNumber(getChargePoint().getBoxSerialNumber());
        boot.setChargePointModel(getChargePoint().getModel());
        String serialNumber = getChargePoint().getSerialNumber();
        if (tryWithoutPoint) {
            // replace removes every dot, so "12.34.5" is sent as "12345".
            serialNumber = serialNumber.replace(".", "");
        }
        boot.setChargePointSerialNumber(serialNumber);
        boot.setChargePointVendor(getChargePoint().getVendor());
        boot.setMeterSerialNumber(getChargePoint().getMeterSerialNumber());
        boot.setMeterType(getChargePoint().getMeterType());
        boot.setIccid(getChargePoint().getIccid());
        boot.setImsi(getChargePoint().getImsi());
        boot.setFirmwareVersion(this.getFirmwareVersion());
        return boot;
    }


    @Override
    public void meterValue(IOcppConnector c, IOcppTransaction transaction, MeterValueMeasured measured) {
        if (measured == null || !measured.isValid()) {
            return;
        }
        getReporter().reportMeterValue(c!=null ? c.getID() : 0, measured.getDefault(), transaction == null ? -1 : transaction.getPrivateID(), measured.getDate());
        MeterValuesRequest request = new MeterValuesRequest();
        if (c != null) {
            request.setConnectorId(c.getID());
        } else {
            request.setConnectorId(0);
        }
        if (transaction != null) {
            request.setTransactionId(transaction.getId());
        }
        request.getValues().add(createMeterValue(meterMeasurands, measured));
        // While a transaction runs, the sample is also appended to the connector's
        // stop-transaction store by reading the list, adding to it and writing it back.
        // stopTransaction reads this list later.
        if (c != null && c.isTransactionInProgres()) {
            ArrayList<MeterValueMeasured> sampledMeasurands = store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", c.getID()).retrieve();
            if (sampledMeasurands == null) {
                sampledMeasurands = new ArrayList<>();
            }
            // The cap keeps the first 100 samples of a transaction. From the 101st sample on,
            // samples are not added, so later readings are missing from StopTransaction; nothing
            // rolls over.
            if (sampledMeasurands.size() < 100) { // limit the buffered measurands to 100
                sampledMeasurands.add(measured);
                store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", c.getID()).store(sampledMeasurands);
            }
        }
        // Sending is async and tied to the transaction, so the request can go to the backlog and
        // be replayed through doBackLoggedRequest.
        sendAsync(request, transaction);
    }

    /**
     * Walks the configured 1.6 measurands and appends one 1.5 value per matching driver reading.
     * Per-phase readings map onto the same 1.5 measurand without a phase marker, so VOLTAGE yields
     * three VOLTAGE values in L1, L2, L3 order. Measurands not listed in the switch add nothing.
     * The order of values follows the iteration order of the set.
     */
    private MeterValue createMeterValue(Set<Measurand> meterMeasurands, MeterValueMeasured measured) {
        MeterValue meter = new MeterValue();
        meter.setTimestamp(DateUtil.convertDate(measured.getDate()));
        for (Measurand measurand : meterMeasurands) {
            switch (measurand) {
                case ENERGY_ACTIVE_IMPORT_REGISTER:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, com.solravel.ws.central.system15.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH);
                    break;
                case ENERGY_ACTIVE_EXPORT_REGISTER:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, com.solravel.ws.central.system15.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH);
                    break;
                case ENERGY_REACTIVE_EXPORT_REGISTER:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, com.solravel.ws.central.system15.Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH);
                    break;
                case ENERGY_REACTIVE_IMPORT_REGISTER:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, com.solravel.ws.central.system15.Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH);
                    break;
                case CURRENT_EXPORT:
                    // Currents are divided by 1000 before sending. A driver value of 16000 becomes
                    // "16.0" and 500 becomes "0.5".
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_EXPORT_L1, com.solravel.ws.central.system15.Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000.0);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_EXPORT_L2, com.solravel.ws.central.system15.Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000.0);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_EXPORT_L3, com.solravel.ws.central.system15.Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000.0);
                    break;
                case CURRENT_IMPORT:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_IMPORT_L1, com.solravel.ws.central.system15.Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000.0);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_IMPORT_L2, com.solravel.ws.central.system15.Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000.0);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.CURRENT_IMPORT_L3, com.solravel.ws.central.system15.Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000.0);
                    break;
                case POWER_ACTIVE_EXPORT:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_ACTIVE_EXPORT, com.solravel.ws.central.system15.Measurand.POWER_ACTIVE_EXPORT, UnitOfMeasure.W);
                    break;
                case POWER_ACTIVE_IMPORT:
                    // Import power yields four values: the total first, then L1, L2 and L3, all
                    // labelled POWER_ACTIVE_IMPORT.
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT, com.solravel.ws.central.system15.Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1, com.solravel.ws.central.system15.Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2, com.solravel.ws.central.system15.Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3, com.solravel.ws.central.system15.Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
                    break;
                case POWER_REACTIVE_EXPORT:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_REACTIVE_EXPORT, com.solravel.ws.central.system15.Measurand.POWER_REACTIVE_EXPORT, UnitOfMeasure.W);
                    break;
                case POWER_REACTIVE_IMPORT:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.POWER_REACTIVE_IMPORT, com.solravel.ws.central.system15.Measurand.POWER_REACTIVE_IMPORT, UnitOfMeasure.W);
                    break;
                case VOLTAGE:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.VOLTAGE_L1, com.solravel.ws.central.system15.Measurand.VOLTAGE, UnitOfMeasure.VOLT);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.VOLTAGE_L2, com.solravel.ws.central.system15.Measurand.VOLTAGE, UnitOfMeasure.VOLT);
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.VOLTAGE_L3, com.solravel.ws.central.system15.Measurand.VOLTAGE, UnitOfMeasure.VOLT);
                    break;
                case TEMPERATURE:
                    addMeterMeasurand(measured, meter, DriverStatus.Measurand.TEMPERATURE, com.solravel.ws.central.system15.Measurand.TEMPERATURE, UnitOfMeasure.CELSIUS);
                    break;
            }
        }
        return meter;
    }

    /**
     * A divisor of -1 selects the branch that sends the raw integer unchanged.
     */
    private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, com.solravel.ws.central.system15.Measurand ocppMeasurand, UnitOfMeasure unit) {
        addMeterMeasurand(m, meter, evccMeasurand, ocppMeasurand, unit, -1);
    }

    /**
     * Each call appends exactly one value, even when the driver has no reading. A missing reading
     * is written as "-1" rather than being left out. So a MeterValue is empty only when none of
     * the configured measurands match a switch case.
     */
    private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, com.solravel.ws.central.system15.Measurand ocppMeasurand, UnitOfMeasure unit, double divide) {
        MeterValue.Value v = new MeterValue.Value();
        Integer value = m.getMeters().getValue(evccMeasurand);
        if(value == null) {
            v.setValue("-1");
        } else {
            if(divide > 0) {
                // Integer divided by double gives a decimal string: 230 with divisor 1000 becomes
                // "0.23". Without a divisor, 230 stays "230".
                v.setValue(String.valueOf((value.intValue() / divide)));
            } else {
                v.setValue(String.valueOf(value));
            }
        }
        v.setMeasurand(ocppMeasurand);
        v.setUnit(unit);
        v.setFormat(ValueFormat.RAW);
        meter.getValue().add(v);
    }

    @Override
    public void sendStatusNotification(int connector, StatusCode cpStatus, ExceptionType error, String message, Date d) {
        StatusNotificationRequest request = new StatusNotificationRequest();
        ChargePointStatus status = ChargePointStatus.FAULTED;
        switch (cpStatus) {
            case ERROR:
                status = ChargePointStatus.FAULTED;
                break;
            case ON:
                status = ChargePointStatus.AVAILABLE;
                break;
            default:
                status = ChargePointStatus.UNAVAILABLE;
                break;
        }
        request.setStatus(status);
        
        if (error == null) {
            request.setErrorCode(ChargePointErrorCode.NO_ERROR);
        } else {
            request.setErrorCode(convert(error));
        }
        request.setConnectorId(connector);
        if (message != null && !message.isEmpty()) {
            request.setInfo(message);
        }
        // Sends synchronously, and only when both the service and the charge point exist.
        // Otherwise the notification is dropped without going to the backlog.
        CentralSystemService s = getService();
        IOcppChargepoint cp = getChargePoint();
        if (s != null && cp != null) {
            s.statusNotification(request, cp.getIdentity());
        }
    }


    @Override
    public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync) {
        // Delegates with bypassReserved false.
        notifyStatus(n, con, d, sync, false);
    }

    @Override
    public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync, boolean bypassReserved) {
        // The bypassReserved flag is not used here; the request is built the same way either way.
        StatusNotificationRequest request = buildNotifyStatusRequest(n, con, d);
        
        // A sync send throws straight to the caller. An async send is queued without a
        // transaction, so a replay does no context lookup for it.
        if (sync) {
            getService().statusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }
    }

    /**
     * Builds a StatusNotification from a holder; it is final so subclasses reuse the same mapping.
     * A null connector id means connector 0. The error fields are filled only for FAULTED, and a
     * warning counts only when the holder has no error.
     */
    protected final StatusNotificationRequest buildNotifyStatusRequest(
            final StatusHolder statusHolder,
            final Integer connectorId,
            final Date date) {

        Objects.requireNonNull(statusHolder);

        StatusNotificationRequest request = new StatusNotificationRequest();
        request.setConnectorId(connectorId == null ? 0 : connectorId);
        request.setTimestamp(DateUtil.convertDate(date));

        ChargePointStatus status = chargePointStatusFrom(statusHolder);
        ChargePointErrorCode errorCode = ChargePointErrorCode.NO_ERROR;
        String vendorId = null;
        String vendorErrorCode = null;
        String info = null;

        LCCException error = statusHolder.getError();
        if (status == ChargePointStatus.FAULTED) {
            // A FAULTED status without an error object still reports OTHER_ERROR, never NO_ERROR.
            errorCode = error != null ? convert(error) : ChargePointErrorCode.OTHER_ERROR;
            // OTHER_ERROR is refined with the vendor id and a vendor code taken from the exception
            // type's value. The code is "unknown" when the holder has no error.
            if (errorCode == null || errorCode == ChargePointErrorCode.OTHER_ERROR) {
                vendorId = "com.solravel.lccl";
                vendorErrorCode = error != null ? error.getExceptionType().getValue() : "unknown";
            }

            if (error != null) {
                final String message = error.getMessageText();
                if(message != null && !message.isEmpty()) {
                    // Info reads like "TYPE: message" and is set only when the error carries
                    // non-empty text.
                    info = String.format("%s: %s", error.getExceptionType(), message);
                }
            }
        }

        LCCWarning warning = statusHolder.getWarning();
        // A warning can replace the error code set by the FAULTED branch only when there is no
        // error object. Example: status AVAILABLE with a warning of type UNDER_VOLTAGE sends
        // errorCode UNDER_VOLTAGE and the warning text, limited to 50 by limitString, as info.
        if (error == null && warning != null) {
            ChargePointErrorCode warningCode = convert(warning.getExceptionType());
            // Warning types that convert maps to null are sent as NO_ERROR.
            errorCode = warningCode != null ? warningCode : ChargePointErrorCode.NO_ERROR;
            if (errorCode == ChargePointErrorCode.OTHER_ERROR) {
                if (status == ChargePointStatus.FAULTED) {
                    vendorId = "com.solravel.lccl";
                }
                // For warnings the vendor code uses the type's toString, while errors use
                // getValue. vendorId is added only when the status is FAULTED.
                vendorErrorCode = warning.getExceptionType().toString();
            }
            info = limitString(warning.getMessageText(), 50);
        }
        // The last fallback for info. For charging-status holders, SUSPENDED_EV gives "EV
        // pending", SUSPENDED_EVSE gives "EVSE pending" and CHARGING gives "Charging"; any other
        // status leaves info null.
        if (info == null || info.isEmpty()) {
            if (statusHolder instanceof ChargingStatusStatusHolder) {
                final com.solravel.ws.centralsystems16.ChargePointStatus status16 = ((ChargingStatusStatusHolder) statusHolder).getChargingStatusCode();
                if (status16 != null) {
                    switch (status16) {
                        case SUSPENDED_EV:
                            info = "EV pending";
                            break;
                        case SUSPENDED_EVSE:
                            info = "EVSE pending";
                            break;
                        case CHARGING:
                            info = "Charging";
                            break;
                    }
                }
            }
        }

        request.setStatus(status);
        request.setErrorCode(errorCode);
        request.setVendorId(vendorId);
        request.setVendorErrorCode(vendorErrorCode);
        request.setInfo(info);
        
        return request;
    }
    
    /**
     * Read from the server's config on every call, so a config change affects the next conversion
     * of GROUND_FAILURE_DC.
     */
    protected boolean isDcFaultDetected() {
        return getServer().getConfigProfileSettings().isOcppError6maDCAsDCfaultDetected();
    }

    /**
     * The order of the checks decides ties. ERROR wins over everything; REJECTED, MAINTENANCE and
     * OFF give UNAVAILABLE. For the other status codes, a reservation beats a running transaction,
     * so a reserved connector with a transaction is sent as RESERVED. A transaction beats
     * connector-on, and if none of the three holds the result is UNAVAILABLE.
     */
    private static ChargePointStatus chargePointStatusFrom(final StatusHolder statusHolder) {

        switch (statusHolder.getChStatus()) {
            case ERROR:
                return ChargePointStatus.FAULTED;
            case REJECTED:
            case MAINTENANCE:
            case OFF:
                return ChargePointStatus.UNAVAILABLE;
            default:
                if (statusHolder.isReserved()) {
                    return ChargePointStatus.RESERVED;
                }

                if (statusHolder.isTransactionInProgress()) {
                    return ChargePointStatus.OCCUPIED;
                }

                if (statusHolder.isConnectorOn()) {
                    return ChargePointStatus.AVAILABLE;
                }
        }

        return ChargePointStatus.UNAVAILABLE;
    }

    /**
     * Never returns null: a null exception, or a type the type-level convert does not map, becomes
     * OTHER_ERROR.
     */
    private ChargePointErrorCode convert(LCCException worst) {
        if (worst != null) {
            ExceptionType exceptionType = worst.getExceptionType();
            ChargePointErrorCode ret = convert(exceptionType);
            if (ret != null) {
                return ret;
            }
        }
        return ChargePointErrorCode.OTHER_ERROR;
    }

    /**
     * Returns null for types not listed, and callers pick their own fallback. Several internal
     * types collapse into one code, such as the mode 3 variants and the three power switch
     * variants.
     */
    private ChargePointErrorCode convert(ExceptionType exceptionType) {
        switch (exceptionType) {
            case READER_FAILURE:
                return ChargePointErrorCode.READER_FAILURE;
            case RESET_FAILURE:
                return ChargePointErrorCode.RESET_FAILURE;
            case OVER_CURRENT_FAILURE:
                return ChargePointErrorCode.OVER_CURRENT_FAILURE;
            case MODE_3_UNRESPONSIVE:
            case MODE_3_CP_VOLTAGE:
            case MODE_3_ERROR_nodiode:
            case MODE_3_ERROR:
            case CP_SHORTED:
                return ChargePointErrorCode.MODE_3_ERROR;
            case GROUND_FAILURE_DC:
                // With the setting on, DC ground faults are sent as OTHER_ERROR, so
                // buildNotifyStatusRequest adds vendor fields carrying the exception type value.
                // With it off they are sent as GROUND_FAILURE.
                return isDcFaultDetected()? ChargePointErrorCode.OTHER_ERROR : ChargePointErrorCode.GROUND_FAILURE;
            case GROUND_FAILURE:
                return ChargePointErrorCode.GROUND_FAILURE;
            case CONNECTOR_LOCK_FAILURE:
                return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
            case HIGH_TEMPERATURE:
                return ChargePointErrorCode.HIGH_TEMPERATURE;
            case POWER_METER_FAILURE:
                return ChargePointErrorCode.POWER_METER_FAILURE;
            case POWER_SWITCH_FAILURE_STUCK_CLOSE:
            case POWER_SWITCH_FAILURE_STUCK_OPEN:
            case POWER_SWITCH_FAILURE:
                return ChargePointErrorCode.POWER_SWITCH_FAILURE;
            case WEAK_SIGNAL:
                return ChargePointErrorCode.WEAK_SIGNAL;
            case UNDER_VOLTAGE:
                return ChargePointErrorCode.UNDER_VOLTAGE;
            case FORGOTTEN_PLUG:
            case CHARGERERROR:
            case COMMUNICATION_ERROR_MODULE:
            case SOFTWARE_BUG:
            case UNKNOWN_SITUATION:
            case TILTED:
            case OTHER_ERROR:
            case DOOR_OPEN:
            case DATABASEERROR:
            case UNSAVE_SITUATION:
                return ChargePointErrorCode.OTHER_ERROR;
        }
        return null;
    }

    /**
     * Package-private flag that doBoot flips on each rejection and createBootNotificationRequest
     * reads when building the serial number.
     */
    boolean tryWithoutPoint = false;
    @Override
    public Token authorize(String idTag, String chargeBoxIdentity) {
        if (isOnline() || registrationStatus == RegistrationStatus.NOT_YET_BOOTED || registrationStatus == RegistrationStatus.OFFLINE) {// accept also when not yet booted or offline
            AuthorizeRequest request = new AuthorizeRequest();
            request.setIdTag(idTag);
            try {
                CentralSystemService s = getService();
                if (s == null) {
                    LOG.log(Level.SEVERE, "No service impl to execute authorize");
                    return null;
                }
                AuthorizeResponse response = s.authorize(request, chargeBoxIdentity);
                IdTagInfo info = response.getIdTagInfo();

                return createToken(idTag, info);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "Authorize failed", t);
                getReporter().reportOCCPError("authorize", t);
                failed();
                return null;
            }
        }
        LOG.severe("backend offline, unable to authorize: " + registrationStatus);
        return null;
    }

    /**
     * Returns null when the reply has no IdTagInfo. A missing status, or one not listed in the
     * switch, yields INVALID. Parent id and expiry date are copied over, with the expiry converted
     * by DateUtil.
     */
    private Token createToken(String idTag, IdTagInfo info) {
        if (info != null) {
            Token t = new Token();
            t.setTokenCode(idTag);
            t.setParentCode(info.getParentIdTag());
            t.setExpirationDate(DateUtil.convert(info.getExpiryDate()));
            AuthorizationStatus status = info.getStatus();
            TokenStatusCode tokenStatusCode = TokenStatusCode.INVALID;
            if (status != null) {
                switch (status) {
                    case ACCEPTED:
                        tokenStatusCode = TokenStatusCode.ACCEPTED;
                        break;
                    case BLOCKED:
                        tokenStatusCode = TokenStatusCode.BLOCKED;
                        break;
                    case CONCURRENT_TX:
                        tokenStatusCode = TokenStatusCode.CONCURRENTTX;
                        break;
                    case EXPIRED:
                        tokenStatusCode = TokenStatusCode.EXPIRED;
                        break;
                    case INVALID:
                        tokenStatusCode = TokenStatusCode.INVALID;
                        break;
                }
            }
            t.setTokenStatusCode(tokenStatusCode);
            return t;
        }
        return null;
    }

    @Override
    public Token stopTransaction(IOcppTransaction transaction, boolean sync) {
        StopTransactionRequest request = new StopTransactionRequest();
        Token stop = transaction.getStopToken();
        getReporter().reportStopTransaction(transaction.getPrivateID(), stop != null ? stop.getTokenCode() : "", transaction.getMeterStop());
        if (stop != null) {
            request.setIdTag(stop.getTokenCode());
        }
        request.setMeterStop(transaction.getMeterStop());
        // Without a backend id the request leaves transactionId unset. On replay,
        // doBackLoggedRequest fills it from the backlog context whenever it is not positive.
        if (transaction.getId() != null) {
            request.setTransactionId(transaction.getId());
        }
        request.setTimestamp(DateUtil.convertDate(transaction.getStopDate()));

        // Samples buffered by meterValue become a single TransactionData entry holding one
        // MeterValue per sample. They are built with stopTxnSampledMeterMeasurands, a set separate
        // from meterMeasurands. The store is not cleared here; the next startTransaction on the
        // connector clears it.
        ArrayList<MeterValueMeasured> sampledMeasurands = store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", transaction.getConnector()).retrieve();
        if (sampledMeasurands != null) {
            request.getTransactionData().add(new TransactionData());
            for (MeterValueMeasured measurand : sampledMeasurands) {
                MeterValue val = createMeterValue(stopTxnSampledMeterMeasurands, measurand);
                // MeterValues with no values are skipped. An entry whose samples were all skipped
                // is still added, just empty.
                if (!val.getValue().isEmpty()) {
                    request.getTransactionData().get(0).getValues().add(val);
                }
            }
        }
        // A sync stop calls the service directly, and any exception goes to the caller. A token
        // comes back only when both a stop token and the reply exist.
        if (sync) {
            StopTransactionResponse resp = getService().stopTransaction(request, getChargePoint().getIdentity());
            if (stop != null) {
                return createToken(stop.getTokenCode(), resp.getIdTagInfo());
            }
        } else {
            // An async stop goes to the backlog when offline, when the backend id is still
            // unknown, or while the backlog is being drained. This keeps the stop queued behind
            // its own start.
            if (isOnline() && transaction.getId() != null && !isHandlingBackLog()) {
                sendAsync(request, transaction);
            } else {
                addToBackLog(request, transaction);
            }
        }
        return null;
    }

    @Override
    public IProxyOcpp.StartTransactionResult startTransaction(IOcppTransaction transaction, boolean sync) {
        // Clearing first keeps samples from an earlier transaction on this connector out of this
        // transaction's StopTransaction.
        store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", transaction.getConnector()).clear();
        Token token = transaction.getToken();
        // A missing start token is sent as an empty idTag and reported as such.
        String tokencode = token != null ? token.getTokenCode() : "";
        getReporter().reportStartTransaction(transaction.getPrivateID(), tokencode, transaction.getMeterStart());
        StartTransactionRequest request = new StartTransactionRequest();
        request.setConnectorId(transaction.getConnector());
        request.setReservationId(transaction.getReservationID());
        request.setMeterStart(transaction.getMeterStart());
        request.setIdTag(tokencode);
        request.setTimestamp(DateUtil.convertDate(transaction.getStartDate()));
        // A sync start returns the token mapped from the reply together with the backend
        // transaction id. An async start always returns null; the backend id reaches the
        // transaction later through doBackLoggedRequest.
        if (sync) {
            StartTransactionResponse resp = getService().startTransaction(request, getChargePoint().getIdentity());
            return new IProxyOcpp.StartTransactionResult(createToken(tokencode, resp.getIdTagInfo()), resp.getTransactionId());
        } else {
            // While the backlog is being drained, new starts also go to the backlog, so they are
            // replayed after requests queued earlier.
            if (isOnline() && !isHandlingBackLog()) {
                sendAsync(request, transaction);
            } else {
                addToBackLog(request, transaction);
            }
        }
        return null;
    }

    @Override
    public boolean doBackLoggedRequest(JSonBackLogObject backLogObject, Object request, long adjustDifferenceForBackLog) {
        if (request instanceof MeterValuesRequest) {
            MeterValuesRequest meterRequest = (MeterValuesRequest) request;
            // Meter values queued before their start was confirmed get the backend id stored by
            // the replayed start. If no id is stored yet, they are sent without one.
            if (meterRequest.getTransactionId() == null) {
                Integer transactionID = getContext(backLogObject);
                if (transactionID != null) {
                    meterRequest.setTransactionId(transactionID);
                }
            }
            for (MeterValue v : meterRequest.getValues()) {
                v.setTimestamp(adjustBackLogTimeDifference(v.getTimestamp(), adjustDifferenceForBackLog));
            }
            getService().meterValues(meterRequest, getChargePoint().getIdentity());
        } else if (request instanceof StartTransactionRequest) {
            StartTransactionRequest startTransactionRequest = (StartTransactionRequest) request;
            startTransactionRequest.setTimestamp(adjustBackLogTimeDifference(startTransactionRequest.getTimestamp(), adjustDifferenceForBackLog));
            StartTransactionResponse response = getService().startTransaction(startTransactionRequest, getChargePoint().getIdentity());
            // The local transaction takes the backend id first. The id is then stored as the
            // context, so later meter, stop and data transfer replays of this backlog entry's
            // transaction can find it.
            updateTransactionFromOCPP(backLogObject.getTransactionID(), response.getTransactionId(), startTransactionRequest.getConnectorId());
            addContext(backLogObject, response.getTransactionId());
            if (response.getIdTagInfo() != null && response.getIdTagInfo().getStatus() != null) {
                final Token t = createToken(startTransactionRequest.getIdTag(), response.getIdTagInfo());
                // The token update runs on a server thread, so the replay loop does not wait for
                // the charge point.
                getServer().execute(new Runnable() {
                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t, response.getTransactionId());
                    }
                });
            }
        } else if (request instanceof StopTransactionRequest) {
            final StopTransactionRequest stopTransactionRequest = (StopTransactionRequest) request;
            stopTransactionRequest.setTimestamp(adjustBackLogTimeDifference(stopTransactionRequest.getTimestamp(), adjustDifferenceForBackLog));
            // A stop with a non-positive id needs the context from its replayed start. If there is
            // none, it is not sent and the method returns false.
            if (stopTransactionRequest.getTransactionId() <= 0) {
                Integer transactionID = getContext(backLogObject);
                if (transactionID == null) {
                    LOG.severe("No backend link found for stop charge transaction ");
                    return false;
                }
                ((StopTransactionRequest) request).setTransactionId(transactionID);
            }
            final StopTransactionResponse response = getService().stopTransaction((StopTransactionRequest) request, getChargePoint().getIdentity());
            if (response.getIdTagInfo() != null && response.getIdTagInfo().getStatus() != null) {
                final Token t = createToken(stopTransactionRequest.getIdTag(), response.getIdTagInfo());
                getServer().execute(new Runnable() {
                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t, stopTransactionRequest.getTransactionId());
                    }
                });
            }
            // The context is removed only after the stop call returns. If the call throws, this
            // line is not reached and the link stays in place for a retry.
            removeContext(backLogObject);
        } else if (request instanceof StatusNotificationRequest) {
            StatusNotificationRequest statusRequest = (StatusNotificationRequest) request;
            statusRequest.setTimestamp(adjustBackLogTimeDifference(statusRequest.getTimestamp(), adjustDifferenceForBackLog));
            getService().statusNotification(statusRequest, getChargePoint().getIdentity());
        } else if (request instanceof FirmwareStatusNotificationRequest) {
            // Firmware and diagnostics notifications are replayed without any timestamp change.
            FirmwareStatusNotificationRequest statusRequest = (FirmwareStatusNotificationRequest) request;
            getService().firmwareStatusNotification(statusRequest, getChargePoint().getIdentity());
        } else if (request instanceof DiagnosticsStatusNotificationRequest) {
            getService().diagnosticsStatusNotification((DiagnosticsStatusNotificationRequest) request, getChargePoint().getIdentity());
        } else if (request instanceof DataTransferRequest) {
            final DataTransferRequest req = (DataTransferRequest) request;
            // The extension is looked up by vendor id. When none matches, nothing is sent and the
            // method still returns true.
            IExtension extension = cpservice.findExtension(req.getVendorId());
            if(extension != null) {
                final IOCPP.IDataTransferDataProvider prov = extension.getDataTransferDataProvider();
                // The payload is rebuilt only for a backlog entry that has a non-negative
                // transaction id and an extension with a data provider. Deserialize, set the
                // backend context, serialize again. An IOException is logged and the original data
                // is sent as it is.
                if(backLogObject.getTransactionID() != null && backLogObject.getTransactionID() >= 0 && prov != null) {
                    try {
                        IOCPP.IDataTransferData data = prov.deserialize(req.getMessageId(), req.getData());
                        if(data != null) {
                            if(!data.setContext(getContext(backLogObject))) {
                                return false;
                            }
                            req.setData(data.serializeJSON());
                        }
                    } catch (IOException e) {
                        LOG.log(Level.SEVERE, "", e);
                    }
                }
                final DataTransferResponse response = getService().dataTransfer((DataTransferRequest) request, getChargePoint().getIdentity());
                if(response != null && prov != null) {
                    // The response handler runs as a low-priority server task, and only when the
                    // provider exists and a reply came back.
                    getServer().executeLow(new Runnable() {
                        @Override
                        public void run() {
                            prov.handleResponse(req.getMessageId(), IOCPP.DataTransferStatus.fromValue(response.getStatus().value()), response.getData());
                        }
                    });
                }
            }
            
        }
        return true;
    }

    @Override
    public void notifyFirmwareDownLoaded(String location, boolean downloadSuccess, boolean sync) {
        doNotifyFirmwareStatusNotif(downloadSuccess ? FirmwareStatus.DOWNLOADED : FirmwareStatus.DOWNLOAD_FAILED, sync);
    }

    /**
     * A sync call sends directly and any exception goes to the caller. An async call queues the
     * notification without a transaction.
     */
    public void doNotifyFirmwareStatusNotif(FirmwareStatus status, boolean sync) {
        FirmwareStatusNotificationRequest request = new FirmwareStatusNotificationRequest();
        request.setStatus(status);
        if (sync) {
            getService().firmwareStatusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }
    }

    @Override
    public void notifyFirmwareInstalled(String location, boolean success, boolean sync) {
        doNotifyFirmwareStatusNotif(success ? FirmwareStatus.INSTALLED : FirmwareStatus.INSTALLATION_FAILED, sync);
    }

    @Override
    public void sendDiagnosticsStatusNotification(boolean success, boolean sync) {
        DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
        request.setStatus(success ? DiagnosticsStatus.UPLOADED : DiagnosticsStatus.UPLOAD_FAILED);
        if (sync) {
            getService().diagnosticsStatusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }
    }

    @Override
    public ChargepointServerService.DatatransferResult sendDataTransfer(String vendorID, String messageid, IOCPP.IDataTransferData data, IOcppTransaction transaction, boolean sync) {
        DataTransferRequest request = new DataTransferRequest();
        request.setVendorId(vendorID);
        request.setMessageId(messageid);
        if(!data.setContext(transaction)) {
            try {
                request.setData(data.serializeJSON());
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }
            addToBackLog(request, transaction);
            return null;
        }
        try {
            request.setData(data.serializeJSON());
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "", e);
        }
        if(sync) {
            DataTransferResponse dataTransfer = getService().dataTransfer(request, getChargePoint().getIdentity());
            return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.fromValue(dataTransfer.getStatus().value()), dataTransfer.getData());
        } else {
            sendAsync(request, transaction);
            return null;
        }
    }

    @Override
    public double getVersion() {
        // Reports protocol version 1.5 as a number.
        return 1.5;
    }
    
    @Override
    public void throwSoapException(IOCPP.OCCPFaultType identitymismatch, String message) {
        // The fault type is matched by constant name. If SoapFault15Util has no constant of the
        // same name, valueOf throws IllegalArgumentException.
        SoapFault15Util.OCCPSoapFaultType valueOf = SoapFault15Util.OCCPSoapFaultType.valueOf(identitymismatch.name());
        SoapFault15Util.throwSoapException(valueOf, message);
    }
    
    @Override
    public void meterValue(IOcppConnector c, IOcppTransaction transaction, List<IProxyOcpp.MeterValue> values) {
        MeterValuesRequest request = new MeterValuesRequest();
        if (c != null) {
            request.setConnectorId(c.getID());
        } else {
            request.setConnectorId(0);
        }
        if (transaction != null) {
            request.setTransactionId(transaction.getId());
        }
        for (IProxyOcpp.MeterValue m : values) {
            request.getValues().add(convert(m));
        }
        getService().meterValues(request, getChargepointIdentity());
    }
    
    /**
     * Sampled values that cannot be converted are dropped, so the MeterValue can end up with fewer
     * values than the input.
     */
    private MeterValue convert(IProxyOcpp.MeterValue m) {
        MeterValue ret = new MeterValue();
        ret.setTimestamp(DateUtil.convertDate(m.getTimestamp()));
        for (IProxyOcpp.SampledValue v : m.getSampledValue()) {
            MeterValue.Value convert = convert(v);
            if (convert != null) {
                ret.getValue().add(convert);
            }
        }
        return ret;
    }
    
    /**
     * Every enum field is converted by its string value. One unknown value makes the whole sampled
     * value be dropped with a warning, not just that field. Null fields stay null.
     */
    private MeterValue.Value convert(IProxyOcpp.SampledValue v) {
        try {
            MeterValue.Value ret = new MeterValue.Value();
            ret.setValue(v.getValue());
            ret.setContext(v.getContext() != null ? ReadingContext.fromValue(v.getContext().value()) : null);
            ret.setFormat(v.getFormat() != null ? ValueFormat.fromValue(v.getFormat().value()) : null);
            ret.setLocation(v.getLocation() != null ? Location.fromValue(v.getLocation().value()) : null);
            ret.setMeasurand(v.getMeasurand() != null ? com.solravel.ws.central.system15.Measurand.fromValue(v.getMeasurand().value()) : null);
            ret.setUnit(v.getUnit() != null ? convert(v.getUnit()) : null);
            return ret;
        } catch (IllegalArgumentException e) {
            LOG.log(Level.WARNING, "Unknown sampledvalue: " + v.getMeasurand());
        }
        return null;
    }

    /**
     * Units are matched by value first. A and V, which the first lookup does not resolve, fall
     * back to AMP and VOLT; any other unknown unit becomes null.
     */
    private UnitOfMeasure convert(com.solravel.ws.centralsystems16.UnitOfMeasure unit) {
        try {
            return UnitOfMeasure.fromValue(unit.value());
        } catch (IllegalArgumentException e) {
            switch (unit) {
                case A:
                    return UnitOfMeasure.AMP;
                case V:
                    return UnitOfMeasure.VOLT;
            }
        }
        return null;
    }
    
    @Override
    public void notifyStatus(int connectorId, com.solravel.ws.centralsystems16.ChargePointErrorCode errorCode, com.solravel.ws.centralsystems16.ChargePointStatus status, String info, Date date, String vendorId, String vendorErrorCode) {
        StatusNotificationRequest request = new StatusNotificationRequest();
        request.setConnectorId(connectorId);
        
        try {
            request.setErrorCode(errorCode != null ? ChargePointErrorCode.fromValue(errorCode.value()) : null);
        } catch (IllegalArgumentException i) {
            request.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
        }
        try {
            // A null status is treated as AVAILABLE. Because status is replaced here, the null
            // check before the info fallback always finds it set.
            if (status == null) {
                status = com.solravel.ws.centralsystems16.ChargePointStatus.AVAILABLE;
            }
            switch(status) {
                // The 1.6 states 1.5 lacks (preparing, charging, suspended, finishing) are all
                // sent as OCCUPIED.
                case SUSPENDED_EV:
                case SUSPENDED_EVSE:
                case CHARGING:
                case FINISHING:
                case PREPARING:
                    request.setStatus(ChargePointStatus.OCCUPIED);
                    break;
                case FAULTED:
                    request.setStatus(ChargePointStatus.FAULTED);
                    break;
                case AVAILABLE:
                    request.setStatus(ChargePointStatus.AVAILABLE);
                    break;
                case RESERVED:
                    request.setStatus(ChargePointStatus.RESERVED);
                    break;
                case UNAVAILABLE:
                    request.setStatus(ChargePointStatus.UNAVAILABLE);
                    break;
                default:
                    request.setStatus(status != null ? ChargePointStatus.fromValue(status.value()) : ChargePointStatus.AVAILABLE);
                    break;
            }
        } catch (IllegalArgumentException i) {
            // If a status value has no 1.5 counterpart, the error code decides: NO_ERROR gives
            // AVAILABLE, anything else gives FAULTED.
            request.setStatus(request.getErrorCode() == ChargePointErrorCode.NO_ERROR ? ChargePointStatus.AVAILABLE : ChargePointStatus.FAULTED);
        }
        // Without info, the occupied sub-states send their own 1.6 value as info, so the backend
        // can still tell them apart. Info is then limited to 50 by limitString.
        if(info == null || info.isEmpty()) {
            if (status == null) {
                status = com.solravel.ws.centralsystems16.ChargePointStatus.AVAILABLE;
            }
            switch(status) {
                case SUSPENDED_EV:
                case SUSPENDED_EVSE:
                case CHARGING:
                case FINISHING:
                case PREPARING:
                    info = status.value();
                    break;
            }
        }
        request.setInfo(limitString(info, 50));
        request.setVendorErrorCode(vendorErrorCode);
        request.setVendorId(vendorId);
        request.setTimestamp(DateUtil.convertDate(date));
        getService().statusNotification(request, getChargepointIdentity());
    }

    @Override
    public StatusHolder createStatusObject(IOcppConnector connector) {
        if (sendConnectorStatusWithEVSEState) {
            return makeChargingStatusOccpStatusHolder(connector, getServer());
        } else {
            return super.createStatusObject(connector);
        }

    }

    @Override
    public Set<String> getClassNamesForRequestType(IOCPP.RequestType type) {
        final Set<String> response = new HashSet<>();
        switch (type) {
            case STATUS_NOTIFICATION:
                response.add(StatusNotificationRequest.class.getName());
                response.add(FirmwareStatusNotificationRequest.class.getName());
                response.add(DiagnosticsStatusNotificationRequest.class.getName());
                break;
            case METER_VALUES:
                response.add(MeterValuesRequest.class.getName());
                response.add(DataTransferRequest.class.getName());
                break;
            case TRANSACTIONS:
                response.add(StartTransactionRequest.class.getName());
                response.add(StopTransactionRequest.class.getName());
                break;
            default:
                LOG.warning("Received unexpected request type " + type);
        }
        return response;
    }
    
}
