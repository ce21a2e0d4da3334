/*
 * Acts as the charge-point side of an OCPP 1.5 SOAP link to a central system. It turns local
 * events (boot, heartbeat, status changes, meter readings, transactions, firmware and diagnostics
 * status, vendor data transfers) into web-service requests, and maps the replies back into local
 * tokens and registration states. Requests are either sent at once on the service from
 * getService(), or handed to the inherited sendAsync/addToBackLog queue. doBackLoggedRequest later
 * replays that queue, shifting timestamps and filling in backend transaction ids that were unknown
 * when the requests were queued. Meter samples built from driver readings are sent twice, once raw
 * and once as an RSA-SHA256 signature over a pipe-separated text.
 */
package com.solravel.lccl.ocpp15_spectre;

import com.solravel.lccl.ChargePointServer;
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
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.centralsystems15.spectre.AuthorizationStatus;
import com.solravel.ws.centralsystems15.spectre.AuthorizeRequest;
import com.solravel.ws.centralsystems15.spectre.AuthorizeResponse;
import com.solravel.ws.centralsystems15.spectre.BootNotificationRequest;
import com.solravel.ws.centralsystems15.spectre.BootNotificationResponse;
import com.solravel.ws.centralsystems15.spectre.CentralSystemService;
import com.solravel.ws.centralsystems15.spectre.ChargePointErrorCode;
import com.solravel.ws.centralsystems15.spectre.ChargePointStatus;
import com.solravel.ws.centralsystems15.spectre.DataTransferRequest;
import com.solravel.ws.centralsystems15.spectre.DataTransferResponse;
import com.solravel.ws.centralsystems15.spectre.DiagnosticsStatus;
import com.solravel.ws.centralsystems15.spectre.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems15.spectre.FirmwareStatus;
import com.solravel.ws.centralsystems15.spectre.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems15.spectre.HeartbeatRequest;
import com.solravel.ws.centralsystems15.spectre.HeartbeatResponse;
import com.solravel.ws.centralsystems15.spectre.IdTagInfo;
import com.solravel.ws.centralsystems15.spectre.Location;
import com.solravel.ws.centralsystems15.spectre.Measurand;
import com.solravel.ws.centralsystems15.spectre.MeterValue;
import com.solravel.ws.centralsystems15.spectre.MeterValuesRequest;
import com.solravel.ws.centralsystems15.spectre.ReadingContext;
import com.solravel.ws.centralsystems15.spectre.StartTransactionRequest;
import com.solravel.ws.centralsystems15.spectre.StartTransactionResponse;
import com.solravel.ws.centralsystems15.spectre.StatusNotificationRequest;
import com.solravel.ws.centralsystems15.spectre.StopTransactionRequest;
import com.solravel.ws.centralsystems15.spectre.StopTransactionResponse;
import com.solravel.ws.centralsystems15.spectre.UnitOfMeasure;
import com.solravel.ws.centralsystems15.spectre.ValueFormat;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;
import org.glassfish.tyrus.core.Base64Utils;

/**
 * Binds the generic OCPP plumbing of AbstractOCPP to the 1.5 CentralSystemService client. It stays
 * abstract, so a subclass must supply whatever AbstractOCPP still leaves open.
 */
public abstract class OCPP15Spectre extends AbstractOCPP<CentralSystemService> {
	private static final Logger				LOG			= Logger.getLogger(OCPP15Spectre.class.getSimpleName());
	/**
	 * Produces UTC timestamps with a literal 'Z' suffix. The static block below sets the
	 * formatter's zone to UTC so that the suffix matches the printed time.
	 */
	private static final SimpleDateFormat	DATE_FORMAT	= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
	private static final TimeZone			TIME_ZONE	= TimeZone.getTimeZone("UTC");
	static {
		DATE_FORMAT.setTimeZone(TIME_ZONE);
	}

	/**
	 * Holds the signing key. It is null when loading failed, and sign() then retries the load
	 * before each signature.
	 */
	private KeyStore						keyStore;
	/**
	 * Alias and password used to fetch the private key from keyStore. Both are read from settings
	 * even when the store itself failed to load.
	 */
	private String							keyAlias;
	private String							keyPassword;

	/**
	 * The key store is loaded during construction, after the superclass has been set up, so
	 * signing is ready before the first meter value is sent.
	 */
	public OCPP15Spectre(Settings settings, IServer server, IChargepointServerService serverServices) {
		super(settings, server, serverServices);
		loadKeyStore(settings);
	}

	/**
	 * Builds the inbound SOAP endpoint by wrapping a ChargepointService15SpectreImpl, which
	 * receives the given server services, in a Grizzly JAX-WS handler.
	 */
	public HttpHandler createHandler(IServer server, IChargepointServerService serverServices) {
		ChargepointService15SpectreImpl cpss = new ChargepointService15SpectreImpl(serverServices);
		return new JaxwsHandler(cpss, false);
	}

	/**
	 * Any failure while creating the store is logged and leaves keyStore null instead of failing
	 * construction. The later null check in sign() triggers a retry.
	 */
	private void loadKeyStore(Settings settings) {
		try {
			keyStore = SpectreSSLContext.create(settings);
		}
		catch (Throwable e) {
			LOG.log(Level.SEVERE, "Unable to initialize keystore", e);
			keyStore = null;
		}
		keyAlias = SpectreSSLContext.getKeyAllias(settings);
		keyPassword = SpectreSSLContext.getKeyPassword(settings);
	}

	/**
	 * Sends a heartbeat only while a service exists, the link is online or the call is forced, and
	 * registration is ACCEPTED. In every other case it falls through to boot(). A successful
	 * reply's server time is passed to changeTime. Any exception is logged, reported and marked
	 * via failed(), and the method then returns OFFLINE instead of ACCEPTED.
	 */
	@Override
	public synchronized RegistrationStatus heartBeat(CentralSystemService service, boolean force) {
		if (service != null && (isOnline() || force) && getRegistrationStatus() == RegistrationStatus.ACCEPTED) {
			try {
				HeartbeatRequest heartBeat = new HeartbeatRequest();
				HeartbeatResponse response = service.heartbeat(heartBeat, getChargePoint().getIdentity());
				XMLGregorianCalendar currentTime = response.getCurrentTime();
				changeTime(currentTime, true);
				return RegistrationStatus.ACCEPTED;
			}
			catch (Throwable e) {
				LOG.log(Level.SEVERE, "Heart beat failed", e);
				getReporter().reportOCCPError("heartBeat", e);
				failed();
				return RegistrationStatus.OFFLINE;
			}
		}
		return boot(service, force);
	}

	/**
	 * The forced flag is not used here; every boot goes through doBoot.
	 */
	@Override
	protected RegistrationStatus boot(CentralSystemService service, boolean forced) {
		return doBoot(service);
	}

	/**
	 * Sends a BootNotification with the charge point's identity data and applies the returned
	 * server time and heartbeat interval. A reply of REJECTED yields REJECTED. Any other non-null
	 * status yields ACCEPTED. A null status also yields ACCEPTED, but first makes the charge point
	 * available asynchronously. An exception yields OFFLINE.
	 */
	public synchronized RegistrationStatus doBoot(CentralSystemService service) {
		if (service == null) {
			return RegistrationStatus.OFFLINE;
		}
		// Resets the inherited backlog time shift on every boot attempt, before the request is
		// built.
		adjustDifferenceForBackLog = 0;
		try {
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
			BootNotificationResponse response = service.bootNotification(boot, getChargePoint().getIdentity());
			XMLGregorianCalendar currentTime = response.getCurrentTime();
			changeTime(currentTime, false);
			int heartBeatInterval = response.getHeartbeatInterval();
			// An interval of zero or less in the reply keeps the current heartbeat interval rather
			// than disabling heartbeats.
			if (heartBeatInterval > 0) {
				setHeartbeatInterval(heartBeatInterval);
			}
			com.solravel.ws.centralsystems15.spectre.RegistrationStatus status = response.getStatus();
			if (status != null) {
				switch (status) {
					case REJECTED:
						return RegistrationStatus.REJECTED;
					default:
						break;
				}
			}
			else {
				changeCPAvailabilityAsysnc(true);
			}
		}
		catch (Throwable e) {
			LOG.log(Level.SEVERE, "boot failed", e);
			getReporter().reportBootFailure(e);
			// A failed first boot still makes the charge point available locally, so it can
			// operate while the central system cannot be reached. Later failures leave
			// availability unchanged.
			if (getRegistrationStatus() == RegistrationStatus.NOT_YET_BOOTED) {
				changeCPAvailabilityAsysnc(true);
			}
			return RegistrationStatus.OFFLINE;
		}
		return RegistrationStatus.ACCEPTED;
	}

	/**
	 * Builds one MeterValuesRequest from a driver sample. The active-import energy register is
	 * always added first. After it, one MeterValue entry follows for each measurand in the
	 * inherited meterMeasurands list that has a 1.5 equivalent; the others hit the default branch
	 * and are skipped. The request is queued via sendAsync together with the transaction, so it
	 * can be tied to that transaction later.
	 */
	@Override
	public void meterValue(IOcppConnector c, IOcppTransaction transaction, MeterValueMeasured m) {
		if (m == null || !m.isValid()) {
			//no valid measurand
			return;
		}
		// The reporter receives -1 as the transaction id when no transaction is given, and
		// connector 0 when no connector is given.
		getReporter().reportMeterValue(c != null ? c.getID() : 0, m.getDefault(), transaction == null ? -1 : transaction.getPrivateID(), m.getDate());
		MeterValuesRequest request = new MeterValuesRequest();
		if (c != null) {
			request.setConnectorId(c.getID());
		}
		else {
			// Connector 0 stands for the charge point as a whole when no connector is given.
			request.setConnectorId(0);
		}
		if (transaction != null) {
			request.setTransactionId(transaction.getId());
		}
		MeterValue meterKWH = new MeterValue();
		meterKWH.setTimestamp(DateUtil.convertDate(m.getDate()));
		request.getValues().add(meterKWH);
		addMeterMeasurand(m, meterKWH, DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH, transaction,
				request.getConnectorId());
		// The configured list is typed with the 1.6 Measurand enum; each case below maps one entry
		// onto the matching 1.5 measurand and unit.
		for (com.solravel.ws.centralsystems16.Measurand measurand : meterMeasurands) {
			switch (measurand) {
				case ENERGY_ACTIVE_EXPORT_REGISTER: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH, transaction,
							request.getConnectorId());
					break;
				}
				case ENERGY_REACTIVE_EXPORT_REGISTER: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH, transaction,
							request.getConnectorId());
					break;
				}
				case ENERGY_REACTIVE_IMPORT_REGISTER: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH, transaction,
							request.getConnectorId());
					break;
				}
				// The three phase currents share one MeterValue entry and are divided by 1000
				// before sending. For example, a driver reading of 16000 is sent as "16.0" with
				// unit AMP. Because every raw value is followed by its signed copy, this entry
				// ends up holding six values.
				case CURRENT_EXPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L1, Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L2, Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L3, Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					break;
				}
				case CURRENT_IMPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L1, Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L2, Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L3, Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000, transaction, request.getConnectorId());
					break;
				}
				case POWER_ACTIVE_EXPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_EXPORT, Measurand.POWER_ACTIVE_EXPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					break;
				}
				// Adds the total active import power first, then one value per phase. All four use
				// the same 1.5 measurand, so only their order in the entry tells them apart.
				case POWER_ACTIVE_IMPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3, Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					break;
				}
				case POWER_REACTIVE_EXPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_REACTIVE_EXPORT, Measurand.POWER_REACTIVE_EXPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					break;
				}
				case POWER_REACTIVE_IMPORT: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_REACTIVE_IMPORT, Measurand.POWER_REACTIVE_IMPORT, UnitOfMeasure.W, transaction, request.getConnectorId());
					break;
				}
				// The three phase voltages are sent without scaling, all under the single 1.5
				// VOLTAGE measurand.
				case VOLTAGE: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L1, Measurand.VOLTAGE, UnitOfMeasure.VOLT, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L2, Measurand.VOLTAGE, UnitOfMeasure.VOLT, transaction, request.getConnectorId());
					addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L3, Measurand.VOLTAGE, UnitOfMeasure.VOLT, transaction, request.getConnectorId());
					break;
				}
				case TEMPERATURE: {
					MeterValue meter = new MeterValue();
					meter.setTimestamp(DateUtil.convertDate(m.getDate()));
					request.getValues().add(meter);
					addMeterMeasurand(m, meter, DriverStatus.Measurand.TEMPERATURE, Measurand.TEMPERATURE, UnitOfMeasure.CELSIUS, transaction, request.getConnectorId());
					break;
				}
				default:
					break;
			}
		}
		sendAsync(request, transaction);
	}

	/**
	 * Convenience form that passes -1 as the divisor, which the full form treats as "send the raw
	 * integer unscaled".
	 */
	private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, Measurand ocppMeasurand, UnitOfMeasure unit,
	                               IOcppTransaction transaction, Integer connectorid) {
		addMeterMeasurand(m, meter, evccMeasurand, ocppMeasurand, unit, -1, transaction, connectorid);
	}

	/**
	 * Appends two values to the given MeterValue: a RAW reading and a SIGNED_DATA copy of it. A
	 * missing driver reading is sent as "-1". A positive divisor turns the integer into a double
	 * string; for example, 230 with divisor 1000 becomes "0.23". A divisor of zero or less sends
	 * the integer as is, for example "230".
	 */
	private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter, DriverStatus.Measurand evccMeasurand, Measurand ocppMeasurand, UnitOfMeasure unit, double devide,
	                               IOcppTransaction transaction, Integer connectorid) {
		MeterValue.Value v = new MeterValue.Value();
		Integer value = m.getMeters().getValue(evccMeasurand);
		if (value == null) {
			v.setValue("-1");
		}
		else {
			if (devide > 0) {
				v.setValue(String.valueOf(value / devide));
			}
			else {
				v.setValue(String.valueOf(value));
			}
		}
		v.setMeasurand(ocppMeasurand);
		v.setUnit(unit);
		v.setFormat(ValueFormat.RAW);
		meter.getValue().add(v);
		// The signed copy must be built after the raw value is filled in, because the value text
		// is part of the signed payload.
		meter.getValue().add(makeSignedMeterValue(v, transaction, meter.getTimestamp(), connectorid));
	}

	@Override
	public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync) {
		notifyStatus(n, con, d, sync, false);
	}

	/**
	 * Maps the local status holder onto a 1.5 status and error code and queues it with sendAsync.
	 * The sync and bypassReserved flags are not used in this body.
	 */
	@Override
	public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync, boolean bypassReserved) {
		StatusNotificationRequest request = new StatusNotificationRequest();
		ChargePointStatus status = ChargePointStatus.AVAILABLE;
		// Error wins over everything. REJECTED, MAINTENANCE and OFF become UNAVAILABLE. Otherwise
		// the checks run in a fixed order: reserved, then transaction in progress, then connector
		// on. So a reserved connector with a running transaction is still reported as RESERVED.
		switch (n.getChStatus()) {
			case ERROR:
				status = ChargePointStatus.FAULTED;
				break;
			case REJECTED:
			case MAINTENANCE:
			case OFF:
				status = ChargePointStatus.UNAVAILABLE;
				break;
			default:
				if (n.isReserved()) {
					status = ChargePointStatus.RESERVED;
				}
				else {
					if (n.isTransactionInProgress()) {
						status = ChargePointStatus.OCCUPIED;
					}
					else {
						if (n.isConnectorOn()) {
							status = ChargePointStatus.AVAILABLE;
						}
						else {
							status = ChargePointStatus.UNAVAILABLE;
						}
					}
				}
		}

		request.setStatus(status);
		// Only FAULTED carries an error code from the exception. When the code maps to
		// OTHER_ERROR, the exception type name is also sent as vendor error code. The info text is
		// passed through limitString with a limit of 50.
		if (status == ChargePointStatus.FAULTED) {
			LCCException worst = n.getError();
			if (worst != null) {
				ChargePointErrorCode convert = convert(worst);
				request.setErrorCode(convert);
				if (convert == null || convert == ChargePointErrorCode.OTHER_ERROR) {
					request.setVendorErrorCode(worst.getExceptionType().toString());
				}
				request.setInfo(limitString(worst.getMessageText(), 50));
			}
			else {
				request.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
				request.setVendorErrorCode("unknown");
			}
		}
		else {
			request.setErrorCode(ChargePointErrorCode.NO_ERROR);
		}
		// When there is no error, a warning overrides the NO_ERROR set above even though the
		// status stays non-faulted. For example, an available connector with a HIGH_TEMPERATURE
		// warning is sent as AVAILABLE with error code HIGH_TEMPERATURE.
		if (n.getError() == null) {
			LCCWarning warning = n.getWarning();
			if (warning != null) {
				// The type-level convert can return null here for unmapped types, and the vendor
				// error code then carries the type name.
				ChargePointErrorCode convert = convert(warning.getExceptionType());
				request.setErrorCode(convert);
				if (convert == null || convert == ChargePointErrorCode.OTHER_ERROR) {
					request.setVendorErrorCode(warning.getExceptionType().toString());
				}
				request.setInfo(limitString(warning.getMessageText(), 50));
			}
		}
		request.setConnectorId(con == null ? 0 : con);
		request.setTimestamp(DateUtil.convertDate(d));
		request.setVendorId("com.solravel.lccl");
		sendAsync(request, null);
	}

	/**
	 * Wraps the type-level mapping so that a null exception, or an unmapped type, always yields
	 * OTHER_ERROR rather than null.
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
	 * Maps local exception types onto 1.5 error codes, folding several local variants into one
	 * code (for example, all MODE_3_* types become MODE_3_ERROR). Types not listed return null, so
	 * callers must handle a null result.
	 */
	private ChargePointErrorCode convert(ExceptionType exceptionType) {
		switch (exceptionType) {
			case READER_FAILURE:
				return ChargePointErrorCode.READER_FAILURE;
			case HIGH_TEMPERATURE:
				return ChargePointErrorCode.HIGH_TEMPERATURE;
			case CONNECTOR_LOCK_FAILURE:
				return ChargePointErrorCode.CONNECTOR_LOCK_FAILURE;
			case GROUND_FAILURE_DC:
			case GROUND_FAILURE:
				return ChargePointErrorCode.GROUND_FAILURE;
			case MODE_3_UNRESPONSIVE:
			case MODE_3_CP_VOLTAGE:
			case MODE_3_ERROR_nodiode:
			case MODE_3_ERROR:
				return ChargePointErrorCode.MODE_3_ERROR;
			case WEAK_SIGNAL:
				return ChargePointErrorCode.WEAK_SIGNAL;
			case UNDER_VOLTAGE:
				return ChargePointErrorCode.UNDER_VOLTAGE;
			case RESET_FAILURE:
				return ChargePointErrorCode.RESET_FAILURE;
			case OVER_CURRENT_FAILURE:
				return ChargePointErrorCode.OVER_CURRENT_FAILURE;
			case POWER_SWITCH_FAILURE_STUCK_CLOSE:
			case POWER_SWITCH_FAILURE_STUCK_OPEN:
			case POWER_SWITCH_FAILURE:
				return ChargePointErrorCode.POWER_SWITCH_FAILURE;
			case POWER_METER_FAILURE:
				return ChargePointErrorCode.POWER_METER_FAILURE;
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
			default:
				return null;
		}
	}

	/**
	 * Sends Authorize only while online and a service exists. It returns null when offline,
	 * without a service, on any exception (which is also logged, reported and marked via
	 * failed()), and when the reply has no IdTagInfo.
	 */
	@Override
	public Token authorize(String idTag, String chargeBoxIdentity) {
		if (isOnline()) {
			AuthorizeRequest request = new AuthorizeRequest();
			request.setIdTag(idTag);
			try {
				CentralSystemService s = getService();
				if (s == null) {
					return null;
				}
				AuthorizeResponse response = s.authorize(request, getChargePoint().getIdentity());
				IdTagInfo info = response.getIdTagInfo();
				return createToken(idTag, info);
			}
			catch (Throwable t) {
				LOG.log(Level.SEVERE, "Authorize failed", t);
				getReporter().reportOCCPError("authorize", t);
				failed();
				return null;
			}
		}
		return null;
	}

	/**
	 * Builds a local token from the central system's answer, copying the parent tag and expiry. A
	 * null authorization status leaves the token INVALID; a null info object yields no token at
	 * all.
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

	/**
	 * In sync mode the request goes straight to the service, and the result pairs the returned
	 * token with the backend transaction id. In async mode the method returns null and the request
	 * is sent right away only if online and no backlog replay is running. Otherwise it is
	 * backlogged, so it cannot overtake requests that are already queued.
	 */
	@Override
	public IProxyOcpp.StartTransactionResult startTransaction(IOcppTransaction transaction, boolean sync) {
		getReporter().reportStartTransaction(transaction.getPrivateID(), transaction.getToken().getTokenCode(), transaction.getMeterStart());
		StartTransactionRequest request = new StartTransactionRequest();
		request.setConnectorId(transaction.getConnector());
		request.setReservationId(transaction.getReservationID());
		request.setMeterStart(transaction.getMeterStart());
		request.setIdTag(transaction.getToken().getTokenCode());
		XMLGregorianCalendar convertDate = DateUtil.convertDate(transaction.getStartDate());
		request.setTimestamp(convertDate);
		if (sync) {
			StartTransactionResponse resp = getService().startTransaction(request, getChargePoint().getIdentity());
			return new IProxyOcpp.StartTransactionResult(createToken(transaction.getToken().getTokenCode(), resp.getIdTagInfo()), resp.getTransactionId());
		}
		else {
			if (isOnline() && !isHandlingBackLog()) {
				sendAsync(request, transaction);
			}
			else {
				addToBackLog(request, transaction);
			}
		}
		return null;
	}

	/**
	 * Signs the pipe-separated text identity|connector|value|transactionId|timestamp, leaving a
	 * field empty when the server is not a ChargePointServer or when the connector or transaction
	 * id is null. For example, connector 1, value "16.0" and transaction 42 give
	 * "<identity>|1|16.0|42|<timestamp>". The result copies measurand, unit, location and context
	 * from the raw value, and uses the SIGNED_DATA format.
	 */
	private MeterValue.Value makeSignedMeterValue(MeterValue.Value v, IOcppTransaction transaction, XMLGregorianCalendar timestamp, Integer connector) {
		StringBuilder b = new StringBuilder();
		if (getServer() instanceof ChargePointServer) {
			b.append(((ChargePointServer) getServer()).getChargePoint().getIdentity());
		}
		b.append("|");
		if (connector != null) {
			b.append(connector);
		}
		b.append("|");
		b.append(v.getValue());
		b.append("|");
		if (transaction != null && transaction.getId() != null) {
			b.append(transaction.getId());
		}
		b.append("|");
		b.append(timestamp.toXMLFormat());
		String signed = sign(b.toString());
		MeterValue.Value n = new MeterValue.Value();
		n.setValue(signed);
		n.setMeasurand(v.getMeasurand());
		n.setUnit(v.getUnit());
		n.setLocation(v.getLocation());
		n.setContext(v.getContext());
		n.setFormat(ValueFormat.SIGNED_DATA);
		return n;
	}

	/**
	 * Produces a Base64 SHA256withRSA signature of the text's default-charset bytes, using the
	 * aliased private key. If the store or key cannot be obtained, or a signing exception is
	 * raised, the problem is logged and the input text itself is returned in place of a signature.
	 */
	private String sign(String string) {
		LOG.info("Signing: " + string);
		if (keyStore == null) {
			// Retries loading with the server's current settings, so a store that failed at
			// construction can still be used once it becomes readable.
			loadKeyStore(getServer().getSettings());
		}
		try {
			Signature sig;
			if (keyStore != null) {
				Key key = keyStore.getKey(keyAlias, keyPassword != null ? keyPassword.toCharArray() : null);
				if (key != null) {
					sig = Signature.getInstance("SHA256withRSA");
					sig.initSign((PrivateKey) key);
					sig.update(string.getBytes());
					byte[] signatureBytes = sig.sign();
					String encodeToString = Base64Utils.encodeToString(signatureBytes, true);
					LOG.info("Signature: " + encodeToString);
					return encodeToString;
				}
				else {
					LOG.severe("Key not found in store");
				}
			}
			else {
				LOG.severe("Keystore not initialized");
			}
		}
		catch (UnrecoverableKeyException | KeyStoreException | NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
			LOG.log(Level.SEVERE, "", e);
		}
		return string;
	}

	/**
	 * Builds and signs identity|connector|meterStart|idTag|timestamp for a transaction start,
	 * leaving empty any field whose source is null.
	 */
	@SuppressWarnings("unused")
	private String createStartSignedData(IOcppTransaction transaction, XMLGregorianCalendar convertDate) {
		StringBuilder b = new StringBuilder();
		if (getServer() instanceof ChargePointServer) {
			b.append(((ChargePointServer) getServer()).getChargePoint().getIdentity());
		}
		b.append("|");
		if (transaction != null && transaction.getConnector() != null) {
			b.append(transaction.getConnector());
		}
		b.append("|");
		b.append(transaction.getMeterStart());
		b.append("|");
		if (transaction != null && transaction.getToken() != null) {
			b.append(transaction.getToken().getTokenCode());
		}
		b.append("|");
		if (convertDate != null) {
			b.append(convertDate.toXMLFormat());
		}
		return sign(b.toString());
	}

	/**
	 * Builds and signs identity|meterStop|stopIdTag|transactionId|timestamp for a transaction
	 * stop, with the same empty-field convention.
	 */
	@SuppressWarnings("unused")
	private String createStopSignedData(IOcppTransaction transaction, XMLGregorianCalendar convertDate) {
		StringBuilder b = new StringBuilder();
		if (getServer() instanceof ChargePointServer) {
			b.append(((ChargePointServer) getServer()).getChargePoint().getIdentity());
		}
		b.append("|");
		b.append(transaction.getMeterStop());
		b.append("|");
		if (transaction != null && transaction.getStopToken() != null) {
			b.append(transaction.getStopToken().getTokenCode());
		}
		b.append("|");
		b.append(transaction.getId());
		b.append("|");
		if (convertDate != null) {
			b.append(convertDate.toXMLFormat());
		}
		return sign(b.toString());
	}

	/**
	 * Mirrors startTransaction. Sync mode returns the token built from the reply, or null when
	 * there was no stop token. Async mode always returns null.
	 */
	@Override
	public Token stopTransaction(IOcppTransaction transaction, boolean sync) {
		StopTransactionRequest request = new StopTransactionRequest();
		Token stop = transaction.getStopToken();
		getReporter().reportStopTransaction(transaction.getPrivateID(), stop != null ? stop.getTokenCode() : "", transaction.getMeterStop());
		if (stop != null) {
			request.setIdTag(stop.getTokenCode());
		}
		request.setMeterStop(transaction.getMeterStop());
		if (transaction.getId() != null) {
			request.setTransactionId(transaction.getId());
		}
		XMLGregorianCalendar convertDate = DateUtil.convertDate(transaction.getStopDate());
		request.setTimestamp(convertDate);
		if (sync) {
			StopTransactionResponse resp = getService().stopTransaction(request, getChargePoint().getIdentity());
			if (stop != null) {
				return createToken(stop.getTokenCode(), resp.getIdTagInfo());
			}
			else {
				return null;
			}
		}
		else {
			// A stop whose backend transaction id is still unknown is always backlogged, even when
			// online. On replay, doBackLoggedRequest fills the id from the context stored when the
			// backlogged start was answered.
			if (isOnline() && transaction.getId() != null && !isHandlingBackLog()) {
				sendAsync(request, transaction);
			}
			else {
				addToBackLog(request, transaction);
			}
		}
		return null;
	}

	/**
	 * Replays one queued request and returns false only when it cannot be completed now: a stop
	 * with no stored backend id, or a data-transfer payload that rejects its context. Backend ids
	 * are linked through the inherited context map: a replayed start stores the id returned for
	 * it, later meter values and stops read that id, and the stop removes it. Request types not
	 * matched below are skipped and count as done.
	 */
	@Override
	public boolean doBackLoggedRequest(JSonBackLogObject backLogObject, Object request, long adjustDifferenceForBackLog) {
		if (request instanceof MeterValuesRequest) {
			MeterValuesRequest r = (MeterValuesRequest) request;
			if (r.getTransactionId() == null) {
				Integer transactionID = getContext(backLogObject);
				if (transactionID != null) {
					r.setTransactionId(transactionID);
				}
			}
			for (MeterValue v : r.getValues()) {
				// Every timestamp is shifted by the given offset before replay, so samples
				// recorded while the clock was unsynced line up with server time.
				v.setTimestamp(adjustBackLogTimeDifference(v.getTimestamp(), adjustDifferenceForBackLog));
			}
			getService().meterValues(r, getChargePoint().getIdentity());
		}
		else {
			if (request instanceof StartTransactionRequest) {
				StartTransactionRequest r = (StartTransactionRequest) request;
				r.setTimestamp(adjustBackLogTimeDifference(r.getTimestamp(), adjustDifferenceForBackLog));
				final StartTransactionResponse startResponse = getService().startTransaction((StartTransactionRequest) request, getChargePoint().getIdentity());
				// The local transaction, identified by the backlog object's private id, learns its
				// backend id before the context link is stored for later requests.
				updateTransactionFromOCPP(backLogObject.getTransactionID(), startResponse.getTransactionId(), r.getConnectorId());
				addContext(backLogObject, startResponse.getTransactionId());
				if (startResponse.getIdTagInfo() != null && startResponse.getIdTagInfo().getStatus() != null) {
					final Token t = createToken(r.getIdTag(), startResponse.getIdTagInfo());
					// Token updates from the reply run on the server's executor, so the replay
					// thread does not wait on charge-point logic.
					getServer().execute(new Runnable() {
						@Override
						public void run() {
							getChargePoint().updateTokenFromOCPPAsync(t, startResponse.getTransactionId());
						}
					});
				}
			}
			else {
				if (request instanceof StopTransactionRequest) {
					final StopTransactionRequest stopTransactionRequest = (StopTransactionRequest) request;
					stopTransactionRequest.setTimestamp(adjustBackLogTimeDifference(stopTransactionRequest.getTimestamp(), adjustDifferenceForBackLog));
					// An id of zero or less means the stop was queued before the backend id was
					// known.
					if (stopTransactionRequest.getTransactionId() <= 0) {
						Integer transactionID = getContext(backLogObject);
						if (transactionID == null) {
							LOG.severe("No backend link found for stop charge transaction ");
							return false;
						}
						((StopTransactionRequest) request).setTransactionId(transactionID);
					}
					final StopTransactionResponse stopResponse = getService().stopTransaction((StopTransactionRequest) request, getChargePoint().getIdentity());
					if (stopResponse.getIdTagInfo() != null && stopResponse.getIdTagInfo().getStatus() != null) {
						final Token t = createToken(stopTransactionRequest.getIdTag(), stopResponse.getIdTagInfo());
						getServer().execute(new Runnable() {
							@Override
							public void run() {
								getChargePoint().updateTokenFromOCPPAsync(t, stopTransactionRequest.getTransactionId());
							}
						});
					}
					removeContext(backLogObject);
				}
				else {
					if (request instanceof StatusNotificationRequest) {
						StatusNotificationRequest statusRequest = (StatusNotificationRequest) request;
						statusRequest.setTimestamp(adjustBackLogTimeDifference(statusRequest.getTimestamp(), adjustDifferenceForBackLog));
						getService().statusNotification(statusRequest, getChargePoint().getIdentity());
					}
					else {
						if (request instanceof FirmwareStatusNotificationRequest) {
							FirmwareStatusNotificationRequest statusRequest = (FirmwareStatusNotificationRequest) request;
							getService().firmwareStatusNotification(statusRequest, getChargePoint().getIdentity());
						}
						else {
							if (request instanceof DiagnosticsStatusNotificationRequest) {
								getService().diagnosticsStatusNotification((DiagnosticsStatusNotificationRequest) request, getChargePoint().getIdentity());
							}
							else {
								if (request instanceof DataTransferRequest) {
									final DataTransferRequest req = (DataTransferRequest) request;
									IExtension extension = cpservice.findExtension(req.getVendorId());
									if (extension != null) {
										final IOCPP.IDataTransferDataProvider prov = extension.getDataTransferDataProvider();
										// The payload is only re-contextualized when it belongs to
										// a non-negative local transaction and the extension can
										// deserialize it. A deserialization IOException is logged
										// and the original data is sent unchanged.
										if (backLogObject.getTransactionID() != null && backLogObject.getTransactionID() >= 0 && prov != null) {
											try {
												IOCPP.IDataTransferData data = prov.deserialize(req.getMessageId(), req.getData());
												if (data != null) {
													if (!data.setContext(getContext(backLogObject))) {
														return false;
													}
													req.setData(data.serializeJSON());
												}
											}
											catch (IOException e) {
												LOG.log(Level.SEVERE, "", e);
											}
										}
										final DataTransferResponse dataTransferResponse = getService().dataTransfer(req, getChargePoint().getIdentity());
										if (dataTransferResponse != null && prov != null) {
											// The extension's response handling runs as a
											// low-priority server task, after the status has been
											// converted from the 1.5 enum by its string value.
											getServer().executeLow(new Runnable() {
												@Override
												public void run() {
													prov.handleResponse(req.getMessageId(), IOCPP.DataTransferStatus.fromValue(dataTransferResponse.getStatus().value()),
															dataTransferResponse.getData());
												}
											});
										}
									}
								}
							}
						}
					}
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
	 * Sends a FirmwareStatusNotification, either right away on the service or queued via
	 * sendAsync.
	 */
	public void doNotifyFirmwareStatusNotif(FirmwareStatus status, boolean sync) {
		FirmwareStatusNotificationRequest request = new FirmwareStatusNotificationRequest();
		request.setStatus(status);
		if (sync) {
			getService().firmwareStatusNotification(request, getChargePoint().getIdentity());
		}
		else {
			sendAsync(request, null);
		}
	}

	@Override
	public void notifyFirmwareInstalled(String location, boolean success, boolean sync) {
		doNotifyFirmwareStatusNotif(success ? FirmwareStatus.INSTALLED : FirmwareStatus.INSTALLATION_FAILED, sync);
	}

	/**
	 * Maps success to UPLOADED and failure to UPLOAD_FAILED, then sends it the same way as the
	 * firmware notification.
	 */
	@Override
	public void sendDiagnosticsStatusNotification(boolean success, boolean sync) {
		DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
		request.setStatus(success ? DiagnosticsStatus.UPLOADED : DiagnosticsStatus.UPLOAD_FAILED);
		if (sync) {
			getService().diagnosticsStatusNotification(request, getChargePoint().getIdentity());
		}
		else {
			sendAsync(request, null);
		}
	}

	/**
	 * Serializes the payload into a DataTransfer request. When the payload rejects the transaction
	 * as its context, the request is backlogged and null is returned, so replay can retry with the
	 * stored backend id. A serialization IOException is only logged, leaving the data field unset.
	 * Sync mode returns the converted status and data; async mode returns null.
	 */
	@Override
	public synchronized ChargepointServerService.DatatransferResult sendDataTransfer(String vendorID, String messageid, IOCPP.IDataTransferData data, IOcppTransaction transaction,
	                                                                                 boolean sync) {
		DataTransferRequest request = new DataTransferRequest();
		request.setVendorId(vendorID);
		request.setMessageId(messageid);
		if (!data.setContext(transaction)) {
			try {
				request.setData(data.serializeJSON());
			}
			catch (IOException e) {
				LOG.log(Level.SEVERE, "", e);
			}
			addToBackLog(request, transaction);
			return null;
		}
		try {
			request.setData(data.serializeJSON());
		}
		catch (IOException e) {
			LOG.log(Level.SEVERE, "", e);
		}
		if (sync) {
			DataTransferResponse dataTransfer = getService().dataTransfer(request, getChargePoint().getIdentity());
			return new ChargepointServerService.DatatransferResult(ChargepointServerService.DataTransferStatus.fromValue(dataTransfer.getStatus().value()),
					dataTransfer.getData());
		}
		else {
			sendAsync(request, transaction);
		}
		return null;
	}

	@Override
	public double getVersion() {
		return 1.5;
	}

	/**
	 * Translates the generic fault type into the 1.5 SOAP fault type by enum name, so both enums
	 * must share constant names.
	 */
	@Override
	public void throwSoapException(IOCPP.OCCPFaultType identitymismatch, String message) {
		SoapFault15Util.throwSoapException(SoapFault15Util.OCCPSoapFaultType.valueOf(identitymismatch.name()), message);
	}

	/**
	 * Forwards meter values that arrive in the generic proxy form. The values are sent
	 * synchronously, without signing or backlogging. Sampled values that do not map to 1.5 are
	 * dropped by the conversion below.
	 */
	@Override
	public void meterValue(IOcppConnector c, IOcppTransaction transaction, List<IProxyOcpp.MeterValue> convert) {
		MeterValuesRequest request = new MeterValuesRequest();
		if (c != null) {
			request.setConnectorId(c.getID());
		}
		else {
			request.setConnectorId(0);
		}
		if (transaction != null) {
			request.setTransactionId(transaction.getId());
		}
		for (IProxyOcpp.MeterValue m : convert) {
			request.getValues().add(convert(m));
		}
		getService().meterValues(request, getChargepointIdentity());
	}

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
	 * Maps each enum field by its string value. Any value unknown to 1.5 throws
	 * IllegalArgumentException, which drops the whole sampled value by returning null.
	 */
	private MeterValue.Value convert(IProxyOcpp.SampledValue v) {
		try {
			MeterValue.Value ret = new MeterValue.Value();
			ret.setValue(v.getValue());
			ret.setContext(v.getContext() != null ? ReadingContext.fromValue(v.getContext().value()) : null);
			ret.setFormat(v.getFormat() != null ? ValueFormat.fromValue(v.getFormat().value()) : null);
			ret.setLocation(v.getLocation() != null ? Location.fromValue(v.getLocation().value()) : null);
			ret.setMeasurand(v.getMeasurand() != null ? Measurand.fromValue(v.getMeasurand().value()) : null);
			ret.setUnit(v.getUnit() != null ? convert(v.getUnit()) : null);
			return ret;
		}
		catch (IllegalArgumentException e) {
			LOG.log(Level.WARNING, "Unknown sampledvalue", e);
		}
		return null;
	}

	/**
	 * First tries a direct string match. If that fails, the short forms A and V are mapped to AMP
	 * and VOLT; any other unit yields null, and the value is then sent without a unit.
	 */
	private UnitOfMeasure convert(com.solravel.ws.centralsystems16.UnitOfMeasure unit) {
		try {
			return UnitOfMeasure.fromValue(unit.value());
		}
		catch (IllegalArgumentException e) {
			switch (unit) {
				case A:
					return UnitOfMeasure.AMP;
				case V:
					return UnitOfMeasure.VOLT;
				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Sends a status notification synchronously, and only when both a service and a charge point
	 * exist. Statuses other than ERROR, REJECTED, MAINTENANCE, OFF and ON keep the FAULTED
	 * default.
	 */
	@Override
	public void sendStatusNotification(int connector, StatusCode cpStatus, ExceptionType error, String message, Date d) {
		StatusNotificationRequest request = new StatusNotificationRequest();
		ChargePointStatus status = ChargePointStatus.FAULTED;
		switch (cpStatus) {
			case ERROR:
				status = ChargePointStatus.FAULTED;
				break;
			case REJECTED:
			case MAINTENANCE:
			case OFF:
				status = ChargePointStatus.UNAVAILABLE;
				break;
			case ON:
				status = ChargePointStatus.AVAILABLE;
				break;
			default:
				break;
		}
		request.setStatus(status);
		if (error == null) {
			request.setErrorCode(ChargePointErrorCode.NO_ERROR);
		}
		else {
			request.setErrorCode(convert(error));
		}
		request.setConnectorId(connector);
		request.setTimestamp(DateUtil.convertDate(d));
		request.setVendorId("com.solravel.lccl");
		CentralSystemService s = getService();
		IOcppChargepoint cp = getChargePoint();
		if (s != null && cp != null) {
			s.statusNotification(request, cp.getIdentity());
		}
	}

	/**
	 * Converts a 1.6-style status notification to 1.5 and sends it synchronously. Error codes
	 * unknown to 1.5 become OTHER_ERROR.
	 */
	@Override
	public void notifyStatus(int connectorId, com.solravel.ws.centralsystems16.ChargePointErrorCode errorCode, com.solravel.ws.centralsystems16.ChargePointStatus status, String info,
	                         Date convert, String vendorId, String vendorErrorCode) {
		StatusNotificationRequest request = new StatusNotificationRequest();
		request.setConnectorId(connectorId);
		try {
			request.setErrorCode(errorCode != null ? ChargePointErrorCode.fromValue(errorCode.value()) : null);
		}
		catch (IllegalArgumentException i) {
			request.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
		}
		try {
			// 1.5 has no charging sub-states, so CHARGING, FINISHING, PREPARING and both SUSPENDED
			// states collapse into OCCUPIED. Other statuses are mapped by string value; when there
			// is no match, the status falls back to AVAILABLE under NO_ERROR and to FAULTED
			// otherwise.
			switch (status) {
				case CHARGING:
				case FINISHING:
				case PREPARING:
				case SUSPENDED_EVSE:
				case SUSPENDED_EV:
					request.setStatus(ChargePointStatus.OCCUPIED);
					break;
				default:
					request.setStatus(status != null ? ChargePointStatus.fromValue(status.value()) : ChargePointStatus.AVAILABLE);
					break;
			}
		}
		catch (IllegalArgumentException i) {
			request.setStatus(request.getErrorCode() == ChargePointErrorCode.NO_ERROR ? ChargePointStatus.AVAILABLE : ChargePointStatus.FAULTED);
		}
		request.setInfo(limitString(info, 50));
		request.setVendorErrorCode(vendorErrorCode);
		request.setVendorId(vendorId);
		request.setTimestamp(DateUtil.convertDate(convert));
		getService().statusNotification(request, getChargepointIdentity());
	}

	/**
	 * Lists the 1.5 request class names that make up each backlog category. Data transfers are
	 * grouped with meter values. An unexpected type is logged and returns an empty set.
	 */
	@Override
	public Set<String> getClassNamesForRequestType(IOCPP.RequestType type) {
		Set<String> response = new HashSet<>();
		switch (type) {
			case STATUS_NOTIFICATION: {
				response.add(StatusNotificationRequest.class.getName());
				response.add(FirmwareStatusNotificationRequest.class.getName());
				response.add(DiagnosticsStatusNotificationRequest.class.getName());
				break;
			}
			case METER_VALUES: {
				response.add(MeterValuesRequest.class.getName());
				response.add(DataTransferRequest.class.getName());
				break;
			}
			case TRANSACTIONS: {
				response.add(StartTransactionRequest.class.getName());
				response.add(StopTransactionRequest.class.getName());
				break;
			}
			default:
				LOG.warning("Received unexpected request type " + type);
				break;
		}
		return response;
	}

}
