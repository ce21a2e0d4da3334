/*
 * Translates charge point events into OCPP 1.5 SOAP requests for a CentralSystemService client and
 * turns the replies back into internal results such as registration states and tokens. heartBeat
 * falls back to doBoot whenever the link is not online, not forced or not accepted, and doBoot
 * adopts the server clock and heartbeat interval. Most outgoing messages are built as request
 * objects and then sent in one of three ways: called directly when sync is set, handed to
 * sendAsync, or put in the backlog with addToBackLog. doBackLoggedRequest later replays queued
 * requests, shifting their timestamps by adjustDifferenceForBackLog and linking backend
 * transaction ids through getContext, addContext and removeContext. Private convert overloads map
 * internal and OCPP 1.6 enums onto their 1.5 counterparts.
 */
package com.solravel.lccl.ocpp15_pnb;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.IServer;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.chargepoint.driver.DriverStatus;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.error.LCCException;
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
import com.solravel.ws.centralsystems15.smart.AuthorizationStatus;
import com.solravel.ws.centralsystems15.smart.AuthorizeRequest;
import com.solravel.ws.centralsystems15.smart.AuthorizeResponse;
import com.solravel.ws.centralsystems15.smart.BootNotificationRequest;
import com.solravel.ws.centralsystems15.smart.BootNotificationResponse;
import com.solravel.ws.centralsystems15.smart.CentralSystemService;
import com.solravel.ws.centralsystems15.smart.ChargePointErrorCode;
import com.solravel.ws.centralsystems15.smart.ChargePointStatus;
import com.solravel.ws.centralsystems15.smart.DataTransferRequest;
import com.solravel.ws.centralsystems15.smart.DataTransferResponse;
import com.solravel.ws.centralsystems15.smart.DiagnosticsStatus;
import com.solravel.ws.centralsystems15.smart.DiagnosticsStatusNotificationRequest;
import com.solravel.ws.centralsystems15.smart.FirmwareStatus;
import com.solravel.ws.centralsystems15.smart.FirmwareStatusNotificationRequest;
import com.solravel.ws.centralsystems15.smart.HeartbeatRequest;
import com.solravel.ws.centralsystems15.smart.HeartbeatResponse;
import com.solravel.ws.centralsystems15.smart.IdTagInfo;
import com.solravel.ws.centralsystems15.smart.Location;
import com.solravel.ws.centralsystems15.smart.Measurand;
import com.solravel.ws.centralsystems15.smart.MeterValue;
import com.solravel.ws.centralsystems15.smart.MeterValuesRequest;
import com.solravel.ws.centralsystems15.smart.ReadingContext;
import com.solravel.ws.centralsystems15.smart.StartTransactionRequest;
import com.solravel.ws.centralsystems15.smart.StartTransactionResponse;
import com.solravel.ws.centralsystems15.smart.StatusNotificationRequest;
import com.solravel.ws.centralsystems15.smart.StopTransactionRequest;
import com.solravel.ws.centralsystems15.smart.StopTransactionResponse;
import com.solravel.ws.centralsystems15.smart.UnitOfMeasure;
import com.solravel.ws.centralsystems15.smart.ValueFormat;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

import org.glassfish.grizzly.http.server.HttpHandler;
import org.glassfish.grizzly.jaxws.JaxwsHandler;

/**
 * Abstract base for the 1.5 protocol; the type argument is the SOAP client type that heartBeat and
 * boot receive and that getService hands back for every outgoing call.
 */
public abstract class OCPP15 extends
		AbstractOCPP<CentralSystemService> {

	private static final Logger LOG = Logger.getLogger(OCPP15.class
			.getSimpleName());

	public OCPP15(Settings settings, IServer server,
			IChargepointServerService serverService) {
		super(settings, server, serverService);
	}

	/**
	 * Builds the inbound side: the server-side service object is made from serverService and
	 * wrapped in a Grizzly JAX-WS handler, so the central system's calls reach
	 * ChargepointService15Impl.
	 */
	public HttpHandler createHandler(ChargePointServer server,
			IChargepointServerService serverService) {
		ChargepointService15Impl cpss = new ChargepointService15Impl(
				serverService);
		
		return new JaxwsHandler(cpss, false);
	}

	/**
	 * A heartbeat is sent only when a service is given, the link is online or force is set, and
	 * registration is ACCEPTED; in every other case the method boots instead. For example, offline
	 * with force false goes straight to boot. On success the server time is applied through
	 * changeTime with true. Any Throwable is logged, reported, counted through failed() and turns
	 * into OFFLINE.
	 */
	@Override
	public synchronized RegistrationStatus heartBeat(
			CentralSystemService service, boolean force) {

		if (service != null && (isOnline() || force)
				&& getRegistrationStatus() == RegistrationStatus.ACCEPTED) {
			try {

				HeartbeatResponse response = service.heartbeat(
						new HeartbeatRequest(), getChargePoint().getIdentity());
				XMLGregorianCalendar currentTime = response.getCurrentTime();
				changeTime(currentTime, true);
				return RegistrationStatus.ACCEPTED;
			} catch (Throwable e) {
				LOG.log(Level.SEVERE, "Heart beat failed", e);
				getReporter().reportOCCPError("heartBeat", e);
				failed();
				return RegistrationStatus.OFFLINE;
			}
		} else {
			return boot(service, force);
		}
	}

	/**
	 * The forced flag is not passed on; every boot goes through the same synchronized doBoot.
	 */
	@Override
	protected RegistrationStatus boot(CentralSystemService service,
			boolean forced) {
		return doBoot(service);
	}

	/**
	 * Returns OFFLINE without a network call when no service exists, OFFLINE after any failure,
	 * REJECTED only when the server says so, and ACCEPTED otherwise.
	 */
	public synchronized RegistrationStatus doBoot(CentralSystemService service) {
		if (service == null) {
			return RegistrationStatus.OFFLINE;
		}
		// The base class's backlog time shift is zeroed at the start of each boot attempt, before
		// changeTime is called with the response time.
		adjustDifferenceForBackLog = 0;
		try {
			// The request carries the charge point's identity data (box, model, serial, vendor,
			// meter, SIM identifiers) plus the firmware version.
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

			BootNotificationResponse response = service.bootNotification(boot,
					getChargePoint().getIdentity());
			XMLGregorianCalendar currentTime = response.getCurrentTime();
			// Unlike heartBeat, the boot path calls changeTime with false.
			changeTime(currentTime, false);
			// Only a positive interval replaces the current one; a reply of 0 keeps the existing
			// heartbeat interval.
			int heartBeatInterval = response.getHeartbeatInterval();
			if (heartBeatInterval > 0) {
				setHeartbeatInterval(heartBeatInterval);
			}

			// ACCEPTED records that a boot has succeeded at least once. A missing status takes the
			// else branch, which triggers the asynchronous availability change, and still ends in
			// ACCEPTED.
			com.solravel.ws.centralsystems15.smart.RegistrationStatus status = response
					.getStatus();
			if (status != null) {
				switch (status) {
				case ACCEPTED:
					bootedAlreadyOnce = true;
					break;
				case REJECTED:
					return RegistrationStatus.REJECTED;
				}
			}else{
				changeCPAvailabilityAsysnc(true);
			}
		} catch (Throwable e) {
			// A failed boot is reported, and only while the registration status is still
			// NOT_YET_BOOTED does it also start the asynchronous availability change; the result
			// is OFFLINE either way.
			LOG.log(Level.SEVERE, "boot failed", e);
			getReporter().reportBootFailure(e);

			if (getRegistrationStatus() == RegistrationStatus.NOT_YET_BOOTED) {
				changeCPAvailabilityAsysnc(true);
				
			}
			return RegistrationStatus.OFFLINE;
		}
		return RegistrationStatus.ACCEPTED;
	}

	/**
	 * Null or invalid measurements are dropped before anything is reported. The request uses
	 * connector 0 when no connector is given and carries a transaction id only when a transaction
	 * exists. The finished request always goes through sendAsync together with the transaction.
	 */
	@Override
	public synchronized void meterValue(IOcppConnector c,
			IOcppTransaction transaction, MeterValueMeasured m) {

		if (m == null || !m.isValid())
			return;
		// The reporter receives 0 for a missing connector and -1 for a missing transaction.
		getReporter().reportMeterValue(
				c != null ? c.getID() : 0,
				m.getDefault(),
				transaction == null ? -1 : transaction.getPrivateID(),
				m.getDate());
		MeterValuesRequest request = new MeterValuesRequest();
		if (c != null) {
			request.setConnectorId(c.getID());
		} else {
			request.setConnectorId(0);
		}
		if (transaction != null) {
			request.setTransactionId(transaction.getId());
		}
		MeterValue meter = new MeterValue();

		meter.setTimestamp(DateUtil.convertDate(m.getDate()));

		// Imported active energy is added to every meter value, whether or not it appears in
		// meterMeasurands.
		addMeterMeasurand(m, meter,
				DriverStatus.Measurand.ENERGY_ACTIVE_IMPORT_REGISTER,
				Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH);

		// Each configured OCPP 1.6 measurand adds its matching 1.5 values; measurands without a
		// case here add nothing. Per-phase readings become separate entries that share one
		// measurand and unit and differ only by their position in the list.
		for (com.solravel.ws.centralsystems16.Measurand measurand : meterMeasurands) {
			switch (measurand) {
			case ENERGY_ACTIVE_EXPORT_REGISTER:
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.ENERGY_ACTIVE_EXPORT_REGISTER,
						Measurand.ENERGY_ACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH);
				break;
			case ENERGY_REACTIVE_EXPORT_REGISTER:
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.ENERGY_REACTIVE_EXPORT_REGISTER,
						Measurand.ENERGY_REACTIVE_EXPORT_REGISTER, UnitOfMeasure.WH);
				break;
			case ENERGY_REACTIVE_IMPORT_REGISTER:
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.ENERGY_REACTIVE_IMPORT_REGISTER,
						Measurand.ENERGY_REACTIVE_IMPORT_REGISTER, UnitOfMeasure.WH);
				break;
			// Currents are divided by 1000 as doubles; a raw reading of 16000 becomes the text
			// "16.0".
			case CURRENT_EXPORT:
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L1,
						Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L2,
						Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_EXPORT_L3,
						Measurand.CURRENT_EXPORT, UnitOfMeasure.AMP, 1000);
				break;
			case CURRENT_IMPORT:
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L1,
						Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L2,
						Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.CURRENT_IMPORT_L3,
						Measurand.CURRENT_IMPORT, UnitOfMeasure.AMP, 1000);
				break;
			case POWER_ACTIVE_EXPORT:
				addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_EXPORT,
						Measurand.POWER_ACTIVE_EXPORT, UnitOfMeasure.W);
				break;
			// Imported active power sends the total first and then one entry for each of the three
			// phases, four values in all.
			case POWER_ACTIVE_IMPORT:
				addMeterMeasurand(m, meter, DriverStatus.Measurand.POWER_ACTIVE_IMPORT,
						Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L1,
						Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L2,
						Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.POWER_ACTIVE_IMPORT_L3,
						Measurand.POWER_ACTIVE_IMPORT, UnitOfMeasure.W);
				break;
			case POWER_REACTIVE_EXPORT:
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.POWER_REACTIVE_EXPORT,
						Measurand.POWER_REACTIVE_EXPORT, UnitOfMeasure.W);
				break;
			case POWER_REACTIVE_IMPORT:
				addMeterMeasurand(m, meter,
						DriverStatus.Measurand.POWER_REACTIVE_IMPORT,
						Measurand.POWER_REACTIVE_IMPORT, UnitOfMeasure.W);
				break;
			case VOLTAGE:

				addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L1,
						Measurand.VOLTAGE, UnitOfMeasure.VOLT);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L2,
						Measurand.VOLTAGE, UnitOfMeasure.VOLT);
				addMeterMeasurand(m, meter, DriverStatus.Measurand.VOLTAGE_L3,
						Measurand.VOLTAGE, UnitOfMeasure.VOLT);
				break;
			case TEMPERATURE:

				addMeterMeasurand(m, meter, DriverStatus.Measurand.TEMPERATURE,
						Measurand.TEMPERATURE, UnitOfMeasure.CELSIUS);
				break;
			}
		}

		request.getValues().add(meter);
		sendAsync(request, transaction);

	}

	/**
	 * Uses -1 as the divisor, which the full overload reads as "no scaling".
	 */
	private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter,
			DriverStatus.Measurand evccMeasurand, Measurand ocppMeasurand,
			UnitOfMeasure unit) {
		addMeterMeasurand(m, meter, evccMeasurand, ocppMeasurand, unit, -1);
	}

	/**
	 * Appends one value for an internal measurand. A missing reading is sent as "-1". A positive
	 * divisor gives a decimal text, so 2300 divided by 1000 becomes "2.3". Without a divisor the
	 * integer is written as is, so 2300 stays "2300".
	 */
	private void addMeterMeasurand(MeterValueMeasured m, MeterValue meter,
			DriverStatus.Measurand evccMeasurand, Measurand ocppMeasurand,
			UnitOfMeasure unit, double divide) {
		MeterValue.Value v = new MeterValue.Value();

		Integer value = m.getMeters().getValue(evccMeasurand);
		if (value == null) {
			v.setValue("-1");
		} else {
			if (divide > 0) {
				v.setValue(String.valueOf(value.intValue() / divide));
			} else {
				v.setValue(String.valueOf(value));
			}
		}

		v.setMeasurand(ocppMeasurand);
		v.setUnit(unit);
		// raw should be default
		v.setFormat(ValueFormat.RAW);

		meter.getValue().add(v);
	}

	/**
	 * Sends directly, without sendAsync or the backlog, and only when both the service and the
	 * charge point exist. Status codes not listed in the switch keep the FAULTED default. A null
	 * error maps to NO_ERROR.
	 */
	@Override
	public void sendStatusNotification(int connector, StatusCode cpStatus,
			ExceptionType error, String message, Date d) {
		StatusNotificationRequest request = new StatusNotificationRequest();
		com.solravel.ws.centralsystems15.smart.ChargePointStatus status = ChargePointStatus.FAULTED;
		switch (cpStatus) {
		case MAINTENANCE:
			status = ChargePointStatus.UNAVAILABLE;
			break;
		case OFF:
			status = ChargePointStatus.UNAVAILABLE;
			break;
		case ON:
			status = ChargePointStatus.AVAILABLE;
			break;
		case ERROR:
			status = ChargePointStatus.FAULTED;
			break;
		case REJECTED:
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
		request.setTimestamp(DateUtil.convertDate(d));
		request.setVendorId("com.solravel.lccl");
		CentralSystemService s = getService();
		IOcppChargepoint cp = getChargePoint();
		if (s != null && cp != null) {
			s.statusNotification(request, cp.getIdentity());
		}
	}

	/**
	 * Delegates with bypassReserved set to false.
	 */
	@Override
	public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync) {
		notifyStatus(n, con, d, sync, false);
	}

	/**
	 * Any status other than maintenance, off, error or rejected is derived from connector state in
	 * this order: reserved, then transaction in progress (OCCUPIED), then connector on
	 * (AVAILABLE), else UNAVAILABLE. For example, a reserved connector that also has a running
	 * transaction is reported as RESERVED.
	 */
	@Override
	public void notifyStatus(StatusHolder n, Integer con, Date d, boolean sync,
			boolean bypassReserved) {

		StatusNotificationRequest request = new StatusNotificationRequest();

		com.solravel.ws.centralsystems15.smart.ChargePointStatus status = ChargePointStatus.AVAILABLE;
		switch (n.getChStatus()) {
		case MAINTENANCE:
			status = ChargePointStatus.UNAVAILABLE;
			break;
		case OFF:
			status = ChargePointStatus.UNAVAILABLE;
			break;
		case ERROR:
			status = ChargePointStatus.FAULTED;
			break;
		case REJECTED:
			status = ChargePointStatus.UNAVAILABLE;
			break;
		default:
			if (n.isReserved()) {
				status = ChargePointStatus.RESERVED;
			} else if (n.isTransactionInProgress()) {
				status = ChargePointStatus.OCCUPIED;
			} else if (n.isConnectorOn()) {
				status = ChargePointStatus.AVAILABLE;
			} else {
				status = ChargePointStatus.UNAVAILABLE;
			}
			break;
		}
		request.setStatus(status);

		// Error details are filled in only for FAULTED. The vendor error code carries the internal
		// exception type name when the mapping ends in OTHER_ERROR. The message text passes
		// through limitString with a limit of 50.
		if (status == ChargePointStatus.FAULTED) {
			LCCException worst = n.getError();
			if (worst != null) {
				ChargePointErrorCode convert = convert(worst);
				request.setErrorCode(convert);
				if (convert == null
						|| convert == ChargePointErrorCode.OTHER_ERROR) {
					request.setVendorErrorCode(worst.getExceptionType()
							.toString());
				}
				request.setInfo(limitString(worst.getMessageText(), 50));
			} else {
				// unknown error
				request.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
				request.setVendorErrorCode("unknown");
			}
		} else {
			request.setErrorCode(ChargePointErrorCode.NO_ERROR);
		}
		// A null connector is reported as connector 0, the whole charge point.
		request.setConnectorId(con == null ? 0 : con);
		request.setTimestamp(DateUtil.convertDate(d));
		request.setVendorId("com.solravel.lccl");
		// The sync path calls the service directly without a null check; the async path hands the
		// request to sendAsync without a transaction.
		if (sync) {
			getService().statusNotification(request, getChargePoint().getIdentity());
		} else {
			sendAsync(request, null);
		}
	}

	/**
	 * Never returns null: a null exception, or a type that the ExceptionType overload cannot map,
	 * falls back to OTHER_ERROR.
	 */
	private ChargePointErrorCode convert(LCCException worst) {

		if (worst != null) {
			ExceptionType exceptionType = worst.getExceptionType();
			ChargePointErrorCode ret = convert(exceptionType);
			if (ret != null)
				return ret;
		}
		return ChargePointErrorCode.OTHER_ERROR;
	}

	/**
	 * Several internal types collapse onto one OCPP code, for example both ground failure variants
	 * become GROUND_FAILURE. Unlisted types return null, and a null type throws
	 * NullPointerException from the switch.
	 */
	private ChargePointErrorCode convert(ExceptionType exceptionType) {
		switch (exceptionType) {
		case CHARGERERROR:
		case COMMUNICATION_ERROR_MODULE:
		case DATABASEERROR:
		case DOOR_OPEN:
		case OTHER_ERROR:
		case TILTED:
		case UNKNOWN_SITUATION:
		case SOFTWARE_BUG:
		case UNSAVE_SITUATION:
		case FORGOTTEN_PLUG:
			return ChargePointErrorCode.OTHER_ERROR;
		case WEAK_SIGNAL:
			return ChargePointErrorCode.WEAK_SIGNAL;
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
		case OVER_CURRENT_FAILURE:
			return ChargePointErrorCode.OVER_CURRENT_FAILURE;
		case POWER_METER_FAILURE:
			return ChargePointErrorCode.POWER_METER_FAILURE;
		case POWER_SWITCH_FAILURE:
		case POWER_SWITCH_FAILURE_STUCK_CLOSE:
		case POWER_SWITCH_FAILURE_STUCK_OPEN:
			return ChargePointErrorCode.POWER_SWITCH_FAILURE;
		case READER_FAILURE:
			return ChargePointErrorCode.READER_FAILURE;
		case RESET_FAILURE:
			return ChargePointErrorCode.RESET_FAILURE;
		case HIGH_TEMPERATURE:
			return ChargePointErrorCode.HIGH_TEMPERATURE;
		case UNDER_VOLTAGE:
			return ChargePointErrorCode.UNDER_VOLTAGE;
		default:
			break;

		}
		return null;
	}

	/**
	 * Returns null when offline, when no service exists, when the call fails (which also calls
	 * failed()), or when the reply has no IdTagInfo.
	 */
	@Override
	public Token authorize(String idTag, String chargeBoxIdentity) {

		if (isOnline()) {
			AuthorizeRequest request = new AuthorizeRequest();
			request.setIdTag(idTag);
			try {
				CentralSystemService s = getService();
				if (s == null)
					return null;
				AuthorizeResponse response = s.authorize(request, getChargePoint().getIdentity());
				IdTagInfo info = response.getIdTagInfo();
				return createToken(idTag, info);
			} catch (Throwable t) {
				LOG.log(Level.SEVERE, "Authorize failed", t);
				getReporter().reportOCCPError("authorize", t);
				failed();
				return null;
			}
		} else {
			LOG.severe("backend offline, unable to authorize");
			return null;
		}
	}

	/**
	 * A null IdTagInfo gives null. A null or unlisted authorization status leaves the token
	 * INVALID.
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

		} else {
			LOG.severe("empty IdTagInfo");
			return null;
		}
	}

	/**
	 * The start is reported before any sending. With sync the backend's transaction id and token
	 * come back at once. Otherwise the request goes to sendAsync only when online and no backlog
	 * replay is running; in all other cases it is backlogged and null is returned.
	 */
	@Override
	public IProxyOcpp.StartTransactionResult startTransaction(IOcppTransaction transaction,
			boolean sync) {
		getReporter().reportStartTransaction(
				transaction.getPrivateID(),
				transaction.getToken().getTokenCode(),
				transaction.getMeterStart().intValue());
		StartTransactionRequest request = new StartTransactionRequest();
		request.setConnectorId(transaction.getConnector());
		request.setReservationId(transaction.getReservationID());
		request.setMeterStart(transaction.getMeterStart());
		request.setIdTag(transaction.getToken().getTokenCode());
		request.setTimestamp(DateUtil.convertDate(transaction.getStartDate()));

		if (sync) {
			StartTransactionResponse resp = getService().startTransaction(request, getChargePoint().getIdentity());
			return new IProxyOcpp.StartTransactionResult(createToken(transaction
					.getToken().getTokenCode(), resp.getIdTagInfo()),
					resp.getTransactionId());
		} else {
			if (isOnline() && !isHandlingBackLog()) {
				sendAsync(request, transaction);
			} else {
				addToBackLog(request, transaction);
			}
			return null;
		}
	}

	/**
	 * Without a stop token the request has no id tag, the reporter gets an empty code, and a sync
	 * call returns null.
	 */
	@Override
	public Token stopTransaction(
			final IOcppTransaction transaction, boolean sync) {
		StopTransactionRequest request = new StopTransactionRequest();
		Token stop = transaction.getStopToken();
		getReporter().reportStopTransaction(
				transaction.getPrivateID(),
				stop != null ? stop.getTokenCode() : "",
				transaction.getMeterStop().intValue());

		if (stop != null) {
			request.setIdTag(stop.getTokenCode());
		}

		request.setMeterStop(transaction.getMeterStop());
		// A transaction with no backend id yet leaves the request id unset; doBackLoggedRequest
		// treats ids of zero or below as missing and fills them from the backlog context.
		if (transaction.getId() != null) {
			request.setTransactionId(transaction.getId());
		}
		request.setTimestamp(DateUtil.convertDate(transaction.getStopDate()));

		if (sync) {
			StopTransactionResponse resp = getService().stopTransaction(request, getChargePoint().getIdentity());
			if (stop != null) {
				return createToken(stop.getTokenCode(), resp.getIdTagInfo());
			} else {
				return null;
			}
		} else {
			// Async stops are backlogged when offline, during a backlog replay, or when the
			// backend id is still unknown, so the stop cannot be sent before its start has been
			// answered.
			if (isOnline() && transaction.getId() != null
					&& !isHandlingBackLog()) {
				sendAsync(request, transaction);
			} else {
				addToBackLog(request, transaction);
			}
			return null;
		}
	}

	/**
	 * Replays one queued request, picked by its runtime type. It returns false only when a stop
	 * has no linked backend id or when a data transfer's context cannot be set. Unrecognised types
	 * are not sent and still return true. Exceptions from service calls are not caught here.
	 */
	@Override
	public boolean doBackLoggedRequest(JSonBackLogObject backLogObject,
			Object request, long adjustDifferenceForBackLog) {
		if (request instanceof MeterValuesRequest) {

			MeterValuesRequest r = (MeterValuesRequest) request;
			// A meter value queued before the backend id was known takes the id that an earlier
			// replayed start stored for this backlog entry.
			if (r.getTransactionId() == null) {
				Integer transactionID = getContext(backLogObject);
				if (transactionID != null) {
					r.setTransactionId(transactionID);
				}
			}

			// Each sampled timestamp is shifted by the same adjustDifferenceForBackLog offset.
			for (MeterValue v : r.getValues()) {
				v.setTimestamp(adjustBackLogTimeDifference(v.getTimestamp(),
						adjustDifferenceForBackLog));
			}

			getService().meterValues((MeterValuesRequest) request, getChargePoint().getIdentity());
		} else if (request instanceof StartTransactionRequest) {
			StartTransactionRequest r = (StartTransactionRequest) request;
			r.setTimestamp(adjustBackLogTimeDifference(r.getTimestamp(),
					adjustDifferenceForBackLog));
			// The backend id from the response is written onto the local transaction and stored as
			// this entry's context, where later meter values and stops of the same entry look it
			// up.
			final StartTransactionResponse response = getService().startTransaction((StartTransactionRequest) request, getChargePoint().getIdentity());
			updateTransactionFromOCPP(backLogObject.getTransactionID(),
					response.getTransactionId(),
					r.getConnectorId());
			addContext(backLogObject, response.getTransactionId());
			// The token is updated on the server's executor, and only when the reply carries a
			// status.
			if (response.getIdTagInfo() != null
					&& response.getIdTagInfo().getStatus() != null) {
				final Token t = createToken(r.getIdTag(),
						response.getIdTagInfo());
				getServer().execute(new Runnable() {

					@Override
					public void run() {
						getChargePoint().updateTokenFromOCPPAsync(t, response.getTransactionId());
					}
				});
			}
		} else if (request instanceof StopTransactionRequest) {
			final StopTransactionRequest r = (StopTransactionRequest) request;
			r.setTimestamp(adjustBackLogTimeDifference(r.getTimestamp(),
					adjustDifferenceForBackLog));
			// If no start has linked a backend id to this entry, the stop cannot be sent and false
			// is returned.
			if (r.getTransactionId() <= 0) {
				Integer transactionID = getContext(backLogObject);
				if (transactionID == null) {
					LOG.severe("No backend link found for stop charge transaction");
					return false;
				}
				((StopTransactionRequest) request).setTransactionId(transactionID);
			}
			StopTransactionResponse response = getService().stopTransaction((StopTransactionRequest) request, getChargePoint().getIdentity());
			if (response.getIdTagInfo() != null
					&& response.getIdTagInfo().getStatus() != null) {
				final Token t = createToken(r.getIdTag(),
						response.getIdTagInfo());
				getServer().execute(new Runnable() {
					
					@Override
					public void run() {
						getChargePoint().updateTokenFromOCPPAsync(t,
								r.getTransactionId());
					}
				});
			}
			// The link is dropped once the stop has been sent, because no further requests of that
			// transaction need it.
			removeContext(backLogObject);
		} else if (request instanceof StatusNotificationRequest) {
			StatusNotificationRequest r = (StatusNotificationRequest) request;
			r.setTimestamp(adjustBackLogTimeDifference(r.getTimestamp(),
					adjustDifferenceForBackLog));
			getService().statusNotification(r, getChargePoint().getIdentity());
		} else if (request instanceof FirmwareStatusNotificationRequest) {
			FirmwareStatusNotificationRequest r = (FirmwareStatusNotificationRequest) request;
			getService().firmwareStatusNotification(r, getChargePoint().getIdentity());
		} else if (request instanceof DiagnosticsStatusNotificationRequest) {
			getService()
					.diagnosticsStatusNotification(
							(DiagnosticsStatusNotificationRequest) request, getChargePoint().getIdentity());
		} else if (request instanceof DataTransferRequest) {

			// Data transfers are sent only when an extension exists for the vendor id; otherwise
			// nothing is sent and the result is still true. When the entry has a non-negative
			// transaction id and a data provider, the payload is deserialized, given the backlog
			// context and serialized again. If the context is refused, false is returned. A
			// serialization IOException is logged and the original data is sent.
			final DataTransferRequest req = (DataTransferRequest) request;
			IExtension extension = cpservice.findExtension(req.getVendorId());
			if (extension != null) {
				final IOCPP.IDataTransferDataProvider prov = extension
						.getDataTransferDataProvider();
				if (backLogObject.getTransactionID() != null
						&& backLogObject.getTransactionID() >= 0
						&& prov != null) {
					try {
						IOCPP.IDataTransferData data = prov.deserialize(
								req.getMessageId(), req.getData());
						if (data != null) {
							if (!data.setContext(getContext(backLogObject))) {								
								return false;
							}
							req.setData(data.serializeJSON());

						}
					} catch (IOException e) {
						LOG.log(Level.SEVERE, "", e);
					}
				}
				final DataTransferResponse response = getService()
						.dataTransfer(req, getChargePoint().getIdentity());
				// The provider processes the response through getServer().executeLow; the status
				// is mapped between the enums by its string value.
				if (response != null && prov != null) {
					getServer().executeLow(new Runnable() {
						
						@Override
						public void run() {
							prov.handleResponse(
									req.getMessageId(),
									IOCPP.DataTransferStatus.fromValue(response
											.getStatus().value()),
									response.getData());
						}
					});
				}

			}

		}
		return true;
	}

	/**
	 * Maps the download outcome onto DOWNLOADED or DOWNLOAD_FAILED.
	 */
	@Override
	public synchronized void notifyFirmwareDownLoaded(String location,
			boolean downloadSuccess, boolean sync) {
		doNotifyFirmwareStatusNotif(downloadSuccess ? FirmwareStatus.DOWNLOADED
				: FirmwareStatus.DOWNLOAD_FAILED, sync);
	}

	/**
	 * With sync the request is sent at once; otherwise it goes to sendAsync with no transaction.
	 */
	public synchronized void doNotifyFirmwareStatusNotif(FirmwareStatus status,
			boolean sync) {
		FirmwareStatusNotificationRequest request = new FirmwareStatusNotificationRequest();
		request.setStatus(status);
		if (sync) {
			getService().firmwareStatusNotification(request, getChargePoint().getIdentity());
		} else {
			sendAsync(request, null);
		}
	}

	/**
	 * Maps the installation outcome onto INSTALLED or INSTALLATION_FAILED.
	 */
	@Override
	public synchronized void notifyFirmwareInstalled(String location,
			boolean success, boolean sync) {
		doNotifyFirmwareStatusNotif(success ? FirmwareStatus.INSTALLED
				: FirmwareStatus.INSTALLATION_FAILED, sync);
	}

	/**
	 * Reports UPLOADED or UPLOAD_FAILED, sending directly or through sendAsync.
	 */
	@Override
	public synchronized void sendDiagnosticsStatusNotification(boolean success,
			boolean sync) {
		DiagnosticsStatusNotificationRequest request = new DiagnosticsStatusNotificationRequest();
		request.setStatus(success ? DiagnosticsStatus.UPLOADED
				: DiagnosticsStatus.UPLOAD_FAILED);
		if (sync) {
			getService().diagnosticsStatusNotification(request, getChargePoint().getIdentity());
		} else {
			sendAsync(request, null);
		}

	}

	/**
	 * If the data refuses the transaction context, the request is serialized and backlogged
	 * whatever the sync flag, and null is returned; the replay retries setContext with the stored
	 * backend id. A serialization IOException is only logged, which leaves the data unset. A sync
	 * call maps the response status by its string value; an async call returns null.
	 */
	@Override
	public synchronized ChargepointServerService.DatatransferResult sendDataTransfer(String vendorID,
			String messageid, IOCPP.IDataTransferData data,
			IOcppTransaction transaction, boolean sync) {
		DataTransferRequest request = new DataTransferRequest();
		request.setVendorId(vendorID);
		request.setMessageId(messageid);
		if (!data.setContext(transaction)) {
			try {
				request.setData(data.serializeJSON());
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "", e);
			}
			addToBackLog(request, transaction);
			return null;
		} else {
			try {
				request.setData(data.serializeJSON());
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "", e);
			}
			if (sync) {
				DataTransferResponse dataTransfer = getService().dataTransfer(request, getChargePoint().getIdentity());
				return new ChargepointServerService.DatatransferResult(
						ChargepointServerService.DataTransferStatus
								.fromValue(dataTransfer.getStatus().value()),
						dataTransfer.getData());
			} else {
				// async call
				sendAsync(request, transaction);
				return null;
			}
		}
	}

	/**
	 * Reports protocol version 1.5 as a double.
	 */
	@Override
	public double getVersion() {
		return 1.5;
	}

	/**
	 * Maps the generic fault type onto the 1.5 fault enum by constant name; valueOf throws
	 * IllegalArgumentException when no constant has the same name.
	 */
	@Override
	public void throwSoapException(IOCPP.OCCPFaultType identitymismatch,
			String message) {
		SoapFault15Util
				.throwSoapException(SoapFault15Util.OCCPSoapFaultType
						.valueOf(identitymismatch.name()), message);

	}

	/**
	 * Forwards meter values that are already in proxy form. Unlike the other overload, it sends
	 * synchronously, skips the reporter and validity checks, and uses getChargepointIdentity.
	 * Sampled values that cannot be converted are left out.
	 */
	@Override
	public void meterValue(IOcppConnector c, IOcppTransaction transaction,
			List<IProxyOcpp.MeterValue> convert) {
		MeterValuesRequest request = new MeterValuesRequest();
		if (c != null) {
			request.setConnectorId(c.getID());
		} else {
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

	/**
	 * Keeps the timestamp and adds only those sampled values whose conversion did not return null.
	 */
	private com.solravel.ws.centralsystems15.smart.MeterValue convert(
			IProxyOcpp.MeterValue m) {
		com.solravel.ws.centralsystems15.smart.MeterValue ret = new com.solravel.ws.centralsystems15.smart.MeterValue();
		ret.setTimestamp(DateUtil.convertDate(m.getTimestamp()));
		for (IProxyOcpp.SampledValue v : m.getSampledValue()) {
			com.solravel.ws.centralsystems15.smart.MeterValue.Value convert = convert(v);
			if (convert != null)
				ret.getValue().add(convert);
		}

		return ret;
	}

	/**
	 * Enums are mapped by their string value, so any value that 1.5 does not know raises
	 * IllegalArgumentException and drops the whole sampled value. Null fields stay null. The unit
	 * uses its own fallback conversion.
	 */
	private MeterValue.Value convert(IProxyOcpp.SampledValue v) {
		try {
			com.solravel.ws.centralsystems15.smart.MeterValue.Value ret = new com.solravel.ws.centralsystems15.smart.MeterValue.Value();
			ret.setValue(v.getValue());
			ret.setContext(v.getContext() != null ? ReadingContext
					.fromValue(v.getContext().value()) : null);
			ret.setFormat(v.getFormat() != null ? ValueFormat.fromValue(v
					.getFormat().value()) : null);
			ret.setLocation(v.getLocation() != null ? Location.fromValue(v
					.getLocation().value()) : null);
			ret.setMeasurand(v.getMeasurand() != null ? Measurand.fromValue(v
					.getMeasurand().value()) : null);
			ret.setUnit(v.getUnit() != null ? convert(v.getUnit()) : null);
			return ret;
		} catch (IllegalArgumentException e) {
			LOG.log(Level.WARNING, "Unknown sampledvalue", e);
			return null;
		}
	}

	/**
	 * Tries the same string value first; if 1.5 has no such unit, A becomes AMP and V becomes
	 * VOLT, and any other unit becomes null.
	 */
	private UnitOfMeasure convert(
			com.solravel.ws.centralsystems16.UnitOfMeasure unit) {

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

	/**
	 * Converts a 1.6 status notification. A null error code stays null, and an error code unknown
	 * to 1.5 becomes OTHER_ERROR. A null status becomes AVAILABLE. A status unknown to 1.5 becomes
	 * AVAILABLE when the error code is NO_ERROR and FAULTED otherwise; for example, 1.6 Charging
	 * with NoError is reported as AVAILABLE. The info text is limited to 50 through limitString,
	 * and the request is sent synchronously.
	 */
	@Override
	public void notifyStatus(
			int connectorId,
			com.solravel.ws.centralsystems16.ChargePointErrorCode errorCode,
			com.solravel.ws.centralsystems16.ChargePointStatus status,
			String info, Date convert, String vendorId, String vendorErrorCode) {
		StatusNotificationRequest request = new StatusNotificationRequest();
		request.setConnectorId(connectorId);
		try {
			request.setErrorCode(errorCode != null ? ChargePointErrorCode
					.fromValue(errorCode.value()) : null);
		} catch (IllegalArgumentException i) {
			request.setErrorCode(ChargePointErrorCode.OTHER_ERROR);
		}

		try {
			request.setStatus(status != null ? ChargePointStatus
					.fromValue(status.value()) : ChargePointStatus.AVAILABLE);
		} catch (IllegalArgumentException i) {
			request.setStatus(request.getErrorCode() == ChargePointErrorCode.NO_ERROR ? ChargePointStatus.AVAILABLE
					: ChargePointStatus.FAULTED);
		}
		request.setInfo(limitString(info, 50));
		request.setVendorErrorCode(vendorErrorCode);
		request.setVendorId(vendorId);
		request.setTimestamp(DateUtil.convertDate(convert));
		getService().statusNotification(request, getChargepointIdentity());
	}

	/**
	 * Returns the class names of the request types that belong to a category. Firmware and
	 * diagnostics notifications count as status notifications, and data transfers count as meter
	 * values. Any other category logs a warning and gets an empty set.
	 */
	@Override
	public Set<String> getClassNamesForRequestType(IOCPP.RequestType type) {
		Set<String> response = new HashSet<String>();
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

}
