/*
 * Turns the charge point's own events into OCPP 1.6 central-system requests: boot, heartbeats,
 * meter readings, status changes, authorizations, transaction start and stop, firmware and
 * diagnostics notices, and data transfers. Each request is sent synchronously, passed to the
 * inherited sendAsync, or queued with addToBackLog. While a transaction runs, meterValue saves
 * readings per connector in three SerializableStores, and stopTransaction later turns them into
 * transaction data. Clock-aligned values are built up per connector in the in-memory maps samples
 * and tempSampledMeterValues until an aligned reading closes the interval. startTransaction clears
 * the stores and stopTransaction resets the accumulators, while doBackLoggedRequest replays queued
 * requests with shifted timestamps and backend transaction ids taken from the backlog context.
 */
package com.solravel.lccl.ocpp16;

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
import com.solravel.lccl.ocpp.DiagnosticsStatus;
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
import com.solravel.lccl.util.IOUtils;
import com.solravel.lccl.util.SerializableStore;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems16.AuthorizationStatus;
import com.solravel.ws.centralsystems16.AuthorizeRequest;
import com.solravel.ws.centralsystems16.AuthorizeResponse;
import com.solravel.ws.centralsystems16.BootNotificationRequest;
import com.solravel.ws.centralsystems16.BootNotificationResponse;
import com.solravel.ws.centralsystems16.CentralSystemService;
import com.solravel.ws.centralsystems16.CentralSystemServiceJson;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.DataTransferRequest;
import com.solravel.ws.centralsystems16.DataTransferResponse;
import com.solravel.ws.centralsystems16.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems16.FirmwareStatus;
import com.solravel.ws.centralsystems16.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.HeartbeatRequest;
import com.solravel.ws.centralsystems16.HeartbeatResponse;
import com.solravel.ws.centralsystems16.IdTagInfo;
import com.solravel.ws.centralsystems16.LogStatusNotificationRequest;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.MeterValue;
import com.solravel.ws.centralsystems16.MeterValuesRequest;
import com.solravel.ws.centralsystems16.Phase;
import com.solravel.ws.centralsystems16.ReadingContext;
import com.solravel.ws.centralsystems16.Reason;
import com.solravel.ws.centralsystems16.SampledValue;
import com.solravel.ws.centralsystems16.SignedFirmwareStatus;
import com.solravel.ws.centralsystems16.SignedFirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems16.StartTransactionRequest;
import com.solravel.ws.centralsystems16.StartTransactionResponse;
import com.solravel.ws.centralsystems16.StatusNotificationRequest;
import com.solravel.ws.centralsystems16.StopTransactionRequest;
import com.solravel.ws.centralsystems16.StopTransactionResponse;
import com.solravel.ws.centralsystems16.UnitOfMeasure;
import com.solravel.ws.centralsystems16.ValueFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * OCPP version handler
 */
public abstract class OCPP16 extends AbstractOCPP<CentralSystemService> {

    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(OCPP16.class.getSimpleName());

    /**
     * Per-connector saved list of non-aligned readings taken while a transaction is in progress,
     * reached through store(field, "sampledMeasurandsStopTxn", connectorId). meterValue appends to
     * it up to 100 entries, startTransaction clears it and stopTransaction rebuilds each entry as
     * transaction data.
     */
    private SerializableStore<ArrayList<MeterValueMeasured>> sampledMeterMeasurandsStopTxnStore;
    /**
     * Same as the sampled store but for ALIGNED readings; stopTransaction rebuilds these and then
     * overwrites their values with the interval averages saved in stopTxnAlignedAverageValuesStore
     * under the same reading date.
     */
    private SerializableStore<ArrayList<MeterValueMeasured>> alignedMeterMeasurandsStopTxnStore;
    /**
     * Per-connector saved map from the date of the aligned reading that closed an interval to, per
     * measurand, the averaged values in accumulator order, one string per phase.
     * takeMeterValueSample writes it when lastSample is true and stops adding dates once it holds
     * 100.
     */
    private SerializableStore<HashMap<Date, HashMap<Measurand, List<String>>>> stopTxnAlignedAverageValuesStore;
    /**
     * Running accumulator for the current aligned interval, one SampledValue per measurand and
     * phase pair per connector: a running sum for most measurands and the newest value for energy
     * registers and SoC.
     */
    private final Map<Integer, MeterValue> tempSampledMeterValues = new HashMap<>();
    /**
     * Count of readings folded into the accumulator per connector; a missing or zero count makes
     * the next reading start a fresh interval.
     */
    private final Map<Integer, Integer> samples = new HashMap<>();

    public OCPP16(Settings settings, IServer server, IChargepointServerService serverService) {
        // The three stores are created under the server's store directory with fixed base names;
        // later code reaches the per-connector data by calling store(...) with the same base name
        // and a connector id.
        super(settings, server, serverService);
        sampledMeterMeasurandsStopTxnStore = new SerializableStore<>(server.getStoreDir(), "sampledMeasurandsStopTxn");
        alignedMeterMeasurandsStopTxnStore = new SerializableStore<>(server.getStoreDir(), "alignedMeasurandsStopTxn");
        stopTxnAlignedAverageValuesStore = new SerializableStore<>(server.getStoreDir(), "stopTxnAlignedAverageValues");
    }

    /**
     * The central system service the messages go to (created when there is none yet).
     */
    public CentralSystemService getNetworkService() {
        // Delegates to the inherited getService; the other methods here call getService directly
        // rather than this method.
        return getService();
    }

    /**
     * Sends a heartbeat and synchronizes the clock with the central system.
     *
     * @param service
     * @param force
     * @return ACCEPTED when the heartbeat succeeded, otherwise OFFLINE
     */
    @Override
    public synchronized RegistrationStatus heartBeat(CentralSystemService service, boolean force) {
        // With no service nothing is sent and OFFLINE is returned. Any Throwable from the call or
        // from reading the response is logged, reported as an OCPP error and counted through
        // failed(), and the method still returns OFFLINE.
        if (service != null) {
            try {
                HeartbeatResponse response = service.heartbeat(new HeartbeatRequest(), getChargePoint().getIdentity());
                XMLGregorianCalendar currentTime = response.getCurrentTime();
                // The clock is set from the central system's current time; changeTime gets true
                // here and false after a boot notification in doBoot.
                changeTime(currentTime, true);
                return RegistrationStatus.ACCEPTED;
            } catch (Throwable e) {
                LOG.log(Level.SEVERE, "Heart beat failed", e);
                getReporter().reportOCCPError("heartBeat", e);
                failed();
            }
        }
        return RegistrationStatus.OFFLINE;
    }

    /**
     * Boot the chargepoint.
     *
     * @param service
     * @param forced
     */
    @Override
    protected synchronized RegistrationStatus boot(CentralSystemService service, boolean forced) {
        // An unforced boot after an accepted one, while the status is ACCEPTED or OFFLINE, is
        // answered with a heartbeat instead of a new BootNotification. Example: after a connection
        // loss with status OFFLINE, boot(service, false) sends a heartbeat and returns its result.
        if (bootedAlreadyOnce && !forced && (getRegistrationStatus() == RegistrationStatus.ACCEPTED || getRegistrationStatus() == RegistrationStatus.OFFLINE)) {
            if (service == null) {
                return RegistrationStatus.OFFLINE;
            }
            //trigger a heartbeat instead
            try {
                // heartBeat catches its own failures and returns OFFLINE, which is returned here
                // without a boot attempt; only an exception that escapes it falls through to
                // doBoot below.
                return heartBeat(service, true);
            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "", t);
                failed();
            }
        }
        // Reached on the first boot, on a forced boot, after an escaping heartbeat exception, or
        // when the status is anything other than ACCEPTED or OFFLINE, such as PENDING or REJECTED.
        try {
            return doBoot(service);
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "", t);
            failed();
        }
        return RegistrationStatus.OFFLINE;
    }

    /**
     * Boot the chargepoint.
     *
     * @param service
     */
    public RegistrationStatus doBoot(CentralSystemService service) {
        // A null service gives OFFLINE at once, without touching the backlog adjustment or the
        // clock.
        if (service == null) {
            return RegistrationStatus.OFFLINE;
        }
        // The inherited backlog time adjustment is reset before changeTime sets the clock from the
        // boot response.
        adjustDifferenceForBackLog = 0l;
        try {
            BootNotificationRequest boot = createBootNotificationRequest();
            BootNotificationResponse response = service.bootNotification(boot, getChargePoint().getIdentity());
            XMLGregorianCalendar currentTime = response.getCurrentTime();
            changeTime(currentTime, false);
            int heartBeatInterval = response.getInterval();
            // An interval of 0 or less leaves the heartbeat settings as they are; a positive one,
            // for example 300, becomes the accepted and the rejected smart-local heartbeat
            // interval and the active heartbeat interval.
            if (heartBeatInterval > 0) {
                getServer().getConfigProfileSettings().setSmartLocalHeartBeatIntervalAccepted(heartBeatInterval);
                getServer().getConfigProfileSettings().setSmartLocalHeartBeatIntervalRejected(heartBeatInterval);
                setHeartbeatInterval(heartBeatInterval);
            }
            com.solravel.ws.centralsystems16.RegistrationStatus status = response.getStatus();
            if (status != null) {

                // ACCEPTED sets bootedAlreadyOnce, so later unforced boots in boot() turn into
                // heartbeats, and falls through to return ACCEPTED; PENDING and REJECTED return at
                // once and leave bootedAlreadyOnce unchanged.
                switch (status) {
                    case ACCEPTED:
                        bootedAlreadyOnce = true;
                        break;
                    case PENDING:
                        return RegistrationStatus.PENDING;
                    case REJECTED:
                        RegistrationStatus status1 = RegistrationStatus.REJECTED;
                        return status1;
                }
            } else {
                // A response without status is still answered with ACCEPTED after an asynchronous
                // availability change, but bootedAlreadyOnce stays false, so the next unforced
                // boot sends another BootNotification.
                changeCPAvailabilityAsysnc(true);
            }
        } catch (Throwable e) {
            LOG.log(Level.SEVERE, "boot failed", e);
            getReporter().reportBootFailure(e);
            // On failure the availability change runs only when the previous status was ACCEPTED
            // or NOT_YET_BOOTED; whatever the previous status, the result is OFFLINE.
            if (getRegistrationStatus() == RegistrationStatus.ACCEPTED || getRegistrationStatus() == RegistrationStatus.NOT_YET_BOOTED) {
                changeCPAvailabilityAsysnc(true);
            }
            return RegistrationStatus.OFFLINE;
        }
        return RegistrationStatus.ACCEPTED;
    }

    /**
     * Creates boot notification request.
     *
     * @return
     */
    private BootNotificationRequest createBootNotificationRequest() {
        BootNotificationRequest boot = new BootNotificationRequest();
        boot.setChargeBoxSerialNumber(getChargePoint().getBoxSerialNumber());
        boot.setChargePointModel(getChargePoint().getModel());
        boot.setChargePointSerialNumber(getChargePoint().getSerialNumber());
        boot.setChargePointVendor(getChargePoint().getVendor());
        boot.setMeterSerialNumber(getChargePoint().getMeterSerialNumber());
        boot.setMeterType(getChargePoint().getMeterType());
        boot.setIccid(getChargePoint().getIccid());
        boot.setImsi(getChargePoint().getImsi());
        boot.setFirmwareVersion(getFirmwareVersion());
        return boot;
    }

    /**
     * Sends one reading as a MeterValues request and, while the connector has a transaction in
     * progress, also appends it to the connector's stop-transaction store. A null or invalid
     * reading is only logged and nothing is sent or stored.
     */
    @Override
    public void meterValue(IOcppConnector c, IOcppTransaction t, MeterValueMeasured m) {
        if (m != null && m.isValid()) {
            // The reporter gets connector 0 when there is no connector and transaction id -1 when
            // there is no transaction, along with the reading's default value and date.
            getReporter().reportMeterValue(c != null ? c.getID() : 0, m.getDefault(), t == null ? -1 : t.getPrivateID(), m.getDate());
            MeterValuesRequest request = new MeterValuesRequest();
            if (c != null) {
                request.setConnectorId(c.getID());
            } else {
                // Connector 0 stands for the charge point as a whole when no connector is given.
                request.setConnectorId(0);
            }
            if (t != null) {
                request.setTransactionId(t.getId());
            }
            // An aligned reading closes the current clock-aligned interval: takeMeterValueSample
            // with lastSample true returns averages of the clock-aligned measurands, and that
            // averaged value, not the raw reading, is what the request carries.
            if (m.getMeterValueType() == MeterValueMeasured.MeterValueType.ALIGNED) {
                MeterValue meterValue = takeMeterValueSample(m, c.getID(), true);
                request.getMeterValue().add(meterValue);
                if (c.isTransactionInProgres()) {
                    // The raw aligned reading is saved as well; stopTransaction later rebuilds it
                    // and replaces its values with the averages saved under the same date.
                    ArrayList<MeterValueMeasured> alignedMeasurands = store(alignedMeterMeasurandsStopTxnStore, "alignedMeasurandsStopTxn", c.getID()).retrieve();
                    if (alignedMeasurands == null) {
                        alignedMeasurands = new ArrayList<>();
                    }
                    // At most 100 readings are kept per connector; later readings in a long
                    // transaction are still sent but are not added to the stop-transaction data.
                    if (alignedMeasurands.size() < 100) {
                        alignedMeasurands.add(m);
                        store(alignedMeterMeasurandsStopTxnStore, "alignedMeasurandsStopTxn", c.getID()).store(alignedMeasurands);
                    }
                }
            } else {
                // Non-aligned readings are sent raw with the configured meterMeasurands, without
                // any averaging.
                request.getMeterValue().add(createMeterValue(meterMeasurands, m));
                if (c != null && c.isTransactionInProgres()) {
                    ArrayList<MeterValueMeasured> sampledMeasurands = store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", c.getID()).retrieve();
                    if (sampledMeasurands == null) {
                        sampledMeasurands = new ArrayList<>();
                    }
                    if (sampledMeasurands.size() < 100) {
                        sampledMeasurands.add(m);
                        store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", c.getID()).store(sampledMeasurands);
                    }
                }
            }
            // Sent asynchronously together with the transaction, which is null when there is none.
            sendAsync(request, t);
        } else {
            LOG.severe("Metervalue is not valid");
        }
    }

    /**
     * Builds a meter value holding the given measurands, read from the measured values.
     */
    private MeterValue createMeterValue(Set<Measurand> meterMeasurands, MeterValueMeasured m) {
        // The timestamp comes from the reading's date. For each requested measurand the matching
        // driver values are looked up; addMeterMeasurand skips any the driver lacks, and
        // measurands not handled below add nothing, so the result can hold no sampled values at
        // all.
        MeterValue meter = new MeterValue();
        meter.setTimestamp(DateUtil.convertDate(m.getDate()));
        for (Measurand measurand : meterMeasurands) {
            switch (measurand) {
                case ENERGY_ACTIVE_IMPORT_REGISTER:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH, null);
                    break;
                case ENERGY_ACTIVE_EXPORT_REGISTER:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH, null);
                    break;
                case ENERGY_REACTIVE_EXPORT_REGISTER:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH, null);
                    break;
                case ENERGY_REACTIVE_IMPORT_REGISTER:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH, null);
                    break;
                case CURRENT_EXPORT:
                    // Currents are divided by 1000 and sent per phase; for example a driver value
                    // of 16000 becomes "16.0" with unit A.
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L1, Measurand.CURRENT_EXPORT, UnitOfMeasure.A, 1000d, Phase.L_1);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L2, Measurand.CURRENT_EXPORT, UnitOfMeasure.A, 1000d, Phase.L_2);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L3, Measurand.CURRENT_EXPORT, UnitOfMeasure.A, 1000d, Phase.L_3);
                    break;
                case CURRENT_IMPORT:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L1, Measurand.CURRENT_IMPORT, UnitOfMeasure.A, 1000d, Phase.L_1);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L2, Measurand.CURRENT_IMPORT, UnitOfMeasure.A, 1000d, Phase.L_2);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L3, Measurand.CURRENT_IMPORT, UnitOfMeasure.A, 1000d, Phase.L_3);
                    break;
				case POWER_ACTIVE_EXPORT:
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_EXPORT, com.solravel.ws.centralsystems16.Measurand.POWER_ACTIVE_EXPORT, UnitOfMeasure.W, null);
					break;
                case POWER_ACTIVE_IMPORT:
                    // Active import power adds a total entry with no phase, in VA, plus one entry
                    // per phase in W; only values the driver supplies are added.
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.VA, null);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, Phase.L_1);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, Phase.L_2);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, Phase.L_3);
                    break;
                case POWER_REACTIVE_EXPORT:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_REACTIVE_EXPORT, com.solravel.ws.centralsystems16.Measurand.POWER_REACTIVE_EXPORT, UnitOfMeasure.VA, null);
                    break;
                case POWER_REACTIVE_IMPORT:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_REACTIVE_IMPORT, com.solravel.ws.centralsystems16.Measurand.POWER_REACTIVE_IMPORT, UnitOfMeasure.VA, null);
                    break;
                case VOLTAGE:
                    // Voltages are reported per phase as line-to-neutral L1-N, L2-N and L3-N.
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L1, com.solravel.ws.centralsystems16.Measurand.VOLTAGE, UnitOfMeasure.V, Phase.L_1_N);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L2, com.solravel.ws.centralsystems16.Measurand.VOLTAGE, UnitOfMeasure.V, Phase.L_2_N);
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L3, com.solravel.ws.centralsystems16.Measurand.VOLTAGE, UnitOfMeasure.V, Phase.L_3_N);
                    break;
                case TEMPERATURE:
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.TEMPERATURE, com.solravel.ws.centralsystems16.Measurand.TEMPERATURE, UnitOfMeasure.CELSIUS, null);
                    break;
                case CURRENT_OFFERED:
                    // Offered current is divided by 1000 like the phase currents and carries no
                    // phase.
                    addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_OFFERED, com.solravel.ws.centralsystems16.Measurand.CURRENT_OFFERED, UnitOfMeasure.A, 1000d, null);
                    break;
            }
        }
        return meter;
    }

    private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, com.solravel.ws.centralsystems16.Measurand ocppMeasurand, UnitOfMeasure unit, Phase phase) {
        // -1 as divisor means no division, so the driver's integer is sent as it is.
        addMeterMeasurand(m, meter, evccMeasurand, ocppMeasurand, unit, -1d, phase);
    }

    private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, com.solravel.ws.centralsystems16.Measurand ocppMeasurand, UnitOfMeasure unit, double divide, Phase phase) {
        SampledValue v = new SampledValue();
        // A measurand the driver has no value for adds nothing to the meter value.
        Integer value = m.getMeters().getValue(evccMeasurand);
        if (value == null) {
            return;
        }
        // With a positive divisor the integer is divided as a double, for example 6500 / 1000d
        // gives "6.5"; otherwise the integer text such as "6500" is used.
        if (divide > 0) {
            v.setValue(String.valueOf(value.intValue() / divide));
        } else {
            v.setValue(String.valueOf(value));
        }
        //adjust type:
        if (m.getMeterValueType() == null) {
            // A reading without a type is marked SAMPLED on the MeterValueMeasured object itself,
            // so later code that looks at its type sees SAMPLED too.
            m.setMeterValueType(MeterValueMeasured.MeterValueType.SAMPLED);
        }
        // The reading type picks the OCPP context: SAMPLED gives periodic sample, ALIGNED gives
        // clock sample, and TRIGGER and OTHER map to their own contexts.
        switch (m.getMeterValueType()) {
            case SAMPLED:
                v.setContext(ReadingContext.SAMPLE_PERIODIC);
                break;
            case ALIGNED:
                v.setContext(ReadingContext.SAMPLE_CLOCK);
                break;
            case TRIGGER:
                v.setContext(ReadingContext.TRIGGER);
                break;
            case OTHER:
                v.setContext(ReadingContext.OTHER);
                break;
        }
        v.setMeasurand(ocppMeasurand);
        v.setUnit(unit);
        // Values are always sent in RAW format with the given unit and phase; phase stays null for
        // measurands without one.
        v.setFormat(ValueFormat.RAW);
        v.setPhase(phase);
        meter.getSampledValue().add(v);
    }

    /**
     * Periodic samples only feed the connector's aligned accumulator; nothing is sent and the null
     * result of the private overload is dropped.
     */
    @Override
    public void takeMeterValueSample(MeterValueMeasured meterValueMeasured, int conId) {
        takeMeterValueSample(meterValueMeasured, conId, false);
    }

    /**
     * Each call builds sampled values for the union of clock-aligned and stop-transaction-aligned
     * measurands and merges them into the connector's accumulator by measurand and phase. Example
     * for current L1: samples 10 and 12 give an entry 10 and then a sum of 22 with count 2; an
     * aligned reading of 14 makes the count 3 and the value 36 / 3 = 12.
     */
    private MeterValue takeMeterValueSample(MeterValueMeasured meterValueMeasured, int conId, boolean lastSample) {
        Integer numberOfSamples = samples.get(conId);
        MeterValue tempSampledMeterValue = tempSampledMeterValues.get(conId);
        // A missing count, a zero count or a missing accumulator all start a fresh interval with
        // count 0 and an empty MeterValue.
        if (numberOfSamples == null || numberOfSamples == 0 || tempSampledMeterValue == null) {
            numberOfSamples = 0;
            tempSampledMeterValue = new MeterValue();
        }
        numberOfSamples++;
        // The union lets one accumulator serve both the clock-aligned values sent now and the
        // stop-transaction averages saved for later.
        Set<Measurand> alignedMeasurands = new HashSet<>();
        alignedMeasurands.addAll(clockAlignedMeterMeasurands);
        alignedMeasurands.addAll(stopTxnAlignedMeterMeasurands);
        MeterValue sample = createMeterValue(alignedMeasurands, meterValueMeasured);
        HashMap<Date, HashMap<Measurand, List<String>>> averageValuesStore = null;
        // Only the closing sample loads the saved averages, because only it appends a new date to
        // them.
        if (lastSample) {
            averageValuesStore = store(stopTxnAlignedAverageValuesStore, "stopTxnAlignedAverageValues", conId).retrieve();
        }
        if (averageValuesStore == null) {
            averageValuesStore = new HashMap<>();
        }

        for (SampledValue sampledValue : sample.getSampledValue()) {
            boolean found = false;
            for (SampledValue averageSampleValue : tempSampledMeterValue.getSampledValue()) {
                // Entries match on both measurand and phase, so the three phases of a current are
                // summed separately.
                if (averageSampleValue.getMeasurand() == sampledValue.getMeasurand() && averageSampleValue.getPhase() == sampledValue.getPhase()) {
                    switch (sampledValue.getMeasurand()) {
                        case ENERGY_ACTIVE_IMPORT_REGISTER:
                        case ENERGY_ACTIVE_EXPORT_REGISTER:
                        case ENERGY_REACTIVE_EXPORT_REGISTER:
                        case ENERGY_REACTIVE_IMPORT_REGISTER:
                        case ENERGY_ACTIVE_EXPORT_INTERVAL:
                        case ENERGY_ACTIVE_IMPORT_INTERVAL:
                        case ENERGY_REACTIVE_EXPORT_INTERVAL:
                        case ENERGY_REACTIVE_IMPORT_INTERVAL:
                        case SO_C:
                            // Register-style values such as energy totals and SoC are not summed;
                            // the newest reading replaces the old one.
                            averageSampleValue.setValue(sampledValue.getValue());
                            break;
                        default:
                            try {
                                float total = Float.parseFloat(averageSampleValue.getValue()) + Float.parseFloat(sampledValue.getValue());
                                // Between samples the running sum is kept; only the closing sample
                                // divides it by the number of samples in the interval.
                                if (!lastSample) {
                                    averageSampleValue.setValue(IOUtils.DECIMALFORMAT.format(total));
                                } else {
                                    averageSampleValue.setValue(IOUtils.DECIMALFORMAT.format(total / numberOfSamples));
                                }
                            } catch (NumberFormatException | NullPointerException e) {
                                LOG.log(Level.SEVERE, "meter value not parsable to float", e);
                            }
                            break;
                    }
                    found = true;
                }
            }
            if (!found) {
                // The first occurrence of a measurand and phase in an interval is stored as it is
                // and becomes the start of the sum.
                tempSampledMeterValue.getSampledValue().add(sampledValue);
            }
        }
        if (lastSample) {
            // The returned value holds only the clock-aligned measurands and takes its timestamp
            // from the closing reading.
            MeterValue alignedMeterValue = new MeterValue();
            alignedMeterValue.setTimestamp(sample.getTimestamp());
            for (SampledValue average : tempSampledMeterValue.getSampledValue()) {
                if (clockAlignedMeterMeasurands.contains(average.getMeasurand())) {
                    alignedMeterValue.getSampledValue().add(average);
                }
            }
            // Averages of stop-transaction-aligned measurands are grouped per measurand in
            // accumulator order, for example VOLTAGE with the L1-N, L2-N and L3-N values, and
            // saved under the reading's date; changeMeterValue relies on this order.
            HashMap<Measurand, List<String>> averageValues = new HashMap<>();
            for (SampledValue average : tempSampledMeterValue.getSampledValue()) {

                // Once the saved map holds 100 dates nothing more is added, so averageValues stays
                // empty and no new date is stored.
                if (averageValuesStore.size() < 100 && stopTxnAlignedMeterMeasurands.contains(average.getMeasurand())) {
                    ArrayList<String> sampledValues = (ArrayList<String>) averageValues.get(average.getMeasurand());
                    if (sampledValues == null) {
                        sampledValues = new ArrayList<>();
                    }

                    sampledValues.add(average.getValue());
                    averageValues.put(average.getMeasurand(), sampledValues);
                }
            }
            if (!averageValues.isEmpty()) {
                averageValuesStore.put(meterValueMeasured.getDate(), averageValues);
            }
            // The map is written back even when nothing was added; then the accumulator and count
            // are reset so the next sample starts a new interval.
            store(stopTxnAlignedAverageValuesStore, "stopTxnAlignedAverageValues", conId).store(averageValuesStore);
            tempSampledMeterValues.put(conId, new MeterValue());
            samples.put(conId, 0);
            return alignedMeterValue;
        } else {
            // Between samples the accumulator and count are kept for the next call and nothing is
            // returned.
            tempSampledMeterValues.put(conId, tempSampledMeterValue);
            samples.put(conId, numberOfSamples);
            return null;
        }
    }

    /**
     * Forwards readings from a proxied source as they are, converted field by field and sent
     * synchronously, without reporting and without touching the stop-transaction stores;
     * exceptions from the service call reach the caller.
     */
    @Override
    public void meterValue(IOcppConnector c, IOcppTransaction t, List<IProxyOcpp.MeterValue> m) {
        MeterValuesRequest request = new MeterValuesRequest();
        if (c != null) {
            request.setConnectorId(c.getID());
        } else {
            request.setConnectorId(0);
        }
        if (t != null) {
            request.setTransactionId(t.getId());
        }
        for (IProxyOcpp.MeterValue mt : m) {
            request.getMeterValue().add(convert(mt));
        }
        getService().meterValues(request, getChargepointIdentity());
    }

    private MeterValue convert(IProxyOcpp.MeterValue m) {
        // Copies the timestamp and each sampled value one to one.
        MeterValue ret = new MeterValue();
        ret.setTimestamp(DateUtil.convertDate(m.getTimestamp()));
        for (IProxyOcpp.SampledValue v : m.getSampledValue()) {
            ret.getSampledValue().add(convert(v));
        }
        return ret;
    }

    private SampledValue convert(IProxyOcpp.SampledValue v) {
        // Every field is copied unchanged, including context, format, location, measurand, phase
        // and unit.
        SampledValue ret = new SampledValue();
        ret.setValue(v.getValue());
        ret.setContext(v.getContext());
        ret.setFormat(v.getFormat());
        ret.setLocation(v.getLocation());
        ret.setMeasurand(v.getMeasurand());
        ret.setPhase(v.getPhase());
        ret.setUnit(v.getUnit());
        return ret;
    }

    @Override
    public void sendStatusNotification(int connector, StatusCode cpStatus, ExceptionType error, String message, Date d) {
        StatusNotificationRequest request = new StatusNotificationRequest();
        // ERROR gives FAULTED, ON gives AVAILABLE and every other status gives UNAVAILABLE; the
        // FAULTED start value is replaced in every branch.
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
        // Without an error type the notification carries NO_ERROR; otherwise the type goes through
        // convert(ExceptionType).
        if (error == null) {
            request.setErrorCode(ChargePointErrorCode.NO_ERROR);
        } else {
            request.setErrorCode(convert(error));
        }
        request.setConnectorId(connector);
        request.setTimestamp(DateUtil.convertDate(d));
        if (request.getErrorCode() == ChargePointErrorCode.OTHER_ERROR) {
            // The vendor id accompanies OTHER_ERROR only, the same rule buildNotifyStatusRequest
            // follows.
            request.setVendorId("com.solravel.lccl");
        }
        // A null or empty message leaves info unset.
        if (message != null && !message.isEmpty()) {
            request.setInfo(message);
        }
        CentralSystemService s = getService();
        IOcppChargepoint cp = getChargePoint();
        // Without a service or charge point the notification is not sent and no error is raised.
        if (s != null && cp != null) {
            s.statusNotification(request, cp.getIdentity());
        }
    }

    @Override
    public void notifyStatus(int connectorId, ChargePointErrorCode errorCode, ChargePointStatus status, String info, Date convert, String vendorId, String vendorErrorCode) {
        CentralSystemService service = getService();
        if (service != null) {
            StatusNotificationRequest request = new StatusNotificationRequest();
            request.setConnectorId(connectorId);
            request.setErrorCode(errorCode);
            request.setStatus(status);
            request.setInfo(limitString(info, 50));
            request.setVendorErrorCode(vendorErrorCode);
            request.setVendorId(vendorId);
            request.setTimestamp(DateUtil.convertDate(convert));
            service.statusNotification(request, getChargepointIdentity());
        }
    }

    @Override
    public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync) {
        // The shorter overload keeps reservations visible by passing bypassReserved as false.
        notifyStatus(n, con, d, sync, false);

    }

    @Override
    public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync, boolean bypassReserved) {
        // With sync the request goes straight to the service and exceptions reach the caller;
        // otherwise it goes to sendAsync with no transaction.
        StatusNotificationRequest request = buildNotifyStatusRequest(n, con, d, bypassReserved);
        if (sync) {
            getService().statusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }
    }

    protected final StatusNotificationRequest buildNotifyStatusRequest(StatusHolder statusHolder, Integer connectorId, Date date) {
        // Builds the request without bypassing reservations, so a reserved connector reports
        // RESERVED.
        return buildNotifyStatusRequest(statusHolder, connectorId, date, false);
    }

    /**
     * The status holder must not be null; a null connector id becomes 0 for the whole charge
     * point. An error takes precedence over a warning, and the warning is used only when there is
     * no error.
     */
    protected final StatusNotificationRequest buildNotifyStatusRequest(StatusHolder statusHolder, Integer connectorId, Date date, boolean bypassReserved) {
        Objects.requireNonNull(statusHolder);
        StatusNotificationRequest request = new StatusNotificationRequest();
        request.setConnectorId(connectorId == null ? 0 : connectorId);
        request.setTimestamp(DateUtil.convertDate(date));

        ChargePointStatus status = chargePointStatusFrom(statusHolder, bypassReserved);
        ChargePointErrorCode errorCode = ChargePointErrorCode.NO_ERROR;
        String vendorId = null;
        String vendorErrorCode = null;
        String info = null;
        LCCException error = statusHolder.getError();
        if (error != null) {
            // convert(LCCException) falls back to OTHER_ERROR, so for an error vendorErrorCode is
            // filled only for OTHER_ERROR, with the exception type's value. Example:
            // GROUND_FAILURE_DC with the 6 mA DC setting on gives OTHER_ERROR plus that vendor
            // error code and vendor id.
            errorCode = convert(error);
            if (errorCode == null || errorCode == ChargePointErrorCode.OTHER_ERROR) {
                vendorErrorCode = error.getExceptionType().getValue();
                if (errorCode == ChargePointErrorCode.OTHER_ERROR) {
                    vendorId = "com.solravel.lccl";
                }
            }
            // The error message goes into info, limited by limitString with 50.
            info = limitString(error.getMessageText(), 50);
        }
        LCCWarning warning = statusHolder.getWarning();
        if (error == null && warning != null) {
            // A warning type with no mapping gives NO_ERROR; the warning message is still sent as
            // info.
            ChargePointErrorCode warningCode = convert(warning.getExceptionType());
            errorCode = warningCode != null ? warningCode : ChargePointErrorCode.NO_ERROR;
            if (errorCode == null || errorCode == ChargePointErrorCode.OTHER_ERROR) {
                vendorErrorCode = warning.getExceptionType().getValue();
                if (errorCode == ChargePointErrorCode.OTHER_ERROR) {
                    vendorId = "com.solravel.lccl";
                }
            }
            info = limitString(warning.getMessageText(), 50);
        }

        request.setStatus(status);
        request.setErrorCode(errorCode);
        request.setVendorId(vendorId);
        request.setVendorErrorCode(vendorErrorCode);
        request.setInfo(info);

        return request;
    }

    /**
     * Reads the same setting that turns GROUND_FAILURE_DC into OTHER_ERROR in
     * convert(ExceptionType).
     */
    protected boolean isDcFaultDetected() {
        return getServer().getConfigProfileSettings().isOcppError6maDCAsDCfaultDetected();
    }

    /**
     * ERROR gives FAULTED and MAINTENANCE, OFF and REJECTED give UNAVAILABLE. Any other status
     * gives RESERVED for a reserved connector unless bypassReserved is true, then the charging
     * status of a ChargingStatusStatusHolder, and otherwise AVAILABLE. Example: a reserved
     * connector with bypassReserved true and a charging holder reports its charging status code.
     */
    private static ChargePointStatus chargePointStatusFrom(StatusHolder statusHolder, boolean bypassReserved) {
        ChargePointStatus status;
        switch (statusHolder.getChStatus()) {
            case ERROR:
                status = ChargePointStatus.FAULTED;
                break;
            case MAINTENANCE:
            case OFF:
            case REJECTED:
                status = ChargePointStatus.UNAVAILABLE;
                break;
            default:
                if (!bypassReserved && statusHolder.isReserved()) {
                    status = ChargePointStatus.RESERVED;
                }
                else if (statusHolder instanceof ChargingStatusStatusHolder) {
                    ChargingStatusStatusHolder chargingStatusHolder = (ChargingStatusStatusHolder) statusHolder;
                    status = chargingStatusHolder.getChargingStatusCode();
                }
                else {
                    status = ChargePointStatus.AVAILABLE;
                }
        }
        return status;
    }

    @Override
    public StatusHolder createStatusObject(IOcppConnector c) {
        // chargePointStatusFrom reads a charging status only when the holder built here is a
        // ChargingStatusStatusHolder.
        return makeChargingStatusOccpStatusHolder(c, getServer());
    }

    private ChargePointErrorCode convert(LCCException worst) {
        // A null exception or a type with no mapping gives OTHER_ERROR, so this overload never
        // returns null.
        if (worst != null) {
            ExceptionType exceptionType = worst.getExceptionType();
            ChargePointErrorCode ret = convert(exceptionType);
            if (ret != null) {
                return ret;
            }
        }
        return ChargePointErrorCode.OTHER_ERROR;
    }

    private ChargePointErrorCode convert(LCCWarning worst) {
        // Same fallback as the exception overload: a null warning or an unmapped type gives
        // OTHER_ERROR.
        if (worst != null) {
            ExceptionType exceptionType = worst.getExceptionType();
            ChargePointErrorCode ret = convert(exceptionType);
            if (ret != null) {
                return ret;
            }
        }
        return ChargePointErrorCode.OTHER_ERROR;
    }

    private ChargePointErrorCode convert(ExceptionType exceptionType) {
        // A null type makes the switch throw NullPointerException; types not listed return null,
        // and each caller picks its own fallback.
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
                return ChargePointErrorCode.EV_COMMUNICATION_ERROR;
            case GROUND_FAILURE_DC:
                // DC ground faults follow a configuration setting: with the 6 mA DC setting on
                // they become OTHER_ERROR, otherwise GROUND_FAILURE.
                if (getServer().getConfigProfileSettings().isOcppError6maDCAsDCfaultDetected()) {
                    return ChargePointErrorCode.OTHER_ERROR;
                } else {
                    return ChargePointErrorCode.GROUND_FAILURE;
                }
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
            case LOCAL_LIST_CONFLICT:
                return ChargePointErrorCode.LOCAL_LIST_CONFLICT;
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

    @Override
    public Token authorize(String idTag, String chargeBoxIdentity) {
        // Returns null when the backend is offline, when there is no service, when the call fails
        // or when the response carries no IdTagInfo; failures are also reported and counted
        // through failed().
        if (isOnline()) {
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
            }
        } else {
            LOG.severe("backend offline, unable to authorize: " + registrationStatus);
        }
        return null;
    }

    private Token createToken(String idTag, IdTagInfo info) {
        // A status that is missing or not handled below gives an INVALID token; a null IdTagInfo
        // is logged and gives no token at all.
        if (info != null) {
            Token t = new Token();
            t.setTokenCode(idTag);
            t.setParentCode(info.getParentIdTag());
            t.setExpirationDate(DateUtil.convert(info.getExpiryDate()));
            AuthorizationStatus status = info.getStatus();
            TokenStatusCode tokenStatusCode = TokenStatusCode.INVALID;
            if (status != null) {
                // Each backend authorization status maps to the token status of the same meaning;
                // CONCURRENT_TX becomes CONCURRENTTX.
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
        LOG.severe("empty IdTagInfo");
        return null;
    }

    @Override
    public IProxyOcpp.StartTransactionResult startTransaction(IOcppTransaction transaction, boolean sync) {
        // The connector's three stores are cleared first, so the stop-transaction data covers only
        // readings taken after this start.
        store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", transaction.getConnector()).clear();
        store(alignedMeterMeasurandsStopTxnStore, "alignedMeasurandsStopTxn", transaction.getConnector()).clear();
        store(stopTxnAlignedAverageValuesStore, "stopTxnAlignedAverageValues", transaction.getConnector()).clear();

        getReporter().reportStartTransaction(transaction.getPrivateID(), transaction.getToken().getTokenCode(), transaction.getMeterStart());

        StartTransactionRequest request = new StartTransactionRequest();
        request.setConnectorId(transaction.getConnector());
        request.setReservationId(transaction.getReservationID());
        request.setMeterStart(transaction.getMeterStart());
        request.setIdTag(transaction.getToken().getTokenCode());
        request.setTimestamp(DateUtil.convertDate(transaction.getStartDate()));
        // With sync the backend answers at once and the result carries the token and backend
        // transaction id. Otherwise the request is queued in the backlog when offline or while the
        // backlog is being replayed, else sent asynchronously, and null is returned.
        if (sync) {
            StartTransactionResponse resp = getService().startTransaction(request, getChargePoint().getIdentity());
            return new IProxyOcpp.StartTransactionResult(createToken(transaction.getToken().getTokenCode(), resp.getIdTagInfo()), resp.getTransactionId());
        } else if (!isOnline() || isHandlingBackLog()) {
            addToBackLog(request, transaction);
        } else {
            sendAsync(request, transaction);
        }
        return null;
    }

    @Override
    public Token stopTransaction(IOcppTransaction transaction, boolean sync) {
        // Resets the connector's in-memory aligned accumulator, so a partial interval does not
        // carry over into the next transaction.
        samples.put(transaction.getConnector(), 0);
        tempSampledMeterValues.put(transaction.getConnector(), new MeterValue());

        StopTransactionRequest request = new StopTransactionRequest();
        Token stop = transaction.getStopToken();
        getReporter().reportStopTransaction(transaction.getPrivateID(), stop != null ? stop.getTokenCode() : "", transaction.getMeterStop());
        // LOCAL is the default when there is no stop reason or the reason is not handled below.
        // Example: PLUGGED_OUT gives EV_DISCONNECTED, while TIMEOUT, CANCELED, NOTALLOWED and
        // AUTHORIZATIONFAILED all give DE_AUTHORIZED.
        Reason r = Reason.LOCAL;
        if (transaction.getStopReason() != null) {
            switch (transaction.getStopReason()) {
                case AUTHORIZATIONFAILED:
                    r = Reason.DE_AUTHORIZED;
                    break;
                case HARDRESET:
                    r = Reason.HARD_RESET;
                    break;
                case SOFTRESET:
                    r = Reason.SOFT_RESET;
                    break;
                case REMOTESTOP:
                    r = Reason.REMOTE;
                    break;
                case NOTALLOWED:
                    r = Reason.DE_AUTHORIZED;
                    break;
                case CANCELED:
                    r = Reason.DE_AUTHORIZED;
                    break;
                case DRIVERNOTSTARTCHARGING:
                    r = Reason.OTHER;
                    break;
                case SMEDDRIVERNOTSTARTCHARGING:
                    r = Reason.OTHER;
                    break;
                //ANDERE
                case ERROR:
                    r = Reason.OTHER;
                    break;
                case PARENTTOKEN:
                    r = Reason.LOCAL;
                    break;
                case PLUGGED_OUT:
                    r = Reason.EV_DISCONNECTED;
                    break;
                case POWEROUTAGE:
                    r = Reason.POWER_LOSS;
                    break;
                case TIMEOUT:
                    r = Reason.DE_AUTHORIZED;
                    break;
                case TOKEN:
                    r = Reason.LOCAL;
                    break;
                case UNLOCKCONNECTOR:
                    r = Reason.UNLOCK_COMMAND;
                    break;
            }
        }
        request.setReason(r);
        // Without a stop token the request has no id tag and a synchronous stop returns null.
        if (stop != null) {
            request.setIdTag(stop.getTokenCode());
        }
        request.setMeterStop(transaction.getMeterStop());
        // Without a backend id the field is left unset; doBackLoggedRequest later fills ids of 0
        // or less from the backlog context.
        if (transaction.getId() != null) {
            request.setTransactionId(transaction.getId());
        }
        request.setTimestamp(DateUtil.convertDate(transaction.getStopDate()));

        ArrayList<MeterValueMeasured> sampledMeasurands = store(sampledMeterMeasurandsStopTxnStore, "sampledMeasurandsStopTxn", transaction.getConnector()).retrieve();
        ArrayList<MeterValueMeasured> alignedMeasurands = store(alignedMeterMeasurandsStopTxnStore, "alignedMeasurandsStopTxn", transaction.getConnector()).retrieve();
        HashMap<Date, HashMap<Measurand, List<String>>> averageValues = store(stopTxnAlignedAverageValuesStore, "stopTxnAlignedAverageValues", transaction.getConnector()).retrieve();

        // Each stored periodic reading is rebuilt with stopTxnSampledMeterMeasurands; readings
        // with none of those measurands are left out of transactionData.
        if (sampledMeasurands != null) {
            for (MeterValueMeasured measurand : sampledMeasurands) {
                MeterValue val = createMeterValue(stopTxnSampledMeterMeasurands, measurand);
                if (!val.getSampledValue().isEmpty()) {
                    request.getTransactionData().add(val);
                }
            }
        }
        // Aligned readings are added only when averages were saved; each is rebuilt with
        // stopTxnAlignedMeterMeasurands before its values are replaced.
        if (alignedMeasurands != null && !averageValues.isEmpty()) {
            for (MeterValueMeasured measurand : alignedMeasurands) {

                MeterValue val = createMeterValue(stopTxnAlignedMeterMeasurands, measurand);
                // A reading date with no stored averages keeps the values taken from the reading.
                HashMap<Measurand, List<String>> readingAverages = averageValues.get(measurand.getDate());
                if (readingAverages != null) {
                    changeMeterValue(val, readingAverages);
                }
                if (!val.getSampledValue().isEmpty()) {
                    request.getTransactionData().add(val);
                }
            }
        }

        // With sync the request is sent at once and the token is rebuilt from the response.
        // Otherwise it is sent asynchronously only when online, the backend id is known and no
        // backlog is being replayed; in every other case it is queued in the backlog.
        if (sync) {
            StopTransactionResponse resp = getService().stopTransaction(request, getChargePoint().getIdentity());
            if (stop != null) {
                return createToken(stop.getTokenCode(), resp.getIdTagInfo());
            } else {
                return null;
            }
        } else if (isOnline() && transaction.getId() != null && !isHandlingBackLog()) {
            sendAsync(request, transaction);
        } else {
            addToBackLog(request, transaction);
        }
        return null;
    }

    /**
     * For each measurand the stored averages are handed out in order to the matching sampled
     * values. Example: VOLTAGE averages 230.1, 229.8 and 231.0 replace the L1-N, L2-N and L3-N
     * values, which works because createMeterValue and takeMeterValueSample use the same phase
     * order.
     */
    private void changeMeterValue(MeterValue meterValue, HashMap<Measurand, List<String>> newValues) {
        for (Map.Entry<Measurand, List<String>> values : newValues.entrySet()) {
            int i = 0;
            for (SampledValue sampledValue : meterValue.getSampledValue()) {
                if (sampledValue.getMeasurand() == values.getKey()) {
                    sampledValue.setValue(values.getValue().get(i));
                    i++;
                }
            }
        }

    }

    /**
     * Replays one queued request by its type, shifting timestamps by adjustDifferenceForBackLog.
     * It returns false only when a stop has no backend id or a data transfer context can't be set,
     * and true otherwise, even for types it doesn't handle; exceptions from service calls reach
     * the caller.
     */
    @Override
    public boolean doBackLoggedRequest(JSonBackLogObject backLogObject, Object request, long adjustDifferenceForBackLog) {

        if (request instanceof MeterValuesRequest) {
            MeterValuesRequest meterRequest = (MeterValuesRequest) request;
            // A meter request queued before the backend id was known gets that id from the backlog
            // context, if it is known by now.
            if (meterRequest.getTransactionId() == null) {
                Integer transactionID = getContext(backLogObject);
                if (transactionID != null) {
                    meterRequest.setTransactionId(transactionID);
                }
            }
            for (MeterValue v : meterRequest.getMeterValue()) {
                if (v != null) {
                    // Meter values without a timestamp are sent without one; the rest are shifted
                    // by the backlog time adjustment.
                    if (v.getTimestamp() != null) {
                        v.setTimestamp(adjustBackLogTimeDifference(v.getTimestamp(), adjustDifferenceForBackLog));
                    }
                }
            }
            getService().meterValues(meterRequest, getChargePoint().getIdentity());

        } else if (request instanceof StartTransactionRequest) {
            StartTransactionRequest startTransactionRequest = (StartTransactionRequest) request;
            startTransactionRequest.setTimestamp(adjustBackLogTimeDifference(startTransactionRequest.getTimestamp(), adjustDifferenceForBackLog));
            // After the start is accepted, the local transaction gets the backend id and the
            // backlog context records it, so later queued meter values, stops and data transfers
            // of the same transaction can find it.
            StartTransactionResponse response = getService().startTransaction(startTransactionRequest, getChargePoint().getIdentity());
            updateTransactionFromOCPP(backLogObject.getTransactionID(), response.getTransactionId(), startTransactionRequest.getConnectorId());
            addContext(backLogObject, response.getTransactionId());
            // The token is updated from the response on the server executor rather than on the
            // replay thread, and only when the response carries a status.
            if (response.getIdTagInfo() != null && response.getIdTagInfo().getStatus() != null) {
                Token t = createToken(startTransactionRequest.getIdTag(), response.getIdTagInfo());
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t, response.getTransactionId());
                    }
                });
            }

        } else if (request instanceof StopTransactionRequest) {
            StopTransactionRequest stopTransactionRequest = (StopTransactionRequest) request;
            stopTransactionRequest.setTimestamp(adjustBackLogTimeDifference(stopTransactionRequest.getTimestamp(), adjustDifferenceForBackLog));
            // A stop queued without a backend id takes it from the context; with no context the
            // stop is not sent and false is returned.
            if (stopTransactionRequest.getTransactionId() <= 0) {
                Integer transactionID = getContext(backLogObject);
                if (transactionID == null) {
                    LOG.severe("No backend link found for stop charge transaction");
                    return false;
                } else {
                    ((StopTransactionRequest) request).setTransactionId(transactionID);
                }
            }
            StopTransactionResponse response = getService().stopTransaction((StopTransactionRequest) request, getChargePoint().getIdentity());
            if (response.getIdTagInfo() != null && response.getIdTagInfo().getStatus() != null) {
                Token t = createToken(stopTransactionRequest.getIdTag(), response.getIdTagInfo());
                getServer().execute(new Runnable() {

                    @Override
                    public void run() {
                        getChargePoint().updateTokenFromOCPPAsync(t, stopTransactionRequest.getTransactionId());
                    }
                });
            }
            // The context is removed only after the stop was sent, since the stop is the last
            // queued request that needs this transaction's id.
            removeContext(backLogObject);
        } else if (request instanceof StatusNotificationRequest) {
            StatusNotificationRequest statusRequest = (StatusNotificationRequest) request;
            statusRequest.setTimestamp(adjustBackLogTimeDifference(statusRequest.getTimestamp(), adjustDifferenceForBackLog));
            getService().statusNotification(statusRequest, getChargePoint().getIdentity());
        } else if (request instanceof FirmwareStatusNotificationRequest) {
            FirmwareStatusNotificationRequest statusRequest = (FirmwareStatusNotificationRequest) request;
            getService().firmwareStatusNotification(statusRequest, getChargePoint().getIdentity());
        } else if (request instanceof DiagnosticsStatusNotificationRequest) {
            getService().diagnosticsStatusNotification((DiagnosticsStatusNotificationRequest) request, getChargePoint().getIdentity());
        } else if (request instanceof SignedFirmwareStatusNotificationRequest) {
            // Signed firmware and log status notifications are sent only through the JSON service
            // variant; with any other service they are dropped and the method still returns true.
            if (getService() instanceof CentralSystemServiceJson) {
                ((CentralSystemServiceJson) getService()).signedFirmwareStatusNotification((SignedFirmwareStatusNotificationRequest) request, getChargePoint().getIdentity());
            }
        } else if (request instanceof LogStatusNotificationRequest) {
            if (getService() instanceof CentralSystemServiceJson) {
                ((CentralSystemServiceJson) getService()).logStatusNotification((LogStatusNotificationRequest) request, getChargePoint().getIdentity());
            }
        } else if (request instanceof DataTransferRequest) {
            //adjust content, then try to send to target.
            final DataTransferRequest req = (DataTransferRequest) request;
            // The extension is looked up by the request's vendor id; without a matching extension
            // nothing is sent and true is returned.
            IExtension extension = cpservice.findExtension(req.getVendorId());
            if (extension != null) {
                final IOCPP.IDataTransferDataProvider prov = extension.getDataTransferDataProvider();
                // Only for a queued request tied to a transaction id of 0 or more, and only with a
                // provider, is the payload rebuilt with the backlog context; if the context can't
                // be set the request is skipped with false.
                if (backLogObject.getTransactionID() != null && backLogObject.getTransactionID() >= 0 && prov != null) {
                    try {
                        IOCPP.IDataTransferData deserialize = prov.deserialize(req.getMessageId(), req.getData());
                        if (deserialize != null) {
                            if (!deserialize.setContext(getContext(backLogObject))) {
                                return false;//skip because the context could not be set
                            }
                            req.setData(deserialize.serializeJSON());//replace content by 'real' content, if all ok and replace old object.
                        }
                    } catch (IOException e) {
                        // A payload that fails to deserialize is logged and the stored data is
                        // sent unchanged.
                        LOG.log(Level.SEVERE, "", e);
                    }
                }
                final DataTransferResponse response = getService().dataTransfer(req, getChargePoint().getIdentity());
                if (response != null && prov != null) {
                    // The provider handles the backend's answer at low priority on the server,
                    // away from the replay thread.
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
        // A successful download becomes DOWNLOADED, a failed one DOWNLOAD_FAILED; the location is
        // not sent.
        doNotifyFirmwareStatusNotif(downloadSuccess ? FirmwareStatus.DOWNLOADED : FirmwareStatus.DOWNLOAD_FAILED, sync);
    }

    public void doNotifyFirmwareStatusNotif(FirmwareStatus status, boolean sync) {
        // With sync the notification goes straight to the service; otherwise it goes to sendAsync
        // with no transaction.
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
        // A successful install becomes INSTALLED, a failed one INSTALLATION_FAILED; the location
        // is not sent.
        doNotifyFirmwareStatusNotif(success ? FirmwareStatus.INSTALLED : FirmwareStatus.INSTALLATION_FAILED, sync);
    }

    @Override
    public void sendFirmwareStatus(com.solravel.lccl.ocpp.FirmwareStatus firmwareStatus, String location, boolean sync) {
        FirmwareStatusNotificationRequest request = new FirmwareStatusNotificationRequest();
        // A status with no OCPP 1.6 counterpart converts to null and is still sent that way.
        request.setStatus(convert(firmwareStatus));
        if (sync) {
            getService().firmwareStatusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }
    }

    private FirmwareStatus convert(com.solravel.lccl.ocpp.FirmwareStatus firmwareStatus) {
        // The two status types are matched by their string value; a null status or a value
        // fromValue rejects gives null, because the exception is swallowed.
        if (firmwareStatus != null) {
            try {
                return FirmwareStatus.fromValue(firmwareStatus.value());
            } catch (Throwable t) {

            }
        }
        return null;
    }

    protected SignedFirmwareStatus convertSigned(com.solravel.lccl.ocpp.FirmwareStatus firmwareStatus) {
        // Same value-based matching as convert, but into the signed-firmware status type;
        // unmatched values give null.
        if (firmwareStatus != null) {
            try {
                return SignedFirmwareStatus.fromValue(firmwareStatus.value());
            } catch (Throwable t) {

            }
        }
        return null;
    }

    @Override
    public void sendDiagnosticsStatus(DiagnosticsStatus diagnosticsStatus, boolean sync) {
        DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
        // Matched by enum constant name; valueOf throws IllegalArgumentException when a name has
        // no counterpart.
        request.setStatus(com.solravel.ws.centralsystems16.DiagnosticsStatus.valueOf(diagnosticsStatus.toString()));//should have same names.
        if (sync) {
            getService().diagnosticsStatusNotification(request, getChargePoint().getIdentity());
        } else {
            sendAsync(request, null);
        }

    }

    @Override
    public void sendDiagnosticsStatusNotification(boolean success, boolean sync) {
        DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
        // Success becomes UPLOADED and failure UPLOAD_FAILED, sent synchronously or through
        // sendAsync.
        request.setStatus(success ? com.solravel.ws.centralsystems16.DiagnosticsStatus.UPLOADED : com.solravel.ws.centralsystems16.DiagnosticsStatus.UPLOAD_FAILED);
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
        // When the data can't take the transaction context yet, it is serialized as it is and
        // queued in the backlog, and null is returned; doBackLoggedRequest sets the context when
        // it replays the request.
        if (!data.setContext(transaction)) {
            //need extra info...
            try {
                request.setData(data.serializeJSON());
            } catch (IOException e) {
                LOG.log(Level.SEVERE, "", e);
            }
            addToBackLog(request, transaction);
            return null;
        }
        try {
            // A serialization error is logged and the request goes out with its data unset.
            request.setData(data.serializeJSON());
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "", e);
        }
        // Only a synchronous call returns the backend's status and data; an asynchronous one
        // returns null.
        if (sync) {
            DataTransferResponse dataTransfer = getService().dataTransfer(request, getChargePoint().getIdentity());
            return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.fromValue(dataTransfer.getStatus().value()), dataTransfer.getData());
        } else {
            sendAsync(request, transaction);
        }
        return null;
    }

    @Override
    public Set<String> getClassNamesForRequestType(IOCPP.RequestType type) {
        // Lists the request class names that belong to each backlog category; DataTransferRequest
        // counts as METER_VALUES, and any other type gives an empty set with a warning.
        Set<String> response = new HashSet<>();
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
                break;
        }
        return response;
    }

    @Override
    public double getVersion() {
        // OCPP protocol version handled by this class.
        return 1.6;
    }

    @Override
    public void throwSoapException(IOCPP.OCCPFaultType identitymismatch, String message) {
        // The fault type is matched by enum constant name; valueOf throws IllegalArgumentException
        // when SoapFault16Util has no constant with that name.
        SoapFault16Util.throwSoapException(SoapFault16Util.OCCPSoapFaultType.valueOf(identitymismatch.name()), message);
    }

}
