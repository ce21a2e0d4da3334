/*
 * Holds, as a plain mutable bean, what the local master knows about one chargepoint: the
 * identification from its boot, its OCPP status and error code, its limit and phase offset, how it
 * is reached, and its connectors. No setter checks or copies its argument, and each getter returns
 * the stored reference. createStatusString is the only logic. It writes a block of text into the
 * caller's builder and hands the formatting of the limit and the phase rotation to CableData. Each
 * connector line goes to ConnectorData with the same EnergyCalculator.
 */
package com.solravel.lccl.smart.local.data;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.extensions.solravel.smart.ChargingNeedsStatusResponse;
import com.solravel.lccl.ocpp.RegistrationStatus;
import com.solravel.lccl.smart.Current;
import com.solravel.lccl.smart.EnergyCalculator;
import com.solravel.ws.centralsystems16.ChargePointErrorCode;
import com.solravel.ws.centralsystems16.ChargePointStatus;

import java.util.Date;
import java.util.List;

/**
 * Per-chargepoint state kept by the local smart-charging master: the boot data a slave reported,
 * its OCPP and communication status, its limit and phase rotation, and its connectors.
 */
public final class ChargepointData extends AbstractJsonExtensionRequest<ChargepointData> {
	/**
	 * These identification strings are only stored here; createStatusString prints
	 * chargeBoxIdentity alone.
	 */
	private String chargeBoxIdentity;
	private String chargeBoxSerialNumber;
	private String chargePointModel;
	private String chargePointSerialNumber;
	private String chargePointVendor;
	private String firmwareVersion;
	private String iccid;
	private String imsi;
	private String meterSerialNumber;
	private String meterType;
	private ChargePointErrorCode errorCode;
	private ChargePointStatus status;
	/**
	 * The name is spelled lastestStatusUpdate, and the getter and setter keep that spelling.
	 */
	private Date lastestStatusUpdate;
	/**
	 * Printed as the "limit" line through CableData.print3PhaseCurrent.
	 */
	private Current maxCurrent;
	/**
	 * A primitive int, so an unset value is 0, not null; createStatusString passes it to
	 * CableData.printPhaseRotation.
	 */
	private int switchedPhasesOfConnectorOffset;
	/**
	 * Printed straight after the status in parentheses.
	 */
	private String from;
	private String ocppType;
	private RegistrationStatus toSlaveCommunicationStatus;
	private RegistrationStatus ocppStatus;
	private boolean master;
	private boolean supportSolravelSmartExtensions;
	private ChargingNeedsStatusResponse latestChargingNeedsStatusResponse;
	/**
	 * May be null; createStatusString then prints only the chargepoint lines.
	 */
	private List<ConnectorData> connectors;

	/**
	 * Appends the chargepoint line and then one line per connector, indented beneath it.
	 */
	public void createStatusString(StringBuilder b, EnergyCalculator calc) {
		// StringBuilder.append writes "null" for a null field, so an unset identity, status,
		// origin or type still gives a line. For an identity "CB1", status Available, origin
		// "slave1", type "ocpp1.6" and the master flag set, the first line is "CB1 (Available)
		// slave1 [ocpp1.6] master".
		b.append(chargeBoxIdentity);
		b.append(" (");
		b.append(status);
		b.append(") ");
		b.append(from);
		b.append(" [");
		b.append(ocppType);
		b.append("]");
		if (master) {
			b.append(" master");
		}
		// The limit line is indented two tabs and the rotation line one tab, with the rotation
		// text coming from CableData.
		b.append("\n\t\t");
		b.append("limit ");
		CableData.print3PhaseCurrent(maxCurrent, b);
		b.append("\n\t");
		CableData.printPhaseRotation(switchedPhasesOfConnectorOffset, b);
		if (connectors != null) {
			// Each connector starts on a new line with two tabs, and ConnectorData writes the rest
			// of that line into the same builder.
			for (ConnectorData c : connectors) {
				b.append("\n\t\t");
				c.createStatusString(b, calc);
			}
		}
	}

	public String getChargeBoxIdentity() {
		return chargeBoxIdentity;
	}

	public void setChargeBoxIdentity(String chargeBoxIdentity) {
		this.chargeBoxIdentity = chargeBoxIdentity;
	}

	public String getChargeBoxSerialNumber() {
		return chargeBoxSerialNumber;
	}

	public void setChargeBoxSerialNumber(String chargeBoxSerialNumber) {
		this.chargeBoxSerialNumber = chargeBoxSerialNumber;
	}

	public String getChargePointModel() {
		return chargePointModel;
	}

	public void setChargePointModel(String chargePointModel) {
		this.chargePointModel = chargePointModel;
	}

	public String getChargePointSerialNumber() {
		return chargePointSerialNumber;
	}

	public void setChargePointSerialNumber(String chargePointSerialNumber) {
		this.chargePointSerialNumber = chargePointSerialNumber;
	}

	public String getChargePointVendor() {
		return chargePointVendor;
	}

	public void setChargePointVendor(String chargePointVendor) {
		this.chargePointVendor = chargePointVendor;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getMeterSerialNumber() {
		return meterSerialNumber;
	}

	public void setMeterSerialNumber(String meterSerialNumber) {
		this.meterSerialNumber = meterSerialNumber;
	}

	public String getMeterType() {
		return meterType;
	}

	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public ChargePointErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ChargePointErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	public ChargePointStatus getStatus() {
		return status;
	}

	public void setStatus(ChargePointStatus status) {
		this.status = status;
	}

	public Date getLastestStatusUpdate() {
		return lastestStatusUpdate;
	}

	public void setLastestStatusUpdate(Date lastestStatusUpdate) {
		this.lastestStatusUpdate = lastestStatusUpdate;
	}

	public Current getMaxCurrent() {
		return maxCurrent;
	}

	public void setMaxCurrent(Current maxCurrent) {
		this.maxCurrent = maxCurrent;
	}

	public int getSwitchedPhasesOfConnectorOffset() {
		return switchedPhasesOfConnectorOffset;
	}

	public void setSwitchedPhasesOfConnectorOffset(int switchedPhasesOfConnectorOffset) {
		this.switchedPhasesOfConnectorOffset = switchedPhasesOfConnectorOffset;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getOcppType() {
		return ocppType;
	}

	public void setOcppType(String ocppType) {
		this.ocppType = ocppType;
	}

	public RegistrationStatus getToSlaveCommunicationStatus() {
		return toSlaveCommunicationStatus;
	}

	public void setToSlaveCommunicationStatus(RegistrationStatus toSlaveCommunicationStatus) {
		this.toSlaveCommunicationStatus = toSlaveCommunicationStatus;
	}

	public RegistrationStatus getOcppStatus() {
		return ocppStatus;
	}

	public void setOcppStatus(RegistrationStatus ocppStatus) {
		this.ocppStatus = ocppStatus;
	}

	public boolean isMaster() {
		return master;
	}

	public void setMaster(boolean master) {
		this.master = master;
	}

	public boolean isSupportSolravelSmartExtensions() {
		return supportSolravelSmartExtensions;
	}

	public void setSupportSolravelSmartExtensions(boolean supportSolravelSmartExtensions) {
		this.supportSolravelSmartExtensions = supportSolravelSmartExtensions;
	}

	public ChargingNeedsStatusResponse getLatestChargingNeedsStatusResponse() {
		return latestChargingNeedsStatusResponse;
	}

	public void setLatestChargingNeedsStatusResponse(ChargingNeedsStatusResponse latestChargingNeedsStatusResponse) {
		this.latestChargingNeedsStatusResponse = latestChargingNeedsStatusResponse;
	}

	/**
	 * Returns the list itself, not a copy, so adding to it changes what createStatusString prints.
	 */
	public List<ConnectorData> getConnectors() {
		return connectors;
	}

	/**
	 * Stores the given list as it is, and null is allowed.
	 */
	public void setConnectors(List<ConnectorData> connectors) {
		this.connectors = connectors;
	}
}
