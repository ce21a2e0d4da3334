package com.solravel.lccl.ocpp;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.chargepoint.ChargePoint;
import com.solravel.lccl.chargepoint.MeterValueMeasured;
import com.solravel.lccl.chargepoint.StatusHolder;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.ocppj.JOCPP;
import com.solravel.lccl.status.StatusCode;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.ws.central.system.CentralSystemService;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stands in for an OCPP-J implementation that is picked at runtime. Until start detects
 * one, every delegated call either does nothing, returns null, 0.0 or a default name, or is passed
 * to the event reporter.
 */
public class ProxyJOCPP extends AbstractOCPP<CentralSystemService> {

	private static final Logger LOG = Logger.getLogger(ProxyJOCPP.class.getSimpleName());

	/** Detects the OCPP-J implementation to delegate to. */
	private final JOCPP jocpp = new JOCPP();

	/**
	 * The detected implementation. It stays null until detection in start or createService succeeds,
	 * and once set it is never replaced.
	 */
	private IOCPP ocpp;

	public ProxyJOCPP(final Settings settings, final ChargePoint chargepoint,
			final IChargepointServerService cpservice, final ChargePointServer server) {
		super(settings, server, cpservice);
		// The charge point is set here, not passed to super, so that copy() and createService can
		// later read it back through getChargePoint().
		setChargePoint(chargepoint);
	}

	@Override
	public synchronized void start(final boolean firstTime) {
		detect(getServer().getSettings());
		if (ocpp == null) {
			super.start(firstTime);
			return;
		}
		// The detected implementation takes this proxy's place in the charge point and runs the
		// uplink itself: its reconnect procedure, heartbeat and backlog, over a connection of its own.
		ocpp.init(getChargePoint(), getReporter(), false);
		ocpp.resetCommunications();
		((ChargePoint) getChargePoint()).setOcpp(ocpp);
		ocpp.start(firstTime);
	}

	/* delegated methods */

	@Override
	public void meterValue(final IOcppConnector c, final IOcppTransaction transaction,
			final MeterValueMeasured meterValue) {
		// Without a detected protocol the reading is still recorded by the reporter. A null
		// connector is reported as connector 0. The transaction must not be null here, because
		// getPrivateID is called on it.
		if (ocpp != null) {
			ocpp.meterValue(c, transaction, meterValue);
		} else {
			// no protocol detected yet, report through the event reporter
			getReporter().reportMeterValue(c != null ? c.getID() : 0, meterValue.getDefault(),
					transaction.getPrivateID(), meterValue.getDate());
		}
	}

	@Override
	public void meterValue(final IOcppConnector c, final IOcppTransaction transaction,
			final List<IProxyOcpp.MeterValue> convert) {
		// The list form has no reporter fallback, so these readings are dropped until a protocol
		// is detected.
		if (ocpp != null) {
			ocpp.meterValue(c, transaction, convert);
		}
	}

	@Override
	public void notifyStatus(final StatusHolder n, final Integer con, final Date d, final boolean sync) {
		this.notifyStatus(n, con, d, sync, false);
	}

	@Override
	public void notifyStatus(final StatusHolder n, final Integer con, final Date d, final boolean sync,
			final boolean bypassReserved) {
		// The detected implementation receives the five-argument form, so the bypassReserved flag
		// reaches it.
		if (ocpp != null) {
			ocpp.notifyStatus(n, con, d, sync, bypassReserved);
		}
	}

	@Override
	public Token authorize(final String idTag, final String chargeBoxIdentity) {
		// A null token means nothing could be asked yet, which callers must tell apart from a
		// rejected token.
		return ocpp == null ? null : ocpp.authorize(idTag, chargeBoxIdentity);
	}

	@Override
	public IProxyOcpp.StartTransactionResult startTransaction(final IOcppTransaction transaction, final boolean sync) {
		// When a protocol exists, its result is returned and nothing is reported here. The
		// reporter only sees transactions that started before detection.
		if (ocpp != null) {
			return ocpp.startTransaction(transaction, sync);
		}
		// no protocol detected yet, report through the event reporter
		getReporter().reportStartTransaction(transaction.getPrivateID(), transaction.getToken().getTokenCode(),
				transaction.getMeterStart().intValue());
		return null;
	}

	@Override
	public Token stopTransaction(final IOcppTransaction transaction, final boolean sync) {
		if (ocpp != null) {
			return ocpp.stopTransaction(transaction, sync);
		}
		// no protocol detected yet, report through the event reporter
		final Token stop = transaction.getStopToken();
		getReporter().reportStopTransaction(transaction.getPrivateID(),
				stop != null ? stop.getTokenCode() : "", transaction.getMeterStop().intValue());
		// Null tells the caller that no stop token came back from a backend.
		return null;
	}

	@Override
	public void notifyFirmwareDownLoaded(final String location, final boolean downloadSuccess, final boolean sync) {
		if (ocpp != null) {
			ocpp.notifyFirmwareDownLoaded(location, downloadSuccess, sync);
		}
	}

	@Override
	public void notifyFirmwareInstalled(final String location, final boolean success, final boolean sync) {
		if (ocpp != null) {
			ocpp.notifyFirmwareInstalled(location, success, sync);
		}
	}

	@Override
	public void sendDiagnosticsStatusNotification(final boolean success, final boolean sync) {
		if (ocpp != null) {
			ocpp.sendDiagnosticsStatusNotification(success, sync);
		}
	}

	@Override
	public ChargepointServerService.DatatransferResult sendDataTransfer(final String vendorID, final String messageid,
			final IOCPP.IDataTransferData data, final IOcppTransaction transaction, final boolean sync) {
		return ocpp == null ? null : ocpp.sendDataTransfer(vendorID, messageid, data, transaction, sync);
	}

	@Override
	public RegistrationStatus heartBeat(final CentralSystemService s, final boolean force) {
		// The service and force flag are not passed on. The detected implementation's no-argument
		// heartbeat decides both.
		return ocpp == null ? null : ocpp.heartBeat();
	}

	@Override
	public void sendStatusNotification(final int connector, final StatusCode cpStatus, final ExceptionType error,
			final String message, final Date d) {
		if (ocpp != null) {
			ocpp.sendStatusNotification(connector, cpStatus, error, message, d);
		}
	}

	@Override
	public double getVersion() {
		// 0.0 marks that no version is known yet, which is below any real protocol version.
		return ocpp == null ? 0.0 : ocpp.getVersion();
	}

	@Override
	public String getProtocolName() {
		// Before detection the placeholder names "jocpp" here and "auto_ocpp" in getType identify
		// this proxy.
		return ocpp == null ? "jocpp" : ocpp.getProtocolName();
	}

	@Override
	public void throwSoapException(final IOCPP.OCCPFaultType identitymismatch, final String message) {
		if (ocpp != null) {
			ocpp.throwSoapException(identitymismatch, message);
		}
	}

	@Override
	public void notifyStatus(final int connectorId, final ChargePointErrorCode error, final ChargePointStatus status,
			final String info, final Date d, final String vendorId, final String vendorErrorCode) {
		if (ocpp != null) {
			ocpp.notifyStatus(connectorId, error, status, info, d, vendorId, vendorErrorCode);
		}
	}

	@Override
	public String getType() {
		return ocpp == null ? "auto_ocpp" : ocpp.getType();
	}

	@Override
	public IOCPP copy() {
		// The copy is a fresh proxy with no detected protocol, so detection runs again for it.
		return new ProxyJOCPP(getServer().getSettings(), (ChargePoint) getChargePoint(), cpservice,
				(ChargePointServer) getServer());
	}

	@Override
	public boolean doBackLoggedRequest(final JSonBackLogObject backlogObject, final Object request,
			final long timeout) {
		// Both a detected protocol and this proxy's own charging permission are needed. Otherwise
		// the request is reported as not done.
		return ocpp != null && super.isAllowedCharging()
				? ocpp.doBackLoggedRequest(backlogObject, request, timeout) : false;
	}

	@Override
	public Set<String> getClassNamesForRequestType(final IOCPP.RequestType type) {
		// Null, not an empty set, while undetected. NoOCPP returns an empty set instead.
		return ocpp == null ? null : ocpp.getClassNamesForRequestType(type);
	}

	@Override
	protected CentralSystemService createService(final Settings settings, final String endpointURL) {
		detect(settings);
		// Assumes every detected implementation extends AbstractOCPP over CentralSystemService. If
		// one does not, the casts throw ClassCastException.
		return ocpp == null ? null : (CentralSystemService) ((AbstractOCPP) ocpp).createService(settings, endpointURL);
	}

	private void detect(final Settings settings) {
		try {
			// Detection runs only on the first call. Later calls keep the first implementation,
			// even with other settings.
			this.ocpp = ocpp == null ? jocpp.getOCCPJ(settings, ((ChargePoint) getChargePoint()), cpservice,
					((ChargePointServer) getServer())) : ocpp;
		} catch (final IllegalArgumentException e) {
			// A failed detection is only logged. ocpp stays null, so the next start or createService
			// call tries detection again.
			LOG.log(Level.WARNING, "failed to autodetect OCPP", e);
		}
	}

	@Override
	protected RegistrationStatus boot(final CentralSystemService s, final boolean forced) {
		return ocpp == null ? null : ((AbstractOCPP) ocpp).boot(s, forced);
	}

}
