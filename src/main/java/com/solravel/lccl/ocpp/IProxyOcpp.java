/*
 * Defines the data passed to and from anything that stands in for a real OCPP call, plus the calls
 * themselves, each aimed at an endpoint string. SampledValue is one immutable reading, and
 * MeterValue groups readings under a timestamp. LatestMeterValues folds such groups, or
 * charging-needs responses, into one list that keeps a single reading per type, where the type is
 * every field except the value. BootResult and StartTransactionResult carry what boot, heartbeat
 * and start-transaction calls return.
 */
package com.solravel.lccl.ocpp;

import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.smart.ChargingState;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.transaction.EStopReason;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;
import com.solravel.ws.centralsystems16.GenericStatus;
import com.solravel.ws.centralsystems16.Location;
import com.solravel.ws.centralsystems16.Measurand;
import com.solravel.ws.centralsystems16.Phase;
import com.solravel.ws.centralsystems16.ReadingContext;
import com.solravel.ws.centralsystems16.SignedFirmwareStatus;
import com.solravel.ws.centralsystems16.UnitOfMeasure;
import com.solravel.ws.centralsystems16.UploadLogStatus;
import com.solravel.ws.centralsystems16.ValueFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This can be anything that proxies an actual OCPP call
 */
public interface IProxyOcpp {

	/**
	 * One reading; every field is final and may be null, and both equality methods compare the six
	 * descriptive fields by reference and only the value string with equals.
	 */
	public final static class SampledValue {
		private final String value;
		private final ReadingContext context;
		private final ValueFormat format;
		private final Measurand measurand;
		private final Phase phase;
		private final Location location;
		private final UnitOfMeasure unit;

		public SampledValue(final String value, final ReadingContext context, final ValueFormat format, final Measurand measurand, final Phase phase, final Location location, final UnitOfMeasure unit) {
			super();
			this.value = value;
			this.context = context;
			this.format = format;
			this.measurand = measurand;
			this.phase = phase;
			this.location = location;
			this.unit = unit;
		}

		public String getValue() {
			return value;
		}

		public ReadingContext getContext() {
			return context;
		}

		public ValueFormat getFormat() {
			return format;
		}

		public Measurand getMeasurand() {
			return measurand;
		}

		public Phase getPhase() {
			return phase;
		}

		public Location getLocation() {
			return location;
		}

		public UnitOfMeasure getUnit() {
			return unit;
		}

		@Override
		public int hashCode() {
			// Mixes all seven fields with the usual 31 multiplier, counting a null field as 0, so
			// readings that are equal under equals get the same hash.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((context == null) ? 0 : context.hashCode());
			result = prime * result + ((format == null) ? 0 : format.hashCode());
			result = prime * result + ((location == null) ? 0 : location.hashCode());
			result = prime * result + ((measurand == null) ? 0 : measurand.hashCode());
			result = prime * result + ((phase == null) ? 0 : phase.hashCode());
			result = prime * result + ((unit == null) ? 0 : unit.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			final SampledValue other = (SampledValue) obj;
			if (measurand != other.measurand) {
				return false;
			}
			if (this.context != other.context) {
				return false;
			}
			if (this.format != other.format) {
				return false;
			}
			if (this.location != other.location) {
				return false;
			}
			if (this.phase != other.phase) {
				return false;
			}
			if (this.unit != other.unit) {
				return false;
			}
			// A null value equals only another null value; otherwise the strings are compared by
			// content.
			if (value == null) {
				if (other.value != null) {
					return false;
				}
			} else {
				if (!value.equals(other.value)) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Same checks as equals minus the value, so it answers whether two readings are of the
		 * same type: an L1 import current in A reading "10" matches one reading "12" here but not
		 * under equals.
		 */
		public boolean equalsWithoutValue(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (this.getClass() != obj.getClass()) {
				return false;
			}
			final SampledValue other = (SampledValue) obj;
			if (measurand != other.measurand) {
				return false;
			}
			if (this.context != other.context) {
				return false;
			}
			if (this.format != other.format) {
				return false;
			}
			if (this.location != other.location) {
				return false;
			}
			if (this.phase != other.phase) {
				return false;
			}
			if (this.unit != other.unit) {
				return false;
			}
			return true;
		}
	}

	/**
	 * A null list becomes an empty list; a non-null list is stored as given, so later changes to
	 * the caller's list show through getSampledValue.
	 */
	public static final class MeterValue {
		private final Date timestamp;
		private final List<SampledValue> sampledValue;

		public MeterValue(final Date timestamp, final List<SampledValue> list) {
			super();
			this.timestamp = timestamp;
			sampledValue = list == null ? new ArrayList<SampledValue>() : list;
		}

		public Date getTimestamp() {
			return timestamp;
		}

		public List<SampledValue> getSampledValue() {
			return sampledValue;
		}
	}

	/**
	 * Public methods are synchronized and the private helpers run only from them, so the list is
	 * changed only while holding this object's lock.
	 */
	public static final class LatestMeterValues {
		/**
		 * Not final: it moves to the timestamp of the newest group merged so far.
		 */
		private Date timestamp;
		private final List<SampledValue> sampledValue;

		public LatestMeterValues(final Date timestamp, final List<SampledValue> list) {
			super();
			this.timestamp = timestamp;
			sampledValue = list == null ? new ArrayList<SampledValue>() : list;
		}

		public Date getTimestamp() {
			return timestamp;
		}

		/**
		 * Returns a copy, so callers can iterate while further updates change the stored list.
		 */
		public synchronized List<SampledValue> getSampledValue() {
			return new ArrayList<SampledValue>(sampledValue);
		}

		/**
		 * A missing timestamp on either side makes the incoming group win outright, and the stored
		 * timestamp may then become null.
		 */
		private void update(final MeterValue mv) {
			if (timestamp == null || mv.getTimestamp() == null) {
				timestamp = mv.getTimestamp();
				updateMetervalues(mv);
			} else {
				// Only a strictly newer group replaces readings; an equal timestamp takes the
				// older branch below.
				if (timestamp.getTime() < mv.getTimestamp().getTime()) {
					timestamp = mv.getTimestamp();
					updateMetervalues(mv);
				} else {
					// older values only fill in types that are not known yet
					for (final SampledValue sa : mv.getSampledValue()) {
						boolean found = false;
						for (final SampledValue mysa : sampledValue) {
							// Scans the whole list without stopping early; a reading added in this
							// loop also blocks a later reading of the same type in the same group.
							found |= mysa.equalsWithoutValue(sa);
						}
						if (!found) {
							sampledValue.add(sa);
						}
					}
				}
			}
		}

		private void updateMetervalues(final MeterValue mv) {
			for (final SampledValue sv : mv.getSampledValue()) {
				updateMetervalues(sv);
			}
		}

		/**
		 * Removing every match first means a newer reading replaces the old one of its type
		 * instead of sitting beside it.
		 */
		private void updateMetervalues(final SampledValue sv) {
			removeEqualType(sv);
			sampledValue.add(sv);
		}

		private void removeEqualType(final SampledValue sv) {
			// Removes through the iterator so the list can shrink during the loop without a
			// ConcurrentModificationException.
			for (final Iterator iterator = sampledValue.iterator(); iterator.hasNext();) {
				final SampledValue mysv = (SampledValue) iterator.next();
				if (mysv.equalsWithoutValue(sv)) {
					iterator.remove();
				}
			}
		}

		/**
		 * Wider than the overload above: drops every reading of the measurand whatever its phase,
		 * unit or context, and any Throwable from the loop is caught and ignored.
		 */
		private void removeEqualType(final Measurand measurand) {
			try {
				for (final Iterator iterator = sampledValue.iterator(); iterator.hasNext();) {
					final SampledValue sv = (SampledValue) iterator.next();
					if (sv.getMeasurand() == measurand) {
						iterator.remove();
					}
				}
			} catch (final Throwable e) {

			}
		}

		/**
		 * A null list changes nothing; groups are merged in list order, each compared with the
		 * timestamp left by the one before.
		 */
		public synchronized void update(final List<MeterValue> meterValueList) {
			if (meterValueList != null) {
				for (final MeterValue meterValue : meterValueList) {
					update(meterValue);
				}
			}
		}

		/**
		 * Matches by measurand alone, so all phases come back together; returns an empty list when
		 * none match.
		 */
		public synchronized List<SampledValue> find(final Measurand measurand) {
			final List<SampledValue> ret = new ArrayList<SampledValue>();
			for (final SampledValue sv : sampledValue) {
				if (sv.measurand == measurand) {
					ret.add(sv);
				}
			}
			return ret;
		}

		/**
		 * Synchronized, like update(List), so concurrent calls to both do not interleave on the
		 * list.
		 */
		public synchronized void update(final ChargingNeedsStatusResponse.ConnectorChargingNeeds status) {
			// The energy register is cleared by measurand before the new Wh reading goes in, so a
			// stored one with another context or location does not remain; the stored timestamp is
			// left unchanged.
			removeEqualType(Measurand.ENERGY_ACTIVE_IMPORT_REGISTER);
			updateMetervalues(new SampledValue(status.getCurrentWh() + "", null, ValueFormat.RAW, Measurand.ENERGY_ACTIVE_IMPORT_REGISTER, null, null, UnitOfMeasure.WH));
			final ChargingState state = status.getState();
			if (state != null) {
				addThree(state.getCurrentOffered(), Measurand.CURRENT_OFFERED);
				addThree(state.getCurrentUsage(), Measurand.CURRENT_IMPORT);
			} else {
				removeEqualType(Measurand.CURRENT_OFFERED);
				removeEqualType(Measurand.CURRENT_EXPORT);
				removeEqualType(Measurand.CURRENT_IMPORT);
			}
		}

		/**
		 * Maps array slots 0, 1 and 2 to phases L1, L2 and L3, so a non-null array needs at least
		 * three entries; a null array drops every reading of that measurand.
		 */
		private void addThree(final double[] currentOffered, final Measurand pCurrentOffered) {
			if (currentOffered == null) {
				removeEqualType(pCurrentOffered);
			} else {
				for (int i = 0; i < 3; i++) {
					// This default is always overwritten by the switch, since i only takes 0 to 2.
					Phase p = Phase.L_1;
					switch (i) {
					case 0:
						p = Phase.L_1;
						break;
					case 1:
						p = Phase.L_2;
						break;
					case 2:
						p = Phase.L_3;
						break;
					}
					// Example: offered currents {16.0, 16.0, 0.0} yield three raw readings in A
					// with values "16.0", "16.0" and "0.0", each replacing the earlier reading of
					// its phase.
					updateMetervalues(new SampledValue(currentOffered[i] + "", null, ValueFormat.RAW, pCurrentOffered, p, null, UnitOfMeasure.A));
				}
			}
		}
	}

	/**
	 * Immutable result of boot and heartbeat calls; the fields are package-visible as well as
	 * exposed through getters.
	 */
	public static final class BootResult {
		final Date currentTime;
		final RegistrationStatus status;
		final int interval;

		public BootResult(final Date currentTime, final RegistrationStatus status, final int interval) {
			super();
			this.currentTime = currentTime;
			this.status = status;
			this.interval = interval;
		}

		public int getInterval() {
			return interval;
		}

		public Date getCurrentTime() {
			return currentTime;
		}

		public RegistrationStatus getStatus() {
			return status;
		}
	}

	/**
	 * Immutable pair of the token and transaction id that startTransaction returns.
	 */
	public static final class StartTransactionResult {
		final Token token;
		final int transID;

		public StartTransactionResult(final Token token, final int transID) {
			super();
			this.token = token;
			this.transID = transID;
		}

		public Token getToken() {
			return token;
		}

		public int getTransID() {
			return transID;
		}
	}

	/**
	 *
	 * @param pVendor
	 * @param pModel
	 * @param pSerialNumber
	 * @param pICCID
	 * @param pIMSI
	 * @param pURL
	 * @param pEndpoint
	 *            the endpoint that is being addressed
	 * @param pProtocolVersion
	 * @return
	 */
	BootResult boot(String pVendor, String pModel, String pSerialNumber, String pBoxSerialNumber, String pMeterSerialNumber, String pMeterType, String pICCID, String pIMSI, String pURL, String pEndpoint, String pProtocolVersion,
			String pContent);

	/**
	 * Call a heartbeat
	 *
	 * @param pURL
	 * @param pEndpoint
	 * @param pProtocolVersion
	 * @return
	 */
	BootResult heartBeat(String pURL, String pEndpoint, String pProtocolVersion);

	/**
	 * Send a datatransfer
	 *
	 * @param pVendorId
	 * @param pMessageId
	 * @param pData
	 *            JSON data to be sent in the data parameter
	 * @param pEndpoint
	 *            the endpoint that is being addressed
	 * @return the result of the data transfer
	 */
	ChargepointServerService.DatatransferResult datatransfer(String pVendorId, String pMessageId, String pData, String pEndpoint);

	/**
	 * Send the status for diagnostics
	 *
	 * @param pStatus
	 * @param pEndpoint
	 *            the endpoint that is being addressed
	 */
	void diagnosticsStatus(DiagnosticsStatus pStatus, String pEndpoint);

	void firmwareStatus(FirmwareStatus status, String endpoint, String text);

	/**
	 * Returns the same Token type as IOCPP.authorize.
	 */
	Token authorize(String uid, String pEndpoint);

	/**
	 * @param pEndpoint
	 * @param connectorId
	 * @param pErrorCode
	 * @param pStatus
	 * @param pInfo
	 * @param pTimestamp
	 * @param pVendorId
	 * @param pVendorErrorCode
	 */
	void statusNotification(String pEndpoint, Integer connectorId, ChargePointErrorCode pErrorCode, ChargePointStatus pStatus, String pInfo, Date pTimestamp, String pVendorId, String pVendorErrorCode);

	StartTransactionResult startTransaction(String pEndpoint, int pConnectorId, String pUid, int meterStart, Date timestamp, Integer reservationId);

	/**
	 * Returns a Token, as IOCPP.stopTransaction does.
	 */
	Token stopTransaction(String pEndpoint, int transId, String idTag, int meterStop, Date timestamp, EStopReason reason);

	void meterValues(String pEndpoint, List<MeterValue> meterValue, Integer connectorId, Integer transId);

	/**
	 * @param pEndpoint
	 *            the endpoint that is being addressed
	 */
	void webSocketClosed(String pEndpoint);

	/**
	 * Simple test to see if the response is correct in terms of what is being asked
	 *
	 * @return
	 */
	boolean ping();

	/**
	 * OCPP 1.6 security messages of a charge point, passed on to the backend.
	 */
	GenericStatus signCertificate(String pEndpoint, String certificateSigningRequest);

	/**
	 * Unlike IOCPP.securityEventNotification, which takes a SecurityEventType, the event type
	 * arrives here as a plain string.
	 */
	void securityEventNotification(String pEndpoint, String type, String techInfo);

	void signedFirmwareStatusNotification(String pEndpoint, SignedFirmwareStatus status, int requestId);

	void logStatusNotification(String pEndpoint, UploadLogStatus status, Integer requestId);
}
